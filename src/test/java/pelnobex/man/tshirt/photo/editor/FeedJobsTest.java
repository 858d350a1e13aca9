/*
 * Robolectric tests of the feed screen, reached the way a user reaches it, against a local
 * BackendServer whose URL TestBackend installs before any activity starts. Setup stores 7 coins,
 * opens the feed through the main screen's feeds button and waits for the first page. The helpers
 * below read the backend's own view of the feed, wait for rows to be bound and run the login
 * screen for a result. This lets each test compare what the screen shows with what the backend
 * kept. Every wait runs the main looper, since network callbacks land there.
 */
package pelnobex.man.tshirt.photo.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;
import pelnobex.man.tshirt.photo.editor.activities.FeedsActivity;
import pelnobex.man.tshirt.photo.editor.activities.MainActivity;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.Post_list;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import pelnobex.man.tshirt.photo.editor.utils.UserSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric's emulated framework at API level 35, so started activities, dialogs, toasts
 * and permissions are inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedJobsTest {
    /**
     * Kept so stop() can shut the server down after each test.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences the app reads, used both to seed coins and to check the stored login and
     * user id.
     */
    private final UserSharePreferences usp = new UserSharePreferences();
    /**
     * Held so the last test can pause and resume the feed screen.
     */
    private ActivityController<FeedsActivity> screen;
    private FeedsActivity feed;
    /**
     * Tests detect a reload by comparing this list's adapter object before and after, since the
     * feed replaces it.
     */
    private RecyclerView list;

    @Before
    public void openFeedFromMain() {
        // Started before any activity so ServiceGenerator already points at it when the first
        // request goes out.
        server = TestBackend.start();
        usp.setUserCoins(app, 7);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnFeeds).performClick();
        // Built from the intent the click really started, so the feed gets exactly the extras
        // MainActivity puts in it.
        screen = Robolectric.buildActivity(FeedsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        feed = screen.get();
        list = feed.findViewById(R.id.rvFeeds);
        // The adapter stays null until the first page's response has been handled on the main
        // looper.
        TestBackend.waitFor("first page", () -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        MyConstant.pdDismiss(); // its static dialog would outlive this test's window
        server.stop();
    }

    /** Posts of the first page as the backend gives them to the stored user. */
    private Post_list[] backendFeed() {
        // Asks as the stored user, so is_fav reflects that user's likes; the checked IOException
        // is wrapped because waitFor's BooleanSupplier lambdas cannot throw it.
        try {
            return ServiceGenerator.createService(RequestInterface.class, "basic", "1234")
                    .feedList(MyConstant.feed_list, "k", "android", "0", usp.getUserId(app)).execute().body().getPost_list();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private View row(int position, int id) {
        // A view holder exists only once the row is laid out, which can need looper turns after a
        // scroll or a reload.
        TestBackend.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps Login and returns the login screen it starts for a result. */
    private ShadowActivity.IntentForResult loginScreen() {
        feed.findViewById(R.id.btnLogin).performClick();
        return shadowOf(feed).getNextStartedActivityForResult();
    }

    /** Runs the login screen as the device would and hands its result back to the feed. */
    private void logIn() throws Exception {
        // Remembered so the wait below can tell that login made the feed install a new adapter.
        RecyclerView.Adapter before = list.getAdapter();
        ShadowActivity.IntentForResult login = loginScreen();
        // The class comes from the started intent, so whatever login screen the feed chose is the
        // one that runs.
        Class<? extends Activity> screenClass = Class.forName(login.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create() runs, so the result code and intent read next must already be set during
        // creation.
        ShadowActivity answered = shadowOf(Robolectric.buildActivity(screenClass, login.intent).create().get());
        shadowOf(feed).receiveResult(login.intent, answered.getResultCode(), answered.getResultIntent());
        TestBackend.waitFor("login and reload", () -> usp.getIsLogin(app) && list.getAdapter() != before);
    }

    @Test
    public void feedShowsCoinsAndFirstPageThenAddsNextPageAtTheEnd() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // feedCoins is a static view that shows the 7 coins stored in setup.
        assertEquals("7", FeedsActivity.feedCoins.getText().toString());
        int firstPage = list.getAdapter().getItemCount();
        assertTrue(firstPage > 1);
        // Scrolling to the last row makes the feed ask for the next page; a first page of, say, 10
        // rows must then grow past 10.
        list.scrollToPosition(firstPage - 1);
        TestBackend.waitFor("next page", () -> list.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void likeNeedsLoginThenLikeAndUnlikeReachTheBackend() throws Exception {
        // No user is stored yet, so the like is refused with a toast.
        row(0, R.id.likeFeed).performClick();
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());
        shadowOf(feed).receiveResult(loginScreen().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.btnLogin).getVisibility());

        logIn();
        assertFalse(usp.getUserId(app).isEmpty());
        assertEquals(View.GONE, feed.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.btnPost).getVisibility());

        // The baseline is read from the backend, so the screen's count and the server's count are
        // both checked against it.
        int before = Integer.parseInt(backendFeed()[0].getLike_count());
        TextView likes = (TextView) row(0, R.id.totalLikes);
        row(0, R.id.likeFeed).performClick();
        // The count changes on the click itself, e.g. 4 becomes 5, before any reply; the wait then
        // needs the backend to show 5 with is_fav "1".
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        TestBackend.waitFor("like kept", () -> is(backendFeed()[0], before + 1, "1"));

        row(0, R.id.likeFeed).performClick();
        assertEquals(String.valueOf(before), likes.getText().toString());
        TestBackend.waitFor("unlike kept", () -> is(backendFeed()[0], before, "0"));

        // From here every request gets HTTP 500, so two clicks must send two requests and their
        // failure callbacks must run without breaking the test.
        HttpServer failing = TestBackend.failing();
        try {
            row(0, R.id.likeFeed).performClick();
            row(0, R.id.likeFeed).performClick();
            TestBackend.waitForFailures(2);
        } finally {
            // In finally so the port is released even when a wait times out.
            failing.stop(0);
        }
    }

    private boolean is(Post_list post, int likes, String fav) {
        // Counts are compared as text because Post_list holds them as strings.
        return post.getLike_count().equals(String.valueOf(likes)) && post.getIs_fav().equals(fav);
    }

    @Test
    public void postedPictureComesFirstWithItsShareIconWhichShares() throws Exception {
        // Posting is done as a logged-in user, whose id the new post must carry.
        logIn();
        File picture = new File(app.getCacheDir(), "shirt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG, so the picked URI points at a decodable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The backend lists newest first, so a changed id at index 0 means the new post arrived.
        String topBefore = backendFeed()[0].getPost_id();
        assertNotEquals(View.VISIBLE, row(0, R.id.shareFeed).getVisibility());
        RecyclerView.Adapter shown = list.getAdapter();
        feed.findViewById(R.id.btnPost).performClick();
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's URI is handed back as the picker's result, which opens the title
        // dialog.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedTitle)).setText("My shirt");
        Glide.with((Activity) feed).pauseRequests(); // the new rows' pictures wait, as the adapter asks Glide for them
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("post on top", () -> !backendFeed()[0].getPost_id().equals(topBefore));
        Post_list top = backendFeed()[0];
        assertEquals("My shirt", top.getTitle());
        assertEquals(usp.getUserId(app), top.getUser_id());

        // The feed reloads after posting; rows are read only from the new adapter.
        TestBackend.waitFor("feed reloaded", () -> list.getAdapter() != shown);
        View share = row(0, R.id.shareFeed);
        assertEquals(View.VISIBLE, share.getVisibility());
        shadowOf(feed).clearNextStartedActivities();
        share.performClick(); // before its picture is shown: nothing to share yet
        assertNull(shadowOf(feed).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Glide.with((Activity) feed).resumeRequests();
        ImageView image = (ImageView) row(0, R.id.feedImage);
        TestBackend.waitFor("picture shown", () -> image.getDrawable() instanceof BitmapDrawable);
        // The row's progress bar is hidden once its picture has loaded.
        assertEquals(View.GONE, row(0, R.id.progressBar).getVisibility());
        share.performClick();
        // Sharing wraps an ACTION_SEND with the picture as stream inside a chooser.
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A pause and resume must not bring a progress dialog back.
        screen.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
