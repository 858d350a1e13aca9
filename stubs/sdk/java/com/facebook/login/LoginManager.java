// Stand-in for the Facebook SDK's LoginManager, which no registry serves here. Logging in starts the
// stand-in login screen (FacebookActivity) for a result; the activity hands that result to its
// CallbackManager, which passes it back here to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerLogin(new CallbackManager.LoginResultHandler() {
            @Override
            public void handle(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(FacebookActivity.USER_ID))));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), CallbackManager.LOGIN_REQUEST_CODE);
    }
}
