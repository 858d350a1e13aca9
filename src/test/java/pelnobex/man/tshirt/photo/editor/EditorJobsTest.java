/*
 * Runs the crop screen and the editor's jobs inside Robolectric with native graphics, so the tests
 * check real pixels. Helpers build a two-colour picture on external storage and decode results
 * back from file URIs. They also drive touches, tap RecyclerView rows once they are bound, and
 * read the shirt colour from the frame view. Screens hand results to the editor through static
 * fields of NewEditingActivityfinal, which the editor consumes when it starts or resumes. setUp
 * clears those fields so each test begins with nothing pending.
 */
package pelnobex.man.tshirt.photo.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import backend.BackendServer;
import pelnobex.man.tshirt.photo.editor.activities.CroppingActivity;
import pelnobex.man.tshirt.photo.editor.activities.FramesActivity;
import pelnobex.man.tshirt.photo.editor.activities.NewEditingActivityfinal;
import pelnobex.man.tshirt.photo.editor.activities.SavedActivity;
import pelnobex.man.tshirt.photo.editor.activities.StickersActivity;
import pelnobex.man.tshirt.photo.editor.activities.TextEditingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop and the editor's jobs (frames, stickers, text, effects, save) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // These static hand-off fields outlive a single activity, so they are emptied before each
        // test to keep a leftover value from being applied.
        NewEditingActivityfinal.edited = NewEditingActivityfinal.stickerUrl = NewEditingActivityfinal.imageLink = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A 400x200 picture, left half red, right half blue. */
    static String picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled blue first, and the red rectangle then covers x 0 to 200,
        // leaving the right half blue.
        b.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(b).drawRect(0, 0, 200, 200, red);
        File f = new File(Environment.getExternalStorageDirectory(), "picture.png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returned as a file URI string, the form the screens expect in their "geturi" extra.
        return Uri.fromFile(f).toString();
    }

    static Bitmap decode(String uri) throws Exception {
        // Only file URIs work here, since the path is opened directly.
        return BitmapFactory.decodeStream(new FileInputStream(Uri.parse(uri).getPath()));
    }

    static void drag(View v, float x, float y, float toX, float toY) {
        // All three events share time 0, and the single move carries the whole offset, so the view
        // sees one jump from start to end.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static void tap(RecyclerView rv, int pos, int viewId) {
        // A row off screen has no view holder, so the list is scrolled first and the tap waits
        // until the row is bound.
        rv.scrollToPosition(pos);
        TestBackend.waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(viewId).performClick();
    }

    static Bitmap draw(View v) {
        // The bitmap matches the view's laid-out size, so pixel coordinates are view coordinates.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The colour of the (one-coloured) shirt in the frame view. */
    static int shirt(ImageView frame) {
        // 0 means no frame is loaded yet, which lets callers wait on a non-zero colour.
        if (frame.getDrawable() == null)
            return 0;
        Bitmap b = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // Samples the middle column three quarters down; for example, a 400x400 frame bitmap gives
        // pixel (200,300).
        return b.getPixel(b.getWidth() / 2, b.getHeight() * 3 / 4);
    }

    ActivityController<NewEditingActivityfinal> editor() throws Exception {
        Intent i = new Intent().putExtra("geturi", picture());
        ActivityController<NewEditingActivityfinal> c = Robolectric.buildActivity(NewEditingActivityfinal.class, i).setup();
        ImageView frame = c.get().findViewById(R.id.frame);
        // The editor loads its first frame from the backend, so tests wait for it before touching
        // anything.
        TestBackend.waitFor("first frame", () -> frame.getDrawable() != null);
        return c;
    }

    @Test
    public void cropMovesAndSizesTheFrameThenOpensTheEditor() throws Exception {
        Intent i = new Intent().putExtra("geturi", picture());
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class, i).setup().get();
        View view = ((ViewGroup) crop.findViewById(R.id.cropContainer)).getChildAt(0);
        // s is the factor the crop view fits the 400x200 bitmap with; an 800x600 view gives min(2,
        // 3) = 2.
        float s = Math.min(view.getWidth() / 400f, view.getHeight() / 200f);
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        drag(view, cx, cy, cx + 1000, cy); // the frame (bitmap 50..350 x 25..175) stops at the right edge
        // After the first drag the 300x150 frame spans bitmap x 100 to 400, so its bottom-right
        // corner sits at centre plus (200, 75) scaled. Pulling it 100 px left leaves x 100 to 300.
        drag(view, cx + 200 * s, cy + 75 * s, cx + 100 * s, cy + 75 * s); // its corner narrows it by 100 px

        crop.findViewById(R.id.btnCrop).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(NewEditingActivityfinal.class.getName(), next.getComponent().getClassName());
        Bitmap cut = decode(next.getStringExtra("geturi"));
        // The cut is 200x150. Its x 5 maps to bitmap x 105, in the red half, and its x 194 to
        // bitmap x 294, in the blue half.
        assertEquals(200, cut.getWidth());
        assertEquals(150, cut.getHeight());
        assertTrue(Color.red(cut.getPixel(5, 75)) > 200 && Color.blue(cut.getPixel(194, 75)) > 200);

        Intent bad = new Intent().putExtra("geturi", "file:///nothing.jpg");
        // A picture that cannot be loaded makes the crop screen finish right away.
        assertTrue(Robolectric.buildActivity(CroppingActivity.class, bad).setup().get().isFinishing());
    }

    @Test
    public void framesPageInFromTheBackendAndTheGridChoiceIsApplied() throws Exception {
        ActivityController<NewEditingActivityfinal> c = editor();
        NewEditingActivityfinal editor = c.get();
        RecyclerView strip = editor.findViewById(R.id.rvFrames);
        ImageView frame = editor.findViewById(R.id.frame);
        // The strip starts with one page of 6 frames; scrolling to its last item loads the next
        // page, which brings it to 8.
        assertEquals(6, strip.getAdapter().getItemCount());
        strip.scrollToPosition(5);
        TestBackend.waitFor("next page", () -> strip.getAdapter().getItemCount() == 8);
        int red = shirt(frame);
        tap(strip, 7, R.id.imageview);
        // The frame at position 7 has a differently coloured shirt, so the sampled colour must
        // change and stay non-zero.
        TestBackend.waitFor("brown shirt", () -> shirt(frame) != red && shirt(frame) != 0);

        // Tool 0 opens the full frames grid as a separate screen.
        tap(editor.findViewById(R.id.rvTools), 0, R.id.imageview);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), next.getComponent().getClassName());
        FramesActivity grid = Robolectric.buildActivity(FramesActivity.class, next).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rvFrames);
        TestBackend.waitFor("grid", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        RecyclerView.Adapter firstPage = rv.getAdapter();
        rv.scrollBy(0, 10000);
        TestBackend.waitFor("grid's next page", () -> rv.getAdapter().getItemCount() == 8);
        // The next page is appended to the same adapter instead of replacing it.
        assertSame(firstPage, rv.getAdapter());
        tap(rv, 1, R.id.relImage);
        assertTrue(grid.isFinishing());
        // Picking a frame only sets imageLink and finishes the grid; the editor applies and clears
        // it when it resumes.
        c.pause().resume();
        assertEquals("", NewEditingActivityfinal.imageLink);
        TestBackend.waitFor("blue shirt", () -> Color.blue(shirt(frame)) > Color.red(shirt(frame)));
    }

    @Test
    public void framesAndStickersScreensSurviveServerErrors() {
        HttpServer failing = TestBackend.failing();
        try {
            Robolectric.buildActivity(FramesActivity.class).setup();
            TestBackend.waitForFailures(1);
            // A failing server shows an "Error" toast and must still close the loading dialog.
            assertEquals("Error", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Robolectric.buildActivity(StickersActivity.class).setup();
            // The failure count is cumulative: 1 from the frames screen plus 2 from the sticker
            // pages the pager holds.
            TestBackend.waitForFailures(3); // the two sticker pages the pager holds
        } finally {
            failing.stop(0);
        }
        // With the server stopped nothing listens, and the connection failure must also close the
        // loading dialog.
        Robolectric.buildActivity(FramesActivity.class).setup(); // nothing answers at all now
        TestBackend.waitFor("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStickerFromACategoryPageIsAddedAndMoves() throws Exception {
        StickersActivity stickers = Robolectric.buildActivity(StickersActivity.class).setup().get();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the page at position 0.
        Fragment caps = stickers.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.stickerPager + ":0");
        RecyclerView grid = caps.getView().findViewById(R.id.stickerRecyclerView);
        TestBackend.waitFor("caps", () -> grid.getAdapter().getItemCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(grid, 1, R.id.imageview);
        // Tapping a sticker stores its URL in the static hand-off field and closes the sticker
        // screen.
        assertTrue(NewEditingActivityfinal.stickerUrl.endsWith("cap2.png"));
        assertTrue(stickers.isFinishing());

        ViewGroup area = editor().get().findViewById(R.id.editArea);
        // The editor consumes stickerUrl on start, so it is empty again and the sticker is the
        // third child of the edit area.
        assertEquals("", NewEditingActivityfinal.stickerUrl);
        ImageView sticker = (ImageView) area.getChildAt(2);
        TestBackend.waitFor("sticker image", () -> sticker.getDrawable() != null);
        drag(sticker, 10, 10, 60, 40);
        // Dragging from (10,10) to (60,40) moves the sticker by (50,30), applied as translation.
        assertEquals(50, sticker.getTranslationX(), 0.1);
        assertEquals(30, sticker.getTranslationY(), 0.1);
    }

    @Test
    public void textFromTheTextScreenIsDrawnWithItsStyle() throws Exception {
        TextEditingActivity text = Robolectric.buildActivity(TextEditingActivity.class).setup().get();
        ((TextView) text.findViewById(R.id.etapply)).setText("Hello");
        // Font row 2 is the one drawn from asset 3.ttf, which the width check below confirms.
        tap(text.findViewById(R.id.rvfontStyles), 2, R.id.fontfamilytext);
        TextView sample = text.findViewById(R.id.sampleText);
        // Italic and bold each toggle: a second press turns them off, and the third bold press
        // turns bold back on.
        text.findViewById(R.id.textItalic).performClick();
        assertTrue(sample.getTypeface().isItalic());
        text.findViewById(R.id.textItalic).performClick();
        assertFalse(sample.getTypeface().isItalic());
        text.findViewById(R.id.textBold).performClick();
        text.findViewById(R.id.textBold).performClick();
        assertFalse(sample.getTypeface().isBold());
        text.findViewById(R.id.textBold).performClick();
        text.findViewById(R.id.textUnderline).performClick();
        ((SeekBar) text.findViewById(R.id.seekbar)).setProgress(40);
        text.findViewById(R.id.btnSetColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the colour choice reaches the screen before Done is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.doneEditing).performClick();
        assertTrue(text.isFinishing());

        ViewGroup area = editor().get().findViewById(R.id.editArea);
        // The editor takes the text from the static hand-off field on start and clears it.
        assertEquals("", NewEditingActivityfinal.edited);
        TextView added = (TextView) area.getChildAt(2);
        assertEquals("Hello", added.getText().toString());
        assertTrue(added.getTypeface().isBold());
        Paint font3 = new Paint(added.getPaint());
        font3.setTypeface(Typeface.create(Typeface.createFromAsset(text.getAssets(), "3.ttf"), Typeface.BOLD));
        // Equal widths for "Hello" show that the bold 3.ttf face was applied.
        assertEquals(font3.measureText("Hello"), added.getPaint().measureText("Hello"), 0.01);
        assertTrue((added.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(0.4f, added.getAlpha(), 0.001);
        assertEquals(Color.WHITE, added.getCurrentTextColor());
    }

    @Test
    public void anEffectChangesThePhotosColours() throws Exception {
        NewEditingActivityfinal editor = editor().get();
        View photo = editor.findViewById(R.id.photo);
        // A quarter of the width and half the height falls in the picture's red half.
        int x = photo.getWidth() / 4, y = photo.getHeight() / 2;
        assertEquals(Color.RED, draw(photo).getPixel(x, y));
        tap(editor.findViewById(R.id.rvEffects), 1, R.id.imageview);
        int gray = draw(photo).getPixel(x, y);
        // Effect 1 turns red into an even gray: red equals green and red is below 100.
        assertTrue(Color.red(gray) < 100 && Color.red(gray) == Color.green(gray));
    }

    @Test
    public void saveWritesTheComposedPictureThatSavedActivityLists() throws Exception {
        NewEditingActivityfinal editor = editor().get();
        RecyclerView tools = editor.findViewById(R.id.rvTools);
        File dir = new File(Environment.getExternalStorageDirectory(), "Man T-Shirt");
        // Tool 3 saves. Without storage permission it only asks for WRITE_EXTERNAL_STORAGE and
        // writes nothing.
        tap(tools, 3, R.id.imageview);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dir.exists());

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Effect 3 inverts the colours, so the red half turns cyan in the saved file.
        tap(editor.findViewById(R.id.rvEffects), 3, R.id.imageview);
        tap(tools, 3, R.id.imageview);
        // Tool 4 shares the saved file through a chooser, whose inner intent carries its URI.
        tap(tools, 4, R.id.imageview);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        Bitmap b = decode(Uri.fromFile(saved[0]).toString());
        // One tenth of the width sits on the inverted photo. The centre, four fifths down, sits
        // under the red shirt frame drawn over it.
        int inverted = b.getPixel(b.getWidth() / 10, b.getHeight() / 2), shirt = b.getPixel(b.getWidth() / 2, b.getHeight() * 4 / 5);
        assertTrue(Color.red(inverted) < 30 && Color.blue(inverted) > 220); // the red photo turned cyan
        assertTrue(Color.red(shirt) > 200 && Color.blue(shirt) < 100); // under the red shirt frame
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved[0].getName()));

        SavedActivity list = Robolectric.buildActivity(SavedActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.PhoneImageGrid);
        TestBackend.waitFor("saved list", () -> grid.getAdapter() != null);
        // SavedActivity lists exactly the one file written to the "Man T-Shirt" folder.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
