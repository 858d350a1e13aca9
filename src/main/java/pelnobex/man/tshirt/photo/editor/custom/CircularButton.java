/*
 * Draws a solid circle that fills as much of the view as fits and can be clicked. Its colour
 * starts red, and setButtonColor replaces it and asks for a redraw.
 */
package pelnobex.man.tshirt.photo.editor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A clickable filled circle whose colour is set by setButtonColor. */
public class CircularButton extends View {

    /**
     * Anti-aliasing smooths the circle's edge; this one Paint keeps the current colour between
     * draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        // Clickable views get click listeners and pressed states even with no press handling of
        // their own.
        setClickable(true);
    }

    public void setButtonColor(int color) {
        paint.setColor(color);
        // invalidate schedules onDraw, so the new colour shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side, so the circle always fits; a 100x60 view gives a
        // centre of (50,30) and a radius of 30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
