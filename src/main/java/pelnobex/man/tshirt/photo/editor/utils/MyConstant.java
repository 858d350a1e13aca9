/*
 * Gathers process-wide statics and helpers used across screens. These are the endpoint names
 * passed to the request interface, ad unit ids, and the text editor's current style choices. The
 * helpers are a connectivity check, an OK dialog, one shared progress dialog, store redirects,
 * share choosers and a banner ad loader. The progress dialog is held in one static field, so
 * showProgressDialog and pdDismiss must be paired from screens running in the same process.
 */
package pelnobex.man.tshirt.photo.editor.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Backend paths, ad ids, the text editor's current choices, and small shared UI helpers. */
public class MyConstant {

    /**
     * These strings are passed as the first argument of each RequestInterface call, for example
     * MyConstant.updateCoin to api.updateCoin.
     */
    public static final String userCoin = "userCoins";
    public static final String updateCoin = "updateCoin";
    public static final String moreApps = "getApps";
    public static final String search_frames = "searchFrames";
    public static final String frames_list = "framesList";
    public static final String more_frame_apps_list = "appsFramesList";
    public static final String youtube_list = "youtubeVideoList";
    public static final String feed_list = "feedList";
    public static final String facebook_login = "facebookLogin";
    public static final String post_feed = "postFeed";
    public static final String feed_like = "feedsLike";
    public static final String feed_unlike = "feedsUnLike";

    public static String ANDROID_ID = "";
    public static String REWARD_ADS_ID = "ca-app-pub-3940256099942544/5224354917";
    public static String REWARD_PROJECT_ID = "ca-app-pub-3940256099942544~3347511713";

    /**
     * The text editor's last chosen style lives in these mutable statics, so it lasts across
     * screens until the process ends. The defaults are empty text, font 1, a normal face, no
     * underline, 100 opacity and black.
     */
    public static String EDITED_TEXT_STRING = "";
    public static int EDITED_TEXT_FONTFAMILY = 1;
    public static int EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
    public static boolean EDITED_TEXT_UNDERLINE = false;
    public static int EDITED_TEXT_OPACITY = 100;
    public static int EDITED_TEXT_COLOR = Color.BLACK;

    /**
     * Only one dialog is tracked at a time; showing a new one first closes the old one.
     */
    private static ProgressDialog progressDialog;

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // This is false both when there is no active network and when the active one is not
        // connected.
        return info != null && info.isConnected();
    }

    public static void popUpDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showProgressDialog(Context context) {
        // Closes any dialog still showing, so repeated calls do not leave an earlier dialog
        // stranded on screen.
        pdDismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Cannot be cancelled with back, so it stays until pdDismiss is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void pdDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the field makes a second pdDismiss call do nothing.
        progressDialog = null;
    }

    public static void redirectToPlayStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app directly. If no app handles it,
            // ActivityNotFoundException is thrown and the https store page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
        }
    }

    public static void shareOtherApplicationtext(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareWithOther(Context context, Uri uri, String packageName, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text joins the title and the store link on separate lines; for example, title "Look"
        // and package "a.b" give "Look", then the store URL ending in id=a.b.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + STORE_URL + packageName);
        // Lets the chosen app read the shared image URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void showBannerAd(LinearLayout layout, Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id comes from the stored banner_id, which is an empty string if it was never
        // saved.
        adView.setAdUnitId(new UserSharePreferences().getBannerId(context));
        // Removing old views first means a repeated call replaces the banner instead of stacking a
        // second one.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
