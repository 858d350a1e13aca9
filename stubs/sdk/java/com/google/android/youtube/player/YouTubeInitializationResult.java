// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry
// serves here; the stand-in player never fails to start, so nothing hands one out.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
