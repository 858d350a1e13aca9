/*
 * The editor loads the photo into a zoomable ImageViewTouch and loads frame images from the
 * backend, one page at a time, into a horizontal strip. The first frame received becomes the
 * default frame. An effects strip applies colour matrices to the photo, and a tool strip opens the
 * frame, sticker and text screens or saves and shares. Those screens report back through the
 * static fields, and onResume applies each one once and clears it. Every change clears savedFile,
 * so Share writes a fresh file when the picture has changed since the last save. save() draws the
 * whole editArea into a JPEG.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import pelnobex.man.tshirt.photo.editor.R;
import pelnobex.man.tshirt.photo.editor.adapter.EffectsHorizontalAdapter;
import pelnobex.man.tshirt.photo.editor.adapter.HorizontalAdapter;
import pelnobex.man.tshirt.photo.editor.adapter.LoadMoreFramesAdapter;
import pelnobex.man.tshirt.photo.editor.interfaces.OnItemSelectListener;
import pelnobex.man.tshirt.photo.editor.interfaces.RequestInterface;
import pelnobex.man.tshirt.photo.editor.model.Data;
import pelnobex.man.tshirt.photo.editor.model.Data2;
import pelnobex.man.tshirt.photo.editor.model.FramePojo;
import pelnobex.man.tshirt.photo.editor.model.Frame_list;
import pelnobex.man.tshirt.photo.editor.model.FramesList;
import pelnobex.man.tshirt.photo.editor.utils.MyConstant;
import pelnobex.man.tshirt.photo.editor.utils.ServiceGenerator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The editor: the cropped photo (the "geturi" extra) under a T-shirt frame, with stickers and
 * texts on top. Other screens hand their choice back through the static fields, applied once in
 * onResume.
 */
public class NewEditingActivityfinal extends AppCompatActivity {

    /**
     * An empty string means nothing is pending; edited counts only when it equals "yes". Being
     * static, the values outlive any one activity instance.
     */
    public static String edited = "", stickerUrl = "", imageLink = "";

    /**
     * Colour matrices of the effects strip: none, grayscale, sepia, invert.
     */
    static final float[][] EFFECTS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.21f, .72f, .07f, 0, 0, .21f, .72f, .07f, 0, 0, .21f, .72f, .07f, 0, 0, 0, 0, 0, 1, 0},
            {.39f, .77f, .19f, 0, 0, .35f, .69f, .17f, 0, 0, .27f, .53f, .13f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    /**
     * The tool strip: frames grid, stickers, text, save, share.
     */
    static final int[] TOOLS = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_add,
            android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_save, android.R.drawable.ic_menu_share};

    /**
     * Holds the photo, the frame and every added item; save() draws it as a whole.
     */
    FrameLayout editArea;
    ImageViewTouch photo;
    ImageView frame;
    RecyclerView rvFrames, rvEffects, rvTools;
    LinearLayoutManager framesManager;
    LoadMoreFramesAdapter framesAdapter;
    ArrayList<FramesList> frames = new ArrayList<>();
    /**
     * loading blocks a second frames request while one is in flight; lastPage stops paging after
     * an empty or failed-status reply.
     */
    boolean loading, lastPage;
    /**
     * The last saved picture; cleared by every change, so Share saves again when needed.
     */
    File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_editing);
        editArea = findViewById(R.id.editArea);
        photo = findViewById(R.id.photo);
        frame = findViewById(R.id.frame);
        rvFrames = findViewById(R.id.rvFrames);
        rvEffects = findViewById(R.id.rvEffects);
        rvTools = findViewById(R.id.rvTools);

        try {
            photo.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // The photo is decoded at full size, with no sampling; on failure only a toast shows
            // and the editor stays open.
            photo.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("geturi")))));
        } catch (Exception e) {
            Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
        }
        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any pan or zoom makes the last saved file stale; returning false leaves the
                // gesture to ImageViewTouch.
                savedFile = null;
                return false;
            }
        });

        framesManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFrames.setLayoutManager(framesManager);
        framesAdapter = new LoadMoreFramesAdapter(frames, this, new OnItemSelectListener() {
            @Override
            public void onClick(View v, int pos) {
                // pos indexes the same frames list the adapter shows.
                setFrame(frames.get(pos).getFrame_image());
            }
        });
        rvFrames.setAdapter(framesAdapter);
        rvFrames.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A request goes out when the last loaded frame comes into view, unless one is
                // already running or the last page was reached.
                if (!loading && !lastPage && framesManager.findLastVisibleItemPosition() >= frames.size() - 1)
                    loadFrames();
            }
        });
        loadFrames();

        ArrayList<Data> effects = new ArrayList<>();
        // One logo thumbnail is added per matrix, so the strip has as many items as EFFECTS has
        // rows.
        for (int i = 0; i < EFFECTS.length; i++)
            effects.add(new Data(R.drawable.logo));
        rvEffects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffects.setAdapter(new EffectsHorizontalAdapter(effects, this, new OnItemSelectListener() {
            @Override
            public void onClick(View v, int pos) {
                // pos selects the matrix; row 0 is the identity, which shows the photo unchanged.
                photo.setColorFilter(new ColorMatrixColorFilter(EFFECTS[pos]));
                savedFile = null;
            }
        }));
        // Each thumbnail previews its own effect on the logo.
        rvEffects.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ((ImageView) view.findViewById(R.id.imageview)).setColorFilter(new ColorMatrixColorFilter(EFFECTS[rvEffects.getChildAdapterPosition(view)]));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        ArrayList<Data2> tools = new ArrayList<>();
        // The order of the icons fixes the positions that tool() expects: 0 frames, 1 stickers, 2
        // text, 3 save, 4 share.
        for (int icon : TOOLS)
            tools.add(new Data2(icon));
        rvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTools.setAdapter(new HorizontalAdapter(tools, this, new OnItemSelectListener() {
            @Override
            public void onClick(View v, int pos) {
                tool(pos);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!imageLink.equals("")) {
            // Each pending value is cleared after use, so it is applied once and not again on the
            // next resume.
            setFrame(imageLink);
            imageLink = "";
        }
        if (!stickerUrl.equals("")) {
            ImageView sticker = new ImageView(this);
            // 120 dp in pixels; at density 3 that is 360 px.
            int size = (int) (120 * getResources().getDisplayMetrics().density);
            addItem(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            Glide.with(this).load(stickerUrl).into(sticker);
            stickerUrl = "";
        }
        if (edited.equals("yes")) {
            TextView text = new TextView(this);
            text.setText(MyConstant.EDITED_TEXT_STRING);
            text.setTextSize(30);
            // The font is loaded from assets by the stored family name plus ".ttf", with the
            // stored style.
            text.setTypeface(Typeface.createFromAsset(getAssets(), MyConstant.EDITED_TEXT_FONTFAMILY + ".ttf"), MyConstant.EDITED_TEXT_TYPEFACE);
            if (MyConstant.EDITED_TEXT_UNDERLINE)
                text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The opacity is stored as a percentage: 80 gives an alpha of 0.8.
            text.setAlpha(MyConstant.EDITED_TEXT_OPACITY / 100f);
            text.setTextColor(MyConstant.EDITED_TEXT_COLOR);
            addItem(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            edited = "";
        }
    }

    void tool(int pos) {
        if (pos == 0)
            startActivity(new Intent(this, FramesActivity.class));
        else if (pos == 1)
            startActivity(new Intent(this, StickersActivity.class));
        else if (pos == 2)
            startActivity(new Intent(this, TextEditingActivity.class));
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pos);
        else {
            // Save always writes a new file; Share saves first only when nothing has been saved
            // since the last change.
            if (pos == 3 || savedFile == null)
                save();
            // If that save failed, savedFile is still null and nothing is shared.
            if (pos == 4 && savedFile != null)
                MyConstant.shareWithOther(this, FileProvider.getUriForFile(this, getPackageName() + ".pelnobex.man.tshirt.photo.editor.provider", savedFile), getPackageName(), "Man T-Shirt Photo Editor");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so checking the first result is enough.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            tool(requestCode);
    }

    void setFrame(String url) {
        // Glide loads the image asynchronously; the saved file is marked stale at once.
        Glide.with(this).load(url).into(frame);
        savedFile = null;
    }

    /**
     * Asks the backend for the next page of frames, starting after the ones already shown.
     */
    void loadFrames() {
        // Reset in both callbacks, so a failed request does not block paging for good.
        loading = true;
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class, "basic", "1234");
        // The offset is the number of frames already held, so after 11 frames the next page starts
        // at 11.
        request.framesList(MyConstant.frames_list, "11", "", String.valueOf(frames.size())).enqueue(new Callback<FramePojo>() {
            @Override
            public void onResponse(Call<FramePojo> call, Response<FramePojo> response) {
                loading = false;
                FramePojo body = response.body();
                if (body == null || !"1".equals(body.getStatus()) || body.getFrame_list().length == 0) {
                    // A failure in onFailure leaves lastPage false, so the next scroll tries
                    // again.
                    lastPage = true;
                    return;
                }
                // Only the very first page sets the default frame.
                if (frames.isEmpty())
                    setFrame(body.getFrame_list()[0].getFrame_img());
                for (Frame_list f : body.getFrame_list())
                    frames.add(new FramesList(f.getFrame_img()));
                framesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FramePojo> call, Throwable t) {
                loading = false;
            }
        });
    }

    /**
     * Puts a sticker or text over the picture; one finger drags it, two fingers size it.
     */
    void addItem(View item, FrameLayout.LayoutParams params) {
        // Later children draw over earlier ones, so each new item appears above the photo, the
        // frame and the items added before it.
        editArea.addView(item, params);
        savedFile = null;
        item.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY, lastDistance;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                savedFile = null;
                if (e.getPointerCount() > 1) {
                    // Touch points arrive in the view's own scaled coordinates, so multiplying by
                    // the current scale keeps the distance in screen terms. The ratio of two
                    // readings is then the real pinch ratio.
                    float distance = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) * v.getScaleX();
                    // The first two-finger event only records a baseline. After that, fingers
                    // moving from 200 to 240 px apart at scale 1 give scale 1.2.
                    if (e.getActionMasked() == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                        v.setScaleX(v.getScaleX() * distance / lastDistance);
                        // Y copies X, so the item keeps its aspect ratio.
                        v.setScaleY(v.getScaleX());
                    }
                    lastDistance = distance;
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift its local coordinates.
                    v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                }
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
                    lastDistance = 0;
                lastX = e.getRawX();
                lastY = e.getRawY();
                return true;
            }
        });
    }

    /**
     * Draws the editing area (photo, frame, stickers, texts) into a new JPEG in "Man T-Shirt";
     * the time-stamped name puts the newest first in the saved list.
     */
    void save() {
        try {
            // Writing here needs the storage permission that tool() checks before it calls save.
            File dir = new File(Environment.getExternalStorageDirectory(), "Man T-Shirt");
            dir.mkdirs();
            File file = new File(dir, "ManTShirt_" + System.currentTimeMillis() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no alpha channel, so a white fill keeps transparent areas from turning
            // black.
            canvas.drawColor(Color.WHITE);
            editArea.draw(canvas);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // Set only after the file is fully written, so a failed save leaves nothing to share.
            savedFile = file;
            Toast.makeText(this, "Saved in Man T-Shirt", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
    }
}
