package com.zeus.user.login;

/**
 * Hands a login failure to the login listener; LoginCallback runs it on the main thread.
 */
final class LoginFailedTask implements Runnable {

    /**
     * The listener is read through the callback only when the task runs; the code and message pass
     * on unchanged.
     */
    private final LoginCallback callback;
    private final int code;
    private final String msg;

    LoginFailedTask(LoginCallback callback, int code, String msg) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.listener.onLoginFailed(code, msg);
    }
}
