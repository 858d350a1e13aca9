/*
 * Robolectric tests that each start from MainActivity against a fresh local backend. Every test
 * also gets its own ANDROID_ID and reset static coins and videoCode, so no state carries over
 * between tests through those. The tests cover the coin counter and its sync with the backend, the
 * camera and gallery paths that spend a coin and pass a URI to CroppingActivity, the more-apps
 * grid and list, the tutorial player and saved photos. One test also covers how the screens behave
 * when every request returns HTTP 500. A screen started by a click is read from the shadow's queue
 * of started intents, and when the test goes on inside it, that screen is built from that exact
 * intent.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import backend.BackendServer;
import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.TestBackend;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, from coins to saved photos, each run from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Kept so stopBackend() can shut it down after each test.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserSharePreferences usp = new UserSharePreferences();

    @Before
    public void freshProcess() {
        server = TestBackend.start();
        // System.nanoTime() gives each test its own device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        // These statics live in the JVM across tests, so they are reset here rather than left from
        // an earlier test.
        MainActivity.coins = 0;
        MainActivity.videoCode = "";
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads a TextView's current text by id; a view of another type would fail the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue and fails at once if the click started nothing.
     */
    private Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the message view of the most recently created dialog, which is where the alert text is
     * shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mainScreenShowsCoinsAndStoreTiles() {
        // Checks that the manifest's launcher entry is MainActivity, then starts it the way the
        // system would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The tile texts are filled only once the apps list arrives, so the fifth tile having text
        // means all five are set.
        TestBackend.waitFor("five tiles", () -> text(main, R.id.txt5).length() > 0);
        assertEquals("0", text(main, R.id.totalCoins));
        assertEquals("Suit Maker", text(main, R.id.txt2));
        // The second tile opens the store page for the package at index 1 of the loaded data.
        click(main, R.id.linlayapp2);
        assertEquals("market://details?id=" + MainActivity.data.get(1).getPackage_name(), next(main).getDataString());
    }

    @Test
    public void firstStartWithoutNetworkGivesFiveCoins() {
        // With no active network, first start gives 5 coins, stores them and shows the
        // turn-on-data dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertEquals("5", text(main, R.id.totalCoins));
        assertEquals(5, usp.getUserCoins(main));
        assertEquals("Please turn on your data", dialogMessage());
    }

    @Test
    public void earnedCoinsReachTheBackendAndALaterStartSyncsSettingsAndBanner() {
        MainActivity first = start();
        // Runs the work the first start posted before the reward buttons are used.
        shadowOf(first.getMainLooper()).idle();
        click(first, R.id.btnGetCoins); // rewarded video, reward 1 before any sync
        assertEquals("1", text(first, R.id.totalCoins));
        click(first, R.id.btnGetCoins); // none loaded now: the StartApp video instead
        TestBackend.waitFor("StartApp reward", () -> text(first, R.id.totalCoins).equals("2"));
        // Advances the looper clock by 8 seconds so delayed tasks of the first start run.
        shadowOf(first.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(usp.getDeviceToken(first).length() > 0); // the push token is registered

        // A second start on the same device reads back what the first sent, e.g. the 2 coins kept
        // by the backend.
        MainActivity later = start();
        shadowOf(later.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The banner screen is started only after the sync, so the test waits for a started
        // intent.
        TestBackend.waitFor("banner screen", () -> shadowOf(later).peekNextStartedActivity() != null);
        assertEquals("2", text(later, R.id.totalCoins)); // the backend kept what updateCoin sent
        // Reward value and ad load time come from the backend's settings, not from defaults.
        assertEquals(2, usp.getRewardValueAfterAd(later));
        assertEquals(30, usp.getAdsLoadTime(later));
        assertEquals("ca-app-pub-3940256099942544/1033173712", usp.getInterstitalId(later));
        assertEquals(R.drawable.ic_tutorial, shadowOf(((android.widget.ImageView) later.findViewById(R.id.iv_btnVideo)).getDrawable()).getCreatedFromResId());
        assertEquals("TshirtTut01", MainActivity.videoCode);
        assertTrue(new File(later.getFilesDir(), "banner.jpg").length() > 0);

        Intent banner = next(later);
        // Built from the banner intent; Install opens the store for its package_name extra and
        // Close finishes the screen.
        InstallApplicationActivity install = Robolectric.buildActivity(InstallApplicationActivity.class, banner).setup().get();
        click(install, R.id.btn_install);
        assertEquals("market://details?id=" + banner.getStringExtra("package_name"), next(install).getDataString());
        click(install, R.id.btn_close);
        assertTrue(install.isFinishing());

        click(later, R.id.btnGetCoins);
        assertEquals("4", text(later, R.id.totalCoins)); // reward value 2 from the sync
    }

    @Test
    public void cameraSpendsACoinAndCropsTheCapture() {
        // Two coins: the first camera tap spends one before the permission is asked for, leaving
        // 1.
        usp.setUserCoins(app, 2);
        MainActivity main = start();
        click(main, R.id.btnCamera);
        assertEquals(1, usp.getUserCoins(main));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by calling the callback directly with the request code and
        // permission this test pairs with the camera.
        main.onRequestPermissionsResult(10002, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("pelnobex.man.tshirt.photo.editor.pelnobex.man.tshirt.photo.editor.provider", output.getAuthority());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // Even with null result data, the capture's output URI is passed on as the crop screen's
        // geturi extra.
        Intent crop = next(main);
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.toString(), crop.getStringExtra("geturi"));

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main, R.id.btnCamera); // the camera permission is held now: the camera opens at once
        capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // Cleared so the null check below sees only what the cancelled capture starts.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity()); // nothing taken, nothing to crop
        // Storage reading was denied above, so this tap asks for it, and the grant passed next
        // opens SavedActivity.
        click(main, R.id.btnSavedPhoto);
        main.onRequestPermissionsResult(10001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SavedActivity.class.getName(), next(main).getComponent().getClassName());

        // Two camera opens have used both coins (2, then 1, then 0), so this tap shows the
        // earn-coins dialog instead.
        click(main, R.id.btnCamera);
        assertEquals("Please earn coins by watching video", dialogMessage());
    }

    @Test
    public void galleryPickOpensCropping() {
        // Three coins: opening the gallery spends one and shows 2 before anything is picked.
        usp.setUserCoins(app, 3);
        MainActivity main = start();
        click(main, R.id.btnGallery);
        assertEquals("2", text(main, R.id.totalCoins));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI must reach the crop screen unchanged as geturi.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), next(main).getStringExtra("geturi"));
    }

    @Test
    public void moreAppsGridAndListOpenStoreAndShare() {
        MainActivity main = start();
        click(main, R.id.btnMoreAppsHome);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewApps);
        // Waits until the dialog's grid has an adapter and has laid out all five apps.
        TestBackend.waitFor("apps grid", () -> grid.getAdapter() != null && grid.getChildCount() == 5);
        grid.getChildAt(0).findViewById(R.id.btnAppLink).performClick();
        // The first cell's link targets the package at index 0 of the loaded data.
        assertTrue(next(main).getDataString().endsWith("id=" + MainActivity.data.get(0).getPackage_name()));

        click(main, R.id.getMoreApps);
        Intent intent = next(main);
        assertEquals(MoreApplications.class.getName(), intent.getComponent().getClassName());
        MoreApplications more = Robolectric.buildActivity(MoreApplications.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.rvMoreAppsFrames);
        // Rows appear only after the applications list loads.
        TestBackend.waitFor("applications", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.appName)).getText().toString();
        row.findViewById(R.id.fieldLinlay).performClick();
        assertTrue(next(more).getDataString().startsWith("market://details?id="));
        row.findViewById(R.id.appLinkShare).performClick();
        Intent share = next(more).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text names the app shown in the tapped row.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, Download " + name + " from here : "));
    }

    @Test
    public void tutorialPlaysTheVideoAndATapLoadsAnother() {
        // Preset so the player has a video to load without waiting for a sync.
        MainActivity.videoCode = "TshirtTut01";
        MainActivity main = start();
        click(main, R.id.iv_btnVideo);
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, next(main)).setup().get();
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        RecyclerView videos = player.findViewById(R.id.rvYoutubeVideos);
        // More than one row is needed so there is a second video to tap.
        TestBackend.waitFor("video list", () -> videos.getChildCount() > 1);
        assertEquals("TshirtTut01", view.getLoadedVideo());
        videos.getChildAt(1).performClick();
        // Tapping the second row loads a different, non-empty video id.
        assertTrue(!"TshirtTut01".equals(view.getLoadedVideo()) && view.getLoadedVideo().length() > 0);
    }

    @Test
    public void serverErrorsLeaveTheMainScreenAndTheVideoListUsable() {
        // Every request now gets HTTP 500; the four requests are noted on the lines below, and the
        // test waits until all four have failed.
        HttpServer failing = TestBackend.failing();
        try {
            MainActivity main = start(); // getApps
            click(main, R.id.btnCamera); // no coins: updateCoin
            click(main, R.id.btnMoreAppsHome); // getApps
            Robolectric.buildActivity(YoutubePlayerActivity.class).setup(); // youtubeVideoList
            TestBackend.waitForFailures(4);
            // Coins stay 0 after the failed sync, and the more-apps dialog hides its progress
            // image after its failed load.
            assertEquals("0", text(main, R.id.totalCoins));
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.progressImg1).getVisibility());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void savedPhotosNewestFirstOpenPagerAndShare() throws Exception {
        MainActivity main = start();
        click(main, R.id.btnSavedPhoto);
        // Built before any photo exists, so it shows its no-data view.
        SavedActivity empty = Robolectric.buildActivity(SavedActivity.class).setup().get();
        TestBackend.waitFor("no data", () -> empty.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // With no images to show, share starts nothing.
        ImageViewActivity nothing = Robolectric.buildActivity(ImageViewActivity.class).setup().get();
        shadowOf(nothing).clearNextStartedActivities();
        click(nothing, R.id.appLinkbtnShare);
        assertNull(shadowOf(nothing).getNextStartedActivity());

        // Both file names sit in the folder the saved grid reads from external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Man T-Shirt");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        assertTrue(new File(folder, "ManTShirt_1.jpg").createNewFile() && new File(folder, "ManTShirt_2.jpg").createNewFile());
        // The earlier saved-photo tap asked for storage reading, since it had not been granted.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(10001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class, next(main)).setup().get();
        RecyclerView grid = saved.findViewById(R.id.PhoneImageGrid);
        TestBackend.waitFor("saved grid", () -> grid.getChildCount() == 2);
        // The first cell shares ManTShirt_2.jpg, the file created second, so the later file is
        // listed first.
        grid.getChildAt(0).findViewById(R.id.appLinkbtnShare).performClick();
        Intent share = next(saved).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ManTShirt_2.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // Taps the second cell, ManTShirt_1.jpg, so the pager should open at that image.
        grid.getChildAt(1).findViewById(R.id.thumbImage).performClick();

        ImageViewActivity pager = Robolectric.buildActivity(ImageViewActivity.class, next(saved)).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        TestBackend.waitFor("pager", () -> viewPager.getAdapter() != null);
        assertEquals(2, viewPager.getAdapter().getCount());
        click(pager, R.id.appLinkbtnShare); // the pager opened at the tapped image
        share = next(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ManTShirt_1.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
