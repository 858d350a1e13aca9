/*
 * Shows its image through a rounded-rectangle clip. The clip path is rebuilt whenever the view's
 * size changes. onDraw applies the clip only around the image drawing done by super.onDraw.
 */
package pelnobex.man.tshirt.photo.editor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An ImageView that draws its image with rounded corners. */
public class RoundImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The corner radius scales with the shorter side; for example, a 200x120 view gets 120/8 =
        // 15 px corners.
        float radius = Math.min(w, h) / 8f;
        // The path is cleared first, so a resize replaces the old outline instead of adding a
        // second one.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip from reaching anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
