// Stand-in for the Facebook SDK's GraphRequest, which no registry serves here. The "me" request
// answers with the signed-in stand-in user: its id, "Facebook user" and an address made from the id.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onCompleted(new JSONObject().put("id", token.userId)
                            .put("name", "Facebook user").put("email", token.userId + "@facebook.example"), new GraphResponse());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
