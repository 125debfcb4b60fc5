// Stand-in for the channel SDK's server request callback (com.zeus.core.callback).
package com.zeus.core.callback;

public interface RequestCallback extends Callback {
}
