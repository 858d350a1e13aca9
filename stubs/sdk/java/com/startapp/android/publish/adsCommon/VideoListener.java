// Stand-in for StartApp's VideoListener, which no registry serves here.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
