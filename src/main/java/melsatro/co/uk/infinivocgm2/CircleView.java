/*
 * Draws four concentric rings that fill as a progress value from 0 to 100 rises, the
 * hold-to-confirm control of the alarm screen. setPercentage maps each quarter of that range onto
 * one ring's half-sweep in circles, and draw renders each ring as two mirrored arcs over a full
 * faint track, so a ring grows from one point in both directions until it closes. onMeasure
 * supplies the size of the square the rings are centred in.
 */
package melsatro.co.uk.infinivocgm2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private Paint p = new Paint();
    private Paint transparentPaint = new Paint();
    /**
     * Half-sweep in degrees for each ring, 0 to 180, outermost first; drawn both ways it covers 0
     * to 360.
     */
    int[] circles = new int[4];
    int maxRectSize = 0;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(20);
        transparentPaint.setColor(Color.parseColor("#4492428F"));
        transparentPaint.setStyle(Paint.Style.STROKE);
        transparentPaint.setStrokeWidth(20);
    }

    public CircleView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        maxRectSize = height <= width ? height : width;
    }

    /**
     * Only the ring for the current quarter changes, so rings fill in order and earlier rings keep
     * their last value. E.g. 13 maps to (13 - 0) × 180 / 25 = 93 degrees on ring 0, and 50 maps to
     * (50 - 26) × 180 / 24 = 180 on ring 1. 0 replaces the array, emptying every ring.
     * postInvalidate allows calls from the non-UI ticker thread.
     */
    public void setPercentage(int percentage) {

        if (percentage == 0) {
            circles = new int[4];
            postInvalidate();
            return;
        }
        if (percentage <= 25) {

            circles[0] = getMappedInterval(0, 25, 0, 180, percentage);
        } else if (percentage <= 50) {
            circles[1] = getMappedInterval(26, 50, 0, 180, percentage);
        } else if (percentage <= 75) {
            circles[2] = getMappedInterval(51, 75, 0, 180, percentage);
        } else {
            circles[3] = getMappedInterval(76, 100, 0, 180, percentage);
        }
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        for (int i = 0; i < circles.length; i++) {

            // Each ring is inset 50 px more than the one outside it, within a centred square of
            // side maxRectSize. E.g. a 600 × 500 canvas gives maxRectSize 500 and a horizontal
            // offset of 50, so ring 0 spans x 100..500, y 50..450 and ring 3 spans x 250..350, y
            // 200..300.
            float startX = i * 50 + 50 + (canvas.getWidth() - maxRectSize) / 2;
            float startY = i * 50 + 50 + (canvas.getHeight() - maxRectSize) / 2;
            float endX = canvas.getWidth() - (i * 50) - 50 - (canvas.getWidth() - maxRectSize) / 2;
            float endY = canvas.getHeight() - (i * 50) - 50 - (canvas.getHeight() - maxRectSize) / 2;

            RectF oval = new RectF(startX, startY, endX, endY);
            // Even rings grow from the bottom (90 degrees) and odd rings from the top (270), each
            // drawn clockwise and counterclockwise by the same sweep.
            if (i % 2 == 0) {
                canvas.drawArc(oval, 90, circles[i], false, p);
                canvas.drawArc(oval, 90, -circles[i], false, p);
            } else {
                canvas.drawArc(oval, 270, circles[i], false, p);
                canvas.drawArc(oval, 270, -circles[i], false, p);
            }

            // The faint track goes on after the progress arcs, as two half circles that make up
            // the full ring.
            canvas.drawArc(oval, 90,
                    180,
                    false, transparentPaint);
            canvas.drawArc(oval, 90,
                    -180,
                    false,
                    transparentPaint);
        }
    }

    private int getMappedInterval(int sourceMin, int sourceMax, int newMin, int newMax, int sourceValue) {
        return (sourceValue - sourceMin) * (newMax - newMin) / (sourceMax - sourceMin) + newMin;
    }

}
