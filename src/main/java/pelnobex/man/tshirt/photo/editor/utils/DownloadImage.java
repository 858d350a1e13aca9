/*
 * Runs in the background: it fetches the banner image from its URL, decodes it and saves it as a
 * JPEG in the app's private files. Back on the main thread, it opens InstallApplicationActivity
 * only if that save worked. Every other detail goes to that screen as intent extras built in the
 * constructor; the banner itself is passed only as the saved file.
 */
package pelnobex.man.tshirt.photo.editor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import pelnobex.man.tshirt.photo.editor.activities.InstallApplicationActivity;

/**
 * Downloads the promoted app's banner into the private file "banner.jpg", then opens
 * InstallApplicationActivity with the app's details and colours.
 */
public class DownloadImage extends AsyncTask<Void, Void, Boolean> {

    private final String banner;
    private final Context context;
    /**
     * Built once in the constructor and started only from onPostExecute.
     */
    private final Intent intent;

    public DownloadImage(String application_id, String app_name, String logo, String banner, String app_key,
                         String playstore_link, String appstore_link, String package_name,
                         String close_btn_background_clr, String close_text_clr,
                         String install_btn_background_clr, String install_text_clr, Context context) {
        this.banner = banner;
        this.context = context;
        // The banner URL is not added as an extra; the next screen gets the banner only through
        // the saved file.
        intent = new Intent(context, InstallApplicationActivity.class)
                .putExtra("application_id", application_id)
                .putExtra("app_name", app_name)
                .putExtra("logo", logo)
                .putExtra("app_key", app_key)
                .putExtra("playstore_link", playstore_link)
                .putExtra("appstore_link", appstore_link)
                .putExtra("package_name", package_name)
                .putExtra("close_btn_background_clr", close_btn_background_clr)
                .putExtra("close_text_clr", close_text_clr)
                .putExtra("install_btn_background_clr", install_btn_background_clr)
                .putExtra("install_text_clr", install_text_clr);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            InputStream in = new URL(banner).openConnection().getInputStream();
            // decodeStream returns null for data it cannot decode as an image, which is turned
            // into a failed result below.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return false;
            }
            // MODE_PRIVATE overwrites any banner.jpg left from an earlier run, so only the latest
            // banner is kept.
            OutputStream out = context.openFileOutput("banner.jpg", Context.MODE_PRIVATE);
            // Quality 100 keeps the most detail JPEG allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            // Runs on the main thread after doInBackground, which is why starting an activity is
            // allowed here.
            context.startActivity(intent);
        }
    }
}
