// Stand-in for the Facebook SDK's CallbackManager, which no registry serves here. It hands the
// login screen's result, which the activity passes to onActivityResult, to LoginManager.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    /** The request code the login screen is started with. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    /** What LoginManager registers to get the login screen's result. */
    public interface LoginResultHandler {
        void handle(int resultCode, Intent data);
    }

    private LoginResultHandler login;

    public void registerLogin(LoginResultHandler handler) {
        login = handler;
    }

    /** True when the result was the login screen's and was handed on. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || login == null) {
            return false;
        }
        login.handle(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
