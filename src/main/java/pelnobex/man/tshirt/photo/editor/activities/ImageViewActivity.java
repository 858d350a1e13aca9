/*
 * Shows the images saved in the app's folder on external storage in a swipeable pager, with banner
 * ads above and below. It opens at the image whose path came in the intent. A background task
 * lists the folder, then on the main thread replaces imagePaths and builds the pager adapter from
 * it. Both share controls share the file at the pager's current position through
 * MyConstant.shareWithOther.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.CustomPagerAdapter;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;

public class ImageViewActivity extends AppCompatActivity {

    ViewPager mViewPager;
    RecyclerView rvImageView;
    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Empty until the loader finishes; the share handlers rely on that to do nothing before then.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Written on the background thread by the loader.
     */
    File[] listFile;
    LinearLayout appLinkShare;
    Button appLinkbtnShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        MyConstant.showBannerAd(findViewById(R.id.linlayAdViewTop), ImageViewActivity.this);
        MyConstant.showBannerAd(findViewById(R.id.linlayAdViewBottom), ImageViewActivity.this);
        appLinkShare = findViewById(R.id.appLinkShare);
        appLinkbtnShare = findViewById(R.id.appLinkbtnShare);
        mViewPager = findViewById(R.id.pager);
        new LoadImagesFromSdCard().execute();

        appLinkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager position indexes imagePaths, because the same list backs the pager
                // adapter. Before the list has loaded, or when it is empty, there is nothing to share.
                if (imagePaths.isEmpty())
                    return;
                MyConstant.shareWithOther(ImageViewActivity.this, Uri.fromFile(new File(imagePaths.get(mViewPager.getCurrentItem()))), getPackageName(), "Man T-Shirt Photo Editor");
            }
        });

        appLinkbtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePaths.isEmpty())
                    return;
                MyConstant.shareWithOther(ImageViewActivity.this, Uri.fromFile(new File(imagePaths.get(mViewPager.getCurrentItem()))), getPackageName(), "Man T-Shirt Photo Editor");
            }
        });

    }

    private class LoadImagesFromSdCard extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            // Local list that shadows the field. It is handed to onPostExecute, which swaps it in
            // on the main thread.
            ArrayList<String> imagePaths = new ArrayList<String>();
            File fileDir = new File(Environment.getExternalStorageDirectory(), "Man T-Shirt");
            listFile = fileDir.listFiles();
            // listFiles returns null when the folder does not exist or cannot be read, and the
            // result is then an empty list.
            if (listFile == null) {

            } else {
                // Sorts by path name and then walks backwards, so a.jpg, b.jpg, c.jpg become c, b,
                // a. SavedActivity's loader builds the same order, so the path passed from its
                // grid can be found here.
                Arrays.sort(listFile, 0, listFile.length);
                for (int i = listFile.length - 1; i >= 0; i--) {
                    imagePaths.add(listFile[i].getAbsolutePath());

                }
            }
            return imagePaths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> imagePath) {
            super.onPostExecute(imagePath);
            MyConstant.pdDismiss();
            imagePaths = imagePath;
            // With no images the pager gets no adapter and stays empty.
            if (imagePaths.size() == 0) {

                MyConstant.pdDismiss();
            } else {
                MyConstant.pdDismiss();
                mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, imagePaths);
                mViewPager.setAdapter(mCustomPagerAdapter);
                // Opens at the image that was tapped in the grid.
                mViewPager.setCurrentItem(imagePaths.indexOf(getIntent().getStringExtra("path")));
            }
        }
    }

}
