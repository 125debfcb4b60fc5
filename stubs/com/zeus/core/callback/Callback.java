// Stand-in for the channel SDK's result callback (com.zeus.core.callback).
package com.zeus.core.callback;

public interface Callback {
    void onSuccess(Object result);

    void onFailed(int code, String msg);
}
