/*
 * Shows a two-column grid of frames fetched page by page from a remote list through Retrofit, and
 * shows interstitial ads on a timer. onCreate prepares an ad and, only when the network is
 * available, builds the grid and requests the first page at offset 0. A scroll listener requests
 * the next page when the last item comes into view, using the current item count as the offset.
 * loadMore tells the response handler whether to create the adapter or append to it. onResume
 * starts a runnable that reschedules itself to show the interstitial, and onPause and onDestroy
 * cancel it.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.FramesAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.FramePojo;
import pelnobex.man.tshirt.photo.editor.model.Frame_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

public class FramesActivity extends AppCompatActivity  {

    private RecyclerView recyclerView;
    private FramesAdapter adapter;

    UserSharePreferences userSharePreferences = new UserSharePreferences();

    GridLayoutManager layoutManager;
    /**
     * Holds the body of the most recent response and is overwritten by every page.
     */
    FramePojo jsonResponses;

    /**
     * Replaced by the first page's list, which the adapter is then built from.
     */
    private ArrayList<Frame_list> data = new ArrayList<>();

    /**
     * Item count at which the last page request was made. A request is sent only when the count
     * differs, so repeated scroll events at the same end do not fetch the same offset twice.
     */
    private int prevLastItem = 0;
    /**
     * Stays false until the first scroll-triggered request and is never reset, so every response
     * after that is appended to the existing adapter.
     */
    private boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_frames);

        prepareAd();
        // Without a network the grid and scroll listener are not set up and no page is requested,
        // though the ad was already prepared above.
        if (MyConstant.isNetworkAvailable(this)) {
            MainActivity.loadRewardedVideoAd();
            initViews();
        }

    }

    private void initViews() {

        recyclerView = findViewById(R.id.rvFrames);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Emptied before the first page so the list starts from offset 0.
        data.clear();
        loadJSON("0");
        assignListeners();
    }

    private void loadJSON(String offset) {
        // The last argument is false, so the dialog cannot be cancelled and blocks input until
        // onResponse or onFailure dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, "Loading", "Please wait...", false, false);
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // The last argument is the offset, which is the number of frames already in the grid.
        Call<FramePojo> call = request.framesList(MyConstant.frames_list, "11", "", offset);
        call.enqueue(new retrofit2.Callback<FramePojo>() {
            @Override
            public void onResponse(Call<FramePojo> call, Response<FramePojo> response) {
                loading.dismiss();
                jsonResponses = response.body();
                // The first page sets the adapter; later pages are appended to it. A later page
                // without frames is the end of the list, not an error.
                if (jsonResponses != null && jsonResponses.getStatus().equals("1") && jsonResponses.getFrame_list() != null) {
                    // Copies the response array into a growable list, because Arrays.asList alone
                    // gives a fixed-size view.
                    ArrayList<Frame_list> page = new ArrayList<>(Arrays.asList(jsonResponses.getFrame_list()));
                    if (loadMore) {
                        adapter.addMore(page);
                    } else {
                        data = page;
                        adapter = new FramesAdapter(FramesActivity.this, data);
                        recyclerView.setAdapter(adapter);
                    }
                } else if (!loadMore) {
                    Toast.makeText(FramesActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FramePojo> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(FramesActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Checking for RecyclerView end of the list
    private void assignListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end, so upward movement and zero vertical
                // movement are ignored.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    int total = layoutManager.getItemCount();

                    // Example: with 20 items, 6 children attached and the first visible item at
                    // position 14, 6 + 14 = 20 reaches the total, and a page at offset 20 is
                    // requested.
                    if ( (visibleItemCount + pastVisiblesItems) >= total) {
                        // If the previous request was made at this same total, for example while
                        // it is still in flight or after it added nothing, no further request is
                        // made until the item count changes.
                        if(prevLastItem != total) {
                            prevLastItem = total;
                            loadMore = true;
                            Log.i(">>>>>", "onScrolled: Api called..");
                            loadJSON(String.valueOf(total));
                        }
                    }
                }
            }
        });
    }

    InterstitialAd mInterstitialAd;

    /**
     * Creates a new interstitial with the ad unit id from preferences and starts loading it. It
     * runs from both onCreate and onResume, and each call replaces mInterstitialAd, so the
     * runnable shows the most recently prepared one.
     */
    public void prepareAd() {

        mInterstitialAd = new InterstitialAd(FramesActivity.this);
        mInterstitialAd.setAdUnitId(userSharePreferences.getInterstitalId(FramesActivity.this));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("F6CEABCC8718D4B5288581AA18513B86").addTestDevice("43BEABC456B5E57025C3C741E41C51EE").addTestDevice("62BD71BC3191EC5C626C63D188D54964").addTestDevice("FBE1170012FF99763B1135357BA32785").addTestDevice("62B3C820F843CD7A3864F763C70E3082").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private Handler handler = new Handler();
    /**
     * Shows the interstitial once it has finished loading, then posts itself again. The delay is 5
     * seconds when the stored load time is not -1, and 20 seconds otherwise. It keeps running
     * until onPause or onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            if (userSharePreferences.getAdsLoadTime(FramesActivity.this) != -1) {
                handler.postDelayed(this, 5000);
            } else {
                handler.postDelayed(this, 20000);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ad loop while the activity is not in the foreground; onResume posts it again.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored load time is in seconds, so a value of 10 delays the first run by 10000 ms.
        int time = userSharePreferences.getAdsLoadTime(FramesActivity.this) * 1000;
        handler.postDelayed(runnable, time);
        prepareAd();
    }

}
