/*
 * Decodes the picture named by the "geturi" extra at a reduced size and hands it to CropView,
 * which fits it into the view and keeps two rectangles in view pixels: where the picture is drawn
 * (image) and the crop frame (frame). Touches change only the frame, and the frame is always kept
 * inside image. When the button is pressed, crop() scales the frame back to bitmap pixels. The
 * result is written to the cache and its file URI goes to the editor under the same "geturi" key.
 * crop() depends on onSizeChanged having laid out both rectangles first.
 */
package pelnobex.man.tshirt.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pelnobex.man.tshirt.photo.editor.R;

/**
 * Crops the picture at the "geturi" extra. Dragging moves the crop frame, dragging its lower right
 * corner sizes it; Done saves the cut to the cache and opens the editor with it.
 */
public class CroppingActivity extends AppCompatActivity {

    /**
     * Set only after a successful decode; the button listener depends on it being there.
     */
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        // loadBitmap returns null both when any step throws and when the decoder cannot read the
        // data.
        Bitmap bitmap = loadBitmap(getIntent().getStringExtra("geturi"));
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
            finish();
            // Without this return, the view below would be built around a null bitmap.
            return;
        }
        cropView = new CropView(this, bitmap);
        ((FrameLayout) findViewById(R.id.cropContainer)).addView(cropView);

        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cache file has a fixed name, so each crop overwrites the previous one.
                    File file = new File(getCacheDir(), "cropped.jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    cropView.crop().compress(Bitmap.CompressFormat.JPEG, 95, out);
                    // The stream is closed before the editor starts, so the editor reads a
                    // complete file.
                    out.close();
                    // The file URI string is passed under the same key that this activity reads,
                    // and the editor opens it through the content resolver.
                    startActivity(new Intent(CroppingActivity.this, NewEditingActivityfinal.class).putExtra("geturi", Uri.fromFile(file).toString()));
                    // Finishing here means Back from the editor skips the crop screen.
                    finish();
                } catch (IOException e) {
                    Toast.makeText(CroppingActivity.this, "Could not crop the picture", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Decodes the picture with a sample size that keeps its longer side at 1024 px or less; null
     * when it cannot be read.
     */
    Bitmap loadBitmap(String uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            // The stream is opened a second time below because this decode has used this one up.
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. For 4000x3000: 4000/1 > 1024,
            // 4000/2 = 2000 > 1024, 4000/4 = 1000, so the size is 4 and the picture decodes to
            // about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(Uri.parse(uri));
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The picture fitted into the view, with the crop frame drawn over it.
     */
    static class CropView extends View {
        Bitmap bitmap;
        /**
         * image is where the bitmap is drawn in view pixels; frame is the crop rectangle in the
         * same coordinates.
         */
        RectF image = new RectF(), frame = new RectF();
        Paint paint = new Paint();
        /**
         * The previous touch point, stored on every event so that each move is measured from the
         * last one.
         */
        float lastX, lastY;
        /**
         * True for a gesture that began on the corner handle; it is fixed at ACTION_DOWN for the
         * whole gesture.
         */
        boolean sizing;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The smaller ratio makes the whole picture fit. A 1000x750 bitmap in a 1080x1500 view
            // gives min(1.08, 2.0) = 1.08, so it is drawn at 1080x810, centred 345 px from the
            // top.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            image.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            frame.set(image);
            // An inset of an eighth on each side starts the frame over the central 75% in each
            // direction; any resize puts it back there.
            frame.inset(bw / 8, bh / 8);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A null source rectangle draws the whole bitmap, scaled into image.
            canvas.drawBitmap(bitmap, null, image, null);
            canvas.drawRect(frame, paint);
            canvas.drawCircle(frame.right, frame.bottom, 20, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // The touch area is a 60 px radius around the corner, larger than the 20 px handle
                // that is drawn.
                sizing = Math.hypot(e.getX() - frame.right, e.getY() - frame.bottom) < 60;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - lastX, dy = e.getY() - lastY;
                if (sizing) {
                    // While sizing, only the right and bottom edges move. Each is clamped between
                    // 50 px past the opposite edge (the minimum size) and the picture's edge.
                    frame.right = Math.min(image.right, Math.max(frame.left + 50, frame.right + dx));
                    frame.bottom = Math.min(image.bottom, Math.max(frame.top + 50, frame.bottom + dy));
                } else {
                    // Each delta is clamped to the room left on its side. With image.left = 0,
                    // frame.left = 10 and dx = -30, the result is max(-10, ...) = -10, so the
                    // frame stops at the edge.
                    frame.offset(Math.max(image.left - frame.left, Math.min(image.right - frame.right, dx)),
                            Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, dy)));
                }
                invalidate();
            }
            lastX = e.getX();
            lastY = e.getY();
            // Returning true for ACTION_DOWN is what makes the view receive the following move
            // events.
            return true;
        }

        /**
         * The part of the bitmap under the frame, in the bitmap's own pixels.
         */
        Bitmap crop() {
            // Bitmap pixels per view pixel. The fit keeps the aspect ratio, so one factor serves
            // both axes: 1000 / 1080 is about 0.926.
            float s = bitmap.getWidth() / image.width();
            int x = Math.round((frame.left - image.left) * s), y = Math.round((frame.top - image.top) * s);
            // Rounding can overshoot by a pixel, so width and height are capped at what remains of
            // the bitmap after x and y.
            return Bitmap.createBitmap(bitmap, x, y, Math.min(Math.round(frame.width() * s), bitmap.getWidth() - x),
                    Math.min(Math.round(frame.height() * s), bitmap.getHeight() - y));
        }
    }
}
