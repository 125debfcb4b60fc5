/*
 * Checks SdkManager's static device helpers against Robolectric's shadow services: splash, toast,
 * mail and group intents, clipboard, locale, network, screen insets, signing fingerprint, and a
 * time check made over HTTP. The time check runs on a background thread. The test therefore routes
 * HTTP through a proxy on localhost that it controls, and awaitTimeCheck waits for the script the
 * check sends through the engine's bridge.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Jobs 16 to 21: SdkManager's screen and device calls. */
public class SdkManagerDeviceTest extends GameTest {

    /** A self-signed certificate made for the test, and its SHA1 fingerprint as keytool prints it. */
    private static final String CERTIFICATE = "MIIBMDCB16ADAgECAgg5zylGr2WZIjAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwF0MCAXDTI2MTIxMjEw"
            + "MDIxMFoYDzIxMjYxMTE4MTAwMjEwWjAMMQowCAYDVQQDEwF0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEkMrcArNu36Ez2wvN"
            + "HugaWELrSDwGrH92ih+Biyd1S9pjMzYczlotUHN5GWmaHB8NqMC3Zuq1Roy/LyJgG7U8/aMhMB8wHQYDVR0OBBYEFEgsaH0hxGbW"
            + "g5VzLtwuwyXlwngzMAoGCCqGSM49BAMCA0gAMEUCIQDc30WYztDw58M8GNF06/2/Kgiy9yLLSQsYLym1znKndgIgOzdNKTzSvAuk"
            + "yYC1kj7czMQbD6BJak/vDWeTrVHilzo=";
    /**
     * getSHA1 must produce exactly this from CERTIFICATE: uppercase hexadecimal bytes joined by
     * colons.
     */
    private static final String KEYTOOL_SHA1 = "E3:09:7C:34:EE:B4:6D:F1:9A:A0:E3:A7:07:10:DA:F4:E2:1E:03:AD";

    @Test
    public void splashCoversTheScreenUntilHidden() {
        SdkManager.showSplash();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is the last child added to the content view.
        ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertNotNull(splash.getDrawable());
        assertEquals(View.VISIBLE, splash.getVisibility());
        SdkManager.hideSplash();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void toastShowsTheText() {
        SdkManager.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailWechatAndQQGroupReachTheDevice() {
        SdkManager.sendEmail("a@b.c");
        // The mail intent is wrapped in a chooser, so the addresses are read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        SdkManager.openWechat();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // openWechat leaves text on the clipboard, and only part of that text is checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Demo-Studio"));

        assertTrue(SdkManager.joinQQGroup());
        // joinQQGroup reports success and starts an intent whose data URI has this scheme.
        assertEquals("mqqopensdkapi", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void deviceFacts() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            // Language codes: 0 for English, 1 for simplified Chinese, 2 for traditional Chinese.
            assertEquals(0, SdkManager.getLanguage());
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals(1, SdkManager.getLanguage());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals(2, SdkManager.getLanguage());
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(before);
        }
        useWifi();
        assertTrue(SdkManager.getNetworkState());
        // With no active network info the state is false, even though Wi-Fi capabilities were set
        // earlier.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(SdkManager.getNetworkState());

        // The test screen has no cutout, so the top inset is 0.
        assertEquals(0, SdkManager.getSafeInsetTop());
        assertFalse(SdkManager.hasNotchInScreen(activity));
        // Only checked to return without throwing.
        SdkManager.getAppMemoryStatus();

        // The certificate becomes the package's only signature, which getSHA1 reads.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERTIFICATE, Base64.DEFAULT))};
        assertEquals(KEYTOOL_SHA1, SdkManager.getSHA1());
    }

    private void useWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The Wi-Fi capabilities are attached to whatever network is currently active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @Test
    public void timeIsVerifiedAgainstAWebServersDate() throws Exception {
        // The web sites that SdkManager asks are reached through a proxy on this machine.
        ServerSocket server = new ServerSocket(0);
        // Plain HTTP requests now go to this port on localhost.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        try {
            // The server is closed before use, so connections are refused; a check that reaches no
            // server reports false.
            server.close();
            SdkManager.timeCheckout();
            assertEquals("cc.SdkManager.timeVerifyRequestOver(false)", awaitTimeCheck());

            // The server answers with a date an hour behind the device's clock, so the check
            // fails.
            server = serveDate(System.currentTimeMillis() - 3600000);
            SdkManager.timeCheckout();
            assertEquals("cc.SdkManager.timeVerifyRequestOver(false)", awaitTimeCheck());
            server.close();

            server = serveDate(System.currentTimeMillis());
            // Wi-Fi is made the active network before this check, which expects true.
            useWifi();
            SdkManager.getTimeVerify(); // starts the check
            assertEquals("cc.SdkManager.timeVerifyRequestOver(true)", awaitTimeCheck());
            // After a check passes, getTimeVerify returns true.
            assertTrue(SdkManager.getTimeVerify());
        } finally {
            // The proxy properties are process-wide, so they are cleared whatever happens.
            server.close();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private int checks = 0;

    /** Waits for the background check to send its script and end, then gives the script. */
    private String awaitTimeCheck() throws InterruptedException {
        // checks counts the scripts expected so far, one for each check in this test.
        checks++;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to 1000 rounds of 10 ms, idling the main looper each round so posted work
            // runs. A check is done once its script has arrived and SdkManager has cleared
            // timeCheckoutThread.
            if (scripts().size() == checks && ReflectionHelpers.getStaticField(SdkManager.class, "timeCheckoutThread") == null) {
                break;
            }
            Thread.sleep(10);
        }
        return scripts().get(checks - 1);
    }

    /** A web server that answers every request with the given date. */
    private static ServerSocket serveDate(long millis) throws IOException {
        final ServerSocket server = new ServerSocket(0);
        // HTTP Date header format, with English day and month names in GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Content-Length 0 and Connection close let the client finish right after the headers.
        final byte[] response = ("HTTP/1.1 200 OK\r\nDate: " + format.format(new Date(millis))
                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("US-ASCII");
        // Points the proxy at this new server.
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    // Serves one connection at a time: it reads the request once, up to 4096
                    // bytes, and writes the fixed response. After the server socket is closed,
                    // accept throws and the thread ends.
                    try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                        socket.getInputStream().read(new byte[4096]);
                        out.write(response);
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }).start();
        return server;
    }
}
