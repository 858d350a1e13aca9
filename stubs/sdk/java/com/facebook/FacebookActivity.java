// Stand-in for the Facebook SDK's login screen, which no registry serves here. It shows nothing:
// the user is this install's own, its id made once from a UUID and kept in the stand-in's
// SharedPreferences, and the screen answers at once with that id.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("facebook_stand_in", 0);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        setResult(RESULT_OK, new Intent().putExtra(USER_ID, id));
        finish();
    }
}
