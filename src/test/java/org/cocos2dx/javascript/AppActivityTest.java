/*
 * Launches AppActivity through GameTest and checks its start-up, its lifecycle forwarding, the
 * exit dialog and the share that follows the storage permission. Results are read from the
 * activity, Robolectric's shadows and the logs under the ZeusPlatform tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

/** Jobs 1 to 3: the start, the lifecycle and the exit dialog; the share that a permission result starts. */
public class AppActivityTest extends GameTest {

    /**
     * A reward-ad request in the JSON form that couldShowRewardAd takes.
     */
    private static final String REWARD = "{\"adParams\":{\"adID\":\"reward\",\"adName\":\"reward\"}}";

    @Test
    public void startLoadsBothBridgesFromSdkJson() {
        assertTrue(AppActivity.instance == activity);
        assertEquals("standin", SdkManager.getChannelName());
        assertTrue(SdkManager.couldShowRewardAd(REWARD));
    }

    @Test
    public void lifecycleEventsReachThePlatformAndDestroyEndsTheGame() {
        // The controller drives the real lifecycle, so the events pass through AppActivity's
        // overrides to SdkManager.
        controller.pause().stop();
        assertTrue(logs("ZeusPlatform").contains("Lifecycle.onPause"));
        assertTrue(logs("ZeusPlatform").contains("Lifecycle.onStop"));
        controller.destroy();
        assertTrue(logs("ZeusPlatform").contains("exitGame"));
        // Destroying the activity both logs exitGame and leaves the activity finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogConfirmFinishesTheActivity() {
        SdkManager.nativeShowDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main thread before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareFollowsOnlyAGrantedStoragePermission() {
        // The device's media store takes the image that share writes.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Writes to this content URI go to an in-memory stream, and the shared intent must carry
        // this URI.
        shadowOf(activity.getContentResolver()).registerOutputStream(image, new ByteArrayOutputStream());
        ShadowActivity shadow = shadowOf(activity);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        SdkManager.nativeShare();
        assertEquals(SdkManager.permissionType.SHARE, shadow.getLastRequestedPermission().requestCode);
        // Consumes the permission request, so the next started activity is one that a result
        // caused.
        shadow.getNextStartedActivity(); // the permission request itself
        activity.onRequestPermissionsResult(SdkManager.permissionType.SHARE, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result starts nothing.
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(SdkManager.permissionType.SHARE, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadow.getNextStartedActivity();
        // The share is sent through a chooser, which wraps the real intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
