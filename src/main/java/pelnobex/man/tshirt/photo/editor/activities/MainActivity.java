/*
 * Runs the home screen of a photo editor where taking or picking a photo costs one coin and
 * watching a rewarded video earns coins. The coin count lives in UserSharePreferences, is mirrored
 * in the static field coins and the totalCoins label, and is pushed to a server by updateCoinJson
 * after rewards, while userCoinJson pulls the count plus ad IDs, reward size and a video link. A
 * camera or gallery image ends in onActivityResult, which hands its URI to CroppingActivity.
 * Permission prompts resume the pending action in onRequestPermissionsResult using isCamera and
 * clicked. The views, coins and data are static so the static network and ad methods, and other
 * screens, can update this screen.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.AppsAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.CoinPojo;
import pelnobex.man.tshirt.photo.editor.model.MoreAppPojo;
import pelnobex.man.tshirt.photo.editor.model.More_app_list;
import pelnobex.man.tshirt.photo.editor.utils.DownloadImage;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGeneratorCoins;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

public class  MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    LinearLayout btnCamera, btnGallery, btnFeeds, btnMoreAppsHome, btnSavedPhoto, linlayapp1, linlayapp2, linlayapp3, linlayapp4, linlayapp5, linMoreApps;
    /**
     * Set in onCreate so click handlers and loadMoreAppsLinLay can use the current activity.
     */
    static Context context;
    /**
     * Holds "Feeds" while the feed screen waits on a storage permission result; any other value
     * sends a granted result to SavedActivity.
     */
    String clicked = "";
    /**
     * True while a camera capture waits on a permission result, so onRequestPermissionsResult
     * opens the camera instead of a gallery screen.
     */
    private boolean isCamera = false;
    /**
     * Selectors passed to checkAndRequestPermissions to choose between the storage check and the
     * camera check.
     */
    private int type_storage = 111, type_camera = 222;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 10001;
    private static final int CAMERA_PERMISSION_CONSTANT = 10002;
    /**
     * Content URI of the capture file built in openCamera, read back in onActivityResult when the
     * camera returns.
     */
    private Uri picUri;
    private File output = null;

    AppsAdapter appsAdapter;
    /**
     * Entries from the last more-apps response, written by getMoreApps and showDialog; the five
     * home tiles read indexes 0 to 4 when tapped.
     */
    public static ArrayList<More_app_list> data;
    static UserSharePreferences usp;
    static TextView totalCoins, txt1, txt2, txt3, txt4, txt5;
    /**
     * videoCode holds the last path segment of the server's video link and is passed to
     * YoutubePlayerActivity.
     */
    static String loaded = "", deviceId, videoCode = "";
    RecyclerView recyclerView;
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * In-memory copy of the stored coin count; handlers decrement or add to it and then write it
     * back to preferences.
     */
    static int coins;

    /**
     * Static so the static network callbacks can fill the five more-apps tiles and switch the
     * video button icon.
     */
    static ImageView iv_btnVideo, app1, app2, app3, app4, app5, progressImage1, progressImage2, progressImage3, progressImage4, progressImage5;
    ImageView getmoreapps;

    /**
     * Public and static so the StartApp video listener can make it clickable again.
     */
    public static LinearLayout btnGetCoins;

    /**
     * Builds the home screen, loads coin state, starts ads and wires every button. The order
     * matters: views are bound before the coin checks touch them, ANDROID_ID is set before any
     * server call, and a stored reward ad ID replaces the default before the first ad load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Fabric.with(this, new Crashlytics());

        //Start App Splash Ads
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.SKY)
                        .setAppName("Man T-Shirt Photo Editor")
                        .setLogo(R.mipmap.ic_launcher) // resource ID.
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );

        usp = new UserSharePreferences();

        usp.setPlayUri(this, "");

        context = this;
        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);
        btnSavedPhoto = findViewById(R.id.btnSavedPhoto);
        btnFeeds = findViewById(R.id.btnFeeds);

        linlayapp1 = findViewById(R.id.linlayapp1);
        linlayapp2 = findViewById(R.id.linlayapp2);
        linlayapp3 = findViewById(R.id.linlayapp3);
        linlayapp4 = findViewById(R.id.linlayapp4);
        linlayapp5 = findViewById(R.id.linlayapp5);
        linMoreApps = findViewById(R.id.linMoreApps);

        progressImage1 = findViewById(R.id.progressImage_app1);
        progressImage2 = findViewById(R.id.progressImage_app2);
        progressImage3 = findViewById(R.id.progressImage_app3);
        progressImage4 = findViewById(R.id.progressImage_app4);
        progressImage5 = findViewById(R.id.progressImage_app5);

        btnCamera.bringToFront();
        btnCamera.invalidate();

        // Starts the more-apps request now; its callback fills app1 to app5 and txt1 to txt5,
        // which are bound below, and that works because Retrofit on Android runs callbacks on the
        // main thread after onCreate returns.
        loadMoreAppsLinLay();

        iv_btnVideo = findViewById(R.id.iv_btnVideo);

        btnGetCoins = findViewById(R.id.btnGetCoins);
        totalCoins = findViewById(R.id.totalCoins);

        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);

        app4 = findViewById(R.id.app4);
        app5 = findViewById(R.id.app5);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);

        btnMoreAppsHome = findViewById(R.id.btnMoreAppsHome);
        getmoreapps = findViewById(R.id.getMoreApps);
        moreAppsListener();

        // Stored globally so userCoinJson and updateCoinJson can send it as the device identifier.
        MyConstant.ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Shows the stored count, falling back to "0" when it is zero or below; in that case coins
        // keeps whatever static value it already had.
        if (usp.getUserCoins(this) > 0) {
            coins = usp.getUserCoins(this);
            totalCoins.setText("" + coins);
        } else {
            totalCoins.setText("0");
        }

        usp.setUserName(this, "Man T-Shirt Photo Editor");

        // Only asks Firebase for a token when none is stored yet.
        if (usp.getDeviceToken(this).equals("")) {
            usp.setDeviceToken(this, FirebaseInstanceId.getInstance().getToken());
        }

        // The flag is set in the else branch below, so true here means an earlier launch already
        // ran. Online, the server sync runs 7000 ms later and only if a device token has been
        // stored by then; offline, the stored count is just reloaded.
        if (usp.getIsFirstTime(this)) {

            if (!MyConstant.isNetworkAvailable(this)) {
                coins = usp.getUserCoins(this);
                totalCoins.setText(String.valueOf(coins));
                usp.setUserCoins(this, coins);
            } else {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!MainActivity.usp.getDeviceToken(MainActivity.this).equals("")) {
                            MainActivity.userCoinJson("0", MainActivity.this);
                        }
                    }
                }, 7000);
            }
        } else {

            // On the run that first sets the flag, an offline device starts with 5 coins; an
            // online one gets no grant here and no server sync until a later launch.
            if (!MyConstant.isNetworkAvailable(this)) {
                coins = 5;
                totalCoins.setText("5");
                usp.setUserCoins(this, 5);
                usp.setIsFirstTime(this, true);
            } else {
                usp.setIsFirstTime(this, true);
            }
        }

        // A reward ad ID saved from an earlier server response overrides the built-in one before
        // the first loadRewardedVideoAd call.
        if (!usp.getNativeId(this).equals("")) {
            MyConstant.REWARD_ADS_ID = usp.getNativeId(this);
        }

        MobileAds.initialize(this, MyConstant.REWARD_PROJECT_ID);

        // The listener is this activity, so a completed AdMob video lands in onRewarded.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        if (MyConstant.isNetworkAvailable(this)) {
            loadRewardedVideoAd();
        } else {
            MyConstant.popUpDialog(MainActivity.this, "No Internet", "Please turn on your data");
        }


        // Prefers an already loaded AdMob video and falls back to a StartApp rewarded video, which
        // is fetched and shown on demand.
        btnGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    showStartAppRewardAd(MainActivity.this);
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One coin is spent per tap even when the permission prompt appears and the camera
                // does not open on this tap; the pending capture resumes from
                // onRequestPermissionsResult through isCamera.
                if (coins > 0) {
                    coins--;
                    usp.setUserCoins(MainActivity.this, coins);
                    coins = usp.getUserCoins(context);
                    isCamera = true;
                    if (checkAndRequestPermissions(type_camera)) {
                        openCamera();
                    }
                }

                // The check reads the label before it is refreshed below, so with one coin left
                // the tap spends it without a dialog, and the next tap, finding the label at "0",
                // shows the dialog and syncs the zero count to the server.
                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this, "You don't have sufficient coin",
                            "Please earn coins by watching video");
                    MainActivity.updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));

            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both buttons are disabled so a second tap cannot start another picker and spend
                // another coin; onResume enables them again when the picker closes. Request code 0
                // is the gallery branch in onActivityResult.
                if (coins > 0) {
                    coins--;
                    btnCamera.setEnabled(false);
                    btnGallery.setEnabled(false);
                    usp.setUserCoins(MainActivity.this, coins);
                    coins = usp.getUserCoins(context);
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 0);
                }

                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this, "You don't have sufficient coin",
                            "Please earn coins by watching video");
                    MainActivity.updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));

            }
        });


        // No coin is spent for saved photos; clicked is cleared so a granted storage permission
        // opens SavedActivity.
        btnSavedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clicked = "";
                isCamera = false;
                if (checkAndRequestPermissions(type_storage)) {
                    startActivity(new Intent(MainActivity.this, SavedActivity.class));
                }
            }
        });

        btnFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clicked = "Feeds";
                isCamera = false;
                // The progress dialog is shown before the permission check and dismissed if a
                // prompt appears; the permission handler shows it again when it starts
                // FeedsActivity.
                if (MyConstant.isNetworkAvailable(MainActivity.this)) {
                    MyConstant.showProgressDialog(MainActivity.this);
                    if (checkAndRequestPermissions(type_storage)) {
                        startActivity(new Intent(MainActivity.this, FeedsActivity.class));
                    } else {
                        MyConstant.pdDismiss();
                    }

                } else {
                    MyConstant.popUpDialog(MainActivity.this, "Internet", "Check Your Internet Connection");
                }


            }
        });

        //right grid button

        btnMoreAppsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialog();
            }
        });


        //home screen video button

        iv_btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // videoCode stays empty until userCoinJson has parsed a video link, so the player
                // screen can receive an empty string.
                startActivity(new Intent(MainActivity.this, YoutubePlayerActivity.class).putExtra("videoCode", videoCode));
            }
        });
    }

    /**
     * Adds the server-supplied reward size stored in preferences, not the RewardItem amount, to
     * the stored count, then updates this label, the feed screen's label when it exists, and the
     * server.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        coins = usp.getUserCoins(this) + usp.getRewardValueAfterAd(this);
        usp.setUserCoins(this, coins);
        if (totalCoins != null) {
            totalCoins.setText(String.valueOf(coins));
        }

        if (FeedsActivity.feedCoins != null) {
            FeedsActivity.feedCoins.setText(String.valueOf(coins));
        }

        updateCoinJson(String.valueOf(coins));
    }

    /**
     * The other listener callbacks take no action; a new video is requested from onResume instead.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public void onRewardedVideoAdClosed() {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }
    @Override
    public void onRewardedVideoAdLoaded() {
    }
    @Override
    public void onRewardedVideoAdOpened() {
    }
    @Override
    public void onRewardedVideoStarted() {
    }
    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Fetches the user's coin record and app settings; additionalCoins must parse as an int, so a
     * non-numeric string throws before the request is sent. On status "1" the response overwrites
     * the stored coin count, ad IDs, ad load time, reward size and StartApp ID, and refreshes the
     * shared views.
     */
    public static void userCoinJson(String additionalCoins, final Context context) {
        final UserSharePreferences usp = new UserSharePreferences();
        RequestInterface apiService =
                ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");

        // The time zone is sent as its trimmed ID, such as "Europe/London".
        Call<CoinPojo> call = apiService.userCoins(MyConstant.userCoin, "YOUR_APP_KEY", "Man T-Shirt Photo Editor",
                "android", usp.getDeviceToken(context), Integer.parseInt(additionalCoins), MyConstant.ANDROID_ID, TimeZone.getDefault().getID().trim());

        Log.d("parameters", "YOUR_APP_KEY" + "Man T-Shirt Photo Editor" + "android" +
                Integer.parseInt(additionalCoins) + MyConstant.ANDROID_ID);

        //enqueue
        call.enqueue(new retrofit2.Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {

                // A null body makes status.getStatus() throw inside the try, so an empty response
                // is caught below before any stored value changes.
                CoinPojo status = response.body();
                try {

                    if (status.getStatus().equals("1")) {
                        String rewardAd_id = status.getAndroid_nativead_id();
                        String banner_id = status.getAndroid_bannerad_id();
                        String interstitialAd_id = status.getAndroid_intrestialad_id();
                        String videoLink = status.getYoutube_link();


                        // The code is the last path segment: a path of "/embed/abc123" yields
                        // "abc123", and "/embed/abc123/" yields the same because split drops the
                        // trailing empty segment.
                        if (!videoLink.equals("")) {
                            URI uri;
                            try {
                                uri = new URI(videoLink);
                                String path = uri.getPath();
                                String[] segments = path.split("/");
                                videoCode = segments[segments.length - 1];
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }

                            // The icon shows whether a tutorial video is available.
                            iv_btnVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tutorial));
                        } else {
                            iv_btnVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_line));
                        }


                        // The server count replaces the local one rather than adding to it. Each
                        // Integer.parseInt here throws on a non-numeric field, which the outer
                        // catch swallows after the settings before it have already been stored.
                        usp.setUserCoins(context, Integer.parseInt(status.getCoin()));
                        usp.setNativeId(context, rewardAd_id);
                        usp.setBannerId(context, banner_id);
                        usp.setInterstitalId(context, interstitialAd_id);
                        usp.setAdsLoadTime(context, Integer.parseInt(status.getAndroid_ad_loading_time()));
                        usp.setRewardValueAfterAd(context, Integer.parseInt(status.getAndroid_lnative_no_object_image_page()));
                        usp.setStartAppId(context, status.getStartup_ads_id());

                        coins = usp.getUserCoins(context);
                        totalCoins.setText(coins + "");


                        // A non-empty banner image starts a DownloadImage task with the promoted
                        // app's details.
                        if (!status.getBanner_details().getBanner().equals("")) {

                            new DownloadImage
                                    (
                                            status.getBanner_details().getApplication_id(),
                                            status.getBanner_details().getApp_name(),
                                            status.getBanner_details().getLogo(),
                                            status.getBanner_details().getBanner(),
                                            status.getBanner_details().getApp_key(),
                                            status.getBanner_details().getPlaystore_link(),
                                            status.getBanner_details().getAppstore_link(),
                                            status.getBanner_details().getPackage_name(),
                                            status.getBanner_details().getClose_btn_background_clr(),
                                            status.getBanner_details().getClose_text_clr(),
                                            status.getBanner_details().getInstall_btn_background_clr(),
                                            status.getBanner_details().getInstall_text_clr(),
                                            context
                                    ).execute();
                        }

                    } else if (status.getStatus().equals("0")) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored; the values stored by earlier runs stay in use.
            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {
            }
        });

    }

    /**
     * Sends the current coin count as an absolute value, not a delta, for this device's
     * ANDROID_ID; currentCoins must parse as an int. The response status is not acted on, so the
     * local count stays authoritative.
     */
    public static void updateCoinJson(String currentCoins) {

        RequestInterface apiService =
                ServiceGenerator.createService(RequestInterface.class, "basic", "1234");

        Call<CoinPojo> call = apiService.updateCoin(MyConstant.updateCoin, Integer.parseInt(currentCoins),
                MyConstant.ANDROID_ID, "YOUR_APP_KEY");

        call.enqueue(new retrofit2.Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {

                CoinPojo status = response.body();
                if (status == null)
                    return;

                if (status.getStatus().equals("1")) {

                } else if (status.getStatus().equals("0")) {

                }

            }

            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {

                // The catch keeps any failure while logging from escaping the callback.
                try {
                    Log.d("Error", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the promoted-apps list into the shared data field and fills the five fixed home tiles
     * from its first five entries.
     */
    public static void getMoreApps(Context context) {

        RequestInterface apiService =
                ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");

        Call<MoreAppPojo> call = apiService.getApps(MyConstant.moreApps, "YOUR_APP_KEY");

        call.enqueue(new retrofit2.Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {

                MoreAppPojo status = response.body();
                if (status == null)
                    return;

                if (status.getStatus().equals("1")) {

                    // Replaces data, which the tile tap handlers read by index.
                    data = new ArrayList<>(Arrays.asList(status.getApp_list().getMore_app_list()));

                    // Tiles are filled in order inside one try: with three entries, tiles 1 to 3
                    // get logos and names, data.get(3) throws and is caught, and tiles 4 and 5
                    // keep their spinners and empty labels.
                    try {

                        Glide.with(context)
                                .load(data.get(0).getLogo())
                                .listener(new RequestListener<Drawable>() {
                                    // Both outcomes hide the tile's spinner; returning false lets
                                    // Glide still place the image or error drawable into the
                                    // target.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressImage1.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                        progressImage1.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(app1);
                        txt1.setText(data.get(0).getApp_name());

                        Glide.with(context)
                                .load(data.get(1).getLogo())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressImage2.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressImage2.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(app2);
                        txt2.setText(data.get(1).getApp_name());

                        Glide.with(context)
                                .load(data.get(2).getLogo())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressImage3.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressImage3.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(app3);
                        txt3.setText(data.get(2).getApp_name());

                        Glide.with(context)
                                .load(data.get(3).getLogo())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                        progressImage4.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressImage4.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(app4);
                        txt4.setText(data.get(3).getApp_name());

                        Glide.with(context)
                                .load(data.get(4).getLogo())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                        progressImage5.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                        progressImage5.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(app5);
                        txt5.setText(data.get(4).getApp_name());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (status.getStatus().equals("0")) {

                }

            }

            // On failure the spinners keep turning and no retry is made.
            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
            }
        });

    }

    /**
     * Wires the more-apps button and the five home tiles. Each tile opens the store entry for the
     * package at its index in data; if data is still null or too short, the exception is caught
     * and the tap does nothing.
     */
    private void moreAppsListener() {

        getmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreApplications.class));
            }
        });

        linlayapp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = data.get(0).getPackage_name();

                    MyConstant.redirectToPlayStore(MainActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = data.get(1).getPackage_name();

                    MyConstant.redirectToPlayStore(MainActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = data.get(2).getPackage_name();

                    MyConstant.redirectToPlayStore(MainActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = data.get(3).getPackage_name();

                    MyConstant.redirectToPlayStore(MainActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linlayapp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = data.get(4).getPackage_name();

                    MyConstant.redirectToPlayStore(MainActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a full-height dialog with a spinner, fetches the promoted-apps list again and shows it
     * in a three-column grid. The result also replaces data, so the home tiles' tap targets follow
     * the newest list.
     */
    private void showDialog() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.grid_dialog, null);
        final ImageView progressImage = dialogView.findViewById(R.id.progressImg1);
        progressImage.bringToFront();
        progressImage.invalidate();

        Glide.with(this).load(R.raw.rolling).into(progressImage);

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.FullHeightDialog);
        dialog.setView(dialogView);
        dialog.show();

        recyclerView = dialogView.findViewById(R.id.recyclerViewApps);

        RequestInterface apiService =
                ServiceGeneratorCoins.createService(RequestInterface.class, "basic", "1234");

        Call<MoreAppPojo> call = apiService.getApps(MyConstant.moreApps, "YOUR_APP_KEY");

        call.enqueue(new retrofit2.Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {

                // The spinner is hidden before the null check, so an empty response leaves a blank
                // dialog rather than a spinning one.
                progressImage.setVisibility(View.GONE);
                MoreAppPojo status = response.body();
                if (status == null)
                    return;

                if (status.getStatus().equals("1")) {

                    data = new ArrayList<>(Arrays.asList(status.getApp_list().getMore_app_list()));

                    appsAdapter = new AppsAdapter(data, MainActivity.this);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this,
                            3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(appsAdapter);
                } else if (status.getStatus().equals("0")) {

                }

            }

            // On failure the dialog stays open with its spinner still showing.
            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Request code 0 is the gallery picker from btnGallery and REQUEST_CAMERA is the capture from
     * openCamera; both store the image URI in preferences and pass it to CroppingActivity as
     * "geturi". Any exception shows a toast; the crop screen is started before the cursor query,
     * so it opens even when that query fails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        try {
            if (requestCode == 0 && resultCode == RESULT_OK && imageReturnedIntent != null) {
                Uri selectedImage = imageReturnedIntent.getData();

                UserSharePreferences usp = new UserSharePreferences();
                usp.setImageUri(this, selectedImage.toString());
                startActivity(new Intent(this, CroppingActivity.class).putExtra("geturi", selectedImage.toString()));

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                cursor.getColumnIndex(filePathColumn[0]);
                cursor.close();
            } else if (requestCode == REQUEST_CAMERA) {

                // picUri is set by openCamera before the capture starts; a cancelled capture
                // returns without starting the crop screen.
                if (picUri != null && resultCode == RESULT_OK) {
                    usp.setImageUri(this, String.valueOf(picUri));

                    startActivity(new Intent(this, CroppingActivity.class).putExtra("geturi", String.valueOf(picUri)));
                }
            } else {
                super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Resumes the action that asked for permission. A granted storage request opens the camera
     * when isCamera is set, otherwise the feed or saved-photo screen chosen by clicked; a denial
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isCamera) {
                    isCamera = false;
                    openCamera();
                } else {
                    if (clicked.equals("Feeds")) {
                        MyConstant.showProgressDialog(this);
                        startActivity(new Intent(this, FeedsActivity.class));
                    } else {
                        startActivity(new Intent(this, SavedActivity.class));
                    }
                }


            } else {

            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            // After camera access is granted the storage check runs too: if it prompts, isCamera
            // stays true so the storage result opens the camera, and if storage is already granted
            // the camera opens here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkAndRequestPermissions(type_storage)) {
                    isCamera = false;
                    openCamera();
                }
            }
        }
    }

    /**
     * Re-enables the buttons disabled by the gallery tap, refreshes the coin label from
     * preferences, and requests a new AdMob video when online so one is ready after a video was
     * shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        btnCamera.setEnabled(true);
        btnGallery.setEnabled(true);

        if (usp.getUserCoins(this) > 0) {

            if (totalCoins != null) {
                totalCoins.setText("" + usp.getUserCoins(this));
            }
        } else {
            if (totalCoins != null) {
                totalCoins.setText("0");
            }
        }
        if (MyConstant.isNetworkAvailable(this)) {
            loadRewardedVideoAd();
        }
    }

    /**
     * Static so other screens can trigger a load. It does nothing before onCreate creates the
     * instance or while an ad is already loaded, so a ready ad is not replaced. The request uses
     * REWARD_ADS_ID as set at call time and marks the listed devices as test devices.
     */
    public static void loadRewardedVideoAd() {

        if (rewardedVideoAd != null) {
            if (!rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.loadAd(MyConstant.REWARD_ADS_ID, new AdRequest.Builder()
                        .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                        .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                        .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                        .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                        .addTestDevice("FBE1170012FF99763B1135357BA32785")
                        .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                        .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                        .build());
            }
        }
    }

    /**
     * Fallback reward path: a new StartAppAd is created per call, loaded in rewarded-video mode
     * and shown as soon as it arrives. On completion it grants the same reward as onRewarded and
     * updates both labels and the server.
     */
    public static void showStartAppRewardAd(final Context mContext) {
        final StartAppAd rewardedVideo = new StartAppAd(mContext);

        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // Called when video is completed. Add here reward the user for watching video.

                btnGetCoins.setClickable(true);

                // Reads the count from preferences rather than the static field, then writes the
                // sum back; 3 stored coins and a reward size of 2 give 5.
                coins = usp.getUserCoins(mContext) + usp.getRewardValueAfterAd(mContext);
                usp.setUserCoins(mContext, coins);
                if (totalCoins != null) {
                    totalCoins.setText(String.valueOf(coins));
                }

                if (FeedsActivity.feedCoins != null) {
                    FeedsActivity.feedCoins.setText(String.valueOf(coins));
                }

                updateCoinJson(String.valueOf(coins));
            }
        });

        // Load an Ad
        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // Video loaded and ready to be displayed
                rewardedVideo.showAd();

                btnGetCoins.setClickable(true);
            }

            // On failure the user sees a wait message and the reason is logged; no retry is
            // scheduled.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Failed to receive a video, see error message
                MyConstant.popUpDialog(mContext, "Please wait", "Your ad will loaded in few minutes");
                Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
            }
        });
    }

    /**
     * Returns true when the permission for the given type is already granted; type_storage checks
     * only read access to external storage and type_camera only the camera. When it is missing it
     * starts the system prompt and returns false, and the caller's action resumes in
     * onRequestPermissionsResult under the matching request code.
     */
    private boolean checkAndRequestPermissions(int type) {

        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED && type == type_storage) {
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            return false;
        }

        if (CAMERA != PackageManager.PERMISSION_GRANTED && type == type_camera) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CONSTANT);
            return false;
        }
        return true;
    }

    /**
     * Asks a camera app to write the photo to picture.jpg in the external storage root, so each
     * capture overwrites the previous one. The URI comes from FileProvider with an authority built
     * from the package name, which must match a provider declared in the manifest, and the intent
     * carries the read-URI grant flag.
     */
    private void openCamera() {
        Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture.jpg";

        File newfile = new File(path);
        picUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".pelnobex.man.tshirt.photo.editor.provider", newfile);

        callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);

        startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);
    }

    /**
     * Shows the tile row with an animated spinner in each tile and starts getMoreApps; offline it
     * only shows a toast and leaves the row as laid out.
     */
    public void loadMoreAppsLinLay() {

        if (MyConstant.isNetworkAvailable(this)) {

            if (linMoreApps.getVisibility() != View.VISIBLE) {
                linMoreApps.setVisibility(View.VISIBLE);
            }

            Glide.with(this).load(R.raw.rolling).into(progressImage1);
            Glide.with(this).load(R.raw.rolling).into(progressImage2);
            Glide.with(this).load(R.raw.rolling).into(progressImage3);
            Glide.with(this).load(R.raw.rolling).into(progressImage4);
            Glide.with(this).load(R.raw.rolling).into(progressImage5);
            getMoreApps(this);
        } else {
            Toast.makeText(context, "Please check your internet", Toast.LENGTH_SHORT).show();
        }
    }
}
