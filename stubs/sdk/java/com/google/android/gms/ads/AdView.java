// Stand-in for Google Mobile Ads' AdView, which no registry serves here: a grey banner that reads
// "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        float dp = getResources().getDisplayMetrics().density;
        setWidth((int) (size.width * dp));
        setHeight((int) (size.height * dp));
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
