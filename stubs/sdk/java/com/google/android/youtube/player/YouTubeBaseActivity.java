// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
