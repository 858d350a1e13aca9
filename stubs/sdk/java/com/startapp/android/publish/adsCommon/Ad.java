// Stand-in for StartApp's Ad, which no registry serves here; its loads never fail.
package com.startapp.android.publish.adsCommon;

public class Ad {
    public String getErrorMessage() {
        return null;
    }
}
