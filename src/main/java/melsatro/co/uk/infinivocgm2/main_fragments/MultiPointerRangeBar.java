/*
 * Draws a horizontal bar with draggable handle icons beneath it and reports the handle positions
 * in value units. Callers pass value arrays to setInitialValues (range ends plus fixed reference
 * values) and setInitialValues1 (handle values). The next onLayout converts both arrays to pixel x
 * positions from the view width. onTouchEvent picks the nearest handle on press and keeps its
 * moves within clamp limits taken from the reference positions or the other handle's last
 * position. It then maps pixels back to values through mapPointersToBg for the callback; setIcons
 * must supply a drawable for every handle before drawing.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class MultiPointerRangeBar extends View {

    int activePointer;
    private OnValuesChangedCallback callback;
    /**
     * lowLimit and highLimit are the ends of the value range, taken from the first and last
     * entries given to setInitialValues.
     */
    private float lowLimit, highLimit, lowLimitMax, highLimitMin;
    private double startpoint;
    /**
     * Last clamped x of handles 1 and 2; 0 means that handle has not been dragged yet, and
     * onTouchEvent then falls back to the handle's stored position.
     */
    private float pointer1LastX;
    private float pointer2LastX;
    public interface OnValuesChangedCallback {
        void onPointerReleased(float[] values);
        void onValuesChanged(float[] values);
    }

    /**
     * Handle x centres in pixels once onLayout has run; before that they hold the raw values from
     * setInitialValues1.
     */
    float[] pointers = { 100, 300, 600 }; // в px
    /**
     * Reference positions from setInitialValues, converted the same way as pointers; updateLimits
     * uses them as drag bounds.
     */
    float[] pointers1 ={100, 300, 600};
    /**
     * Output array of mapPointersToBg, overwritten in place, so the callback receives the same
     * instance on every event.
     */
    float[] mappedPointers;
    /**
     * Lower and upper drag bound in pixels, read by clampX.
     */
    private float[] clampLimits = new float[2];
    Drawable[] pointerIcons;
    float pointerWidth = 100, pointerWidthHalf = pointerWidth / 2, pointerHeight = 100; // в px
    int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
    float[] gradienCoef = { 0, 0, 0 };
    Paint p = new Paint();
    Paint barPaint = new Paint();

    /**
     * Width available to handle centres: the view width minus one handle width, so a centre runs
     * from half a width to the width minus half a width.
     */
    private float pixelRange = 0;

    private boolean isInitial =false;

    private float limitDiff = 0;

    public void setIcons(int... resIds) {
        pointerIcons = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            pointerIcons[i] = getResources().getDrawable(resIds[i]);
            // Icons are tinted with the bar colour, which only the two-argument constructor sets
            // from the theme's seek_bar_color attribute.
            pointerIcons[i].setColorFilter(barPaint.getColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setOnValuesChangedCallback(OnValuesChangedCallback callback) {
        this.callback = callback;
    }

    public MultiPointerRangeBar(Context context) {
        super(context);
    }

    public MultiPointerRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        p.setColor(Color.parseColor("#000000"));
        p.setStyle(Paint.Style.FILL);
        TypedValue color = new TypedValue();
        context
                .getTheme()
                .resolveAttribute(R.attr.seek_bar_color, color, true);
        barPaint.setColor(color.data);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public MultiPointerRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiPointerRangeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Handle size scales with the view: a 960 px wide view gives 100 px handles, and the
        // handle height is 100/120 of the view height, leaving the top strip for the bar.
        pointerWidth = getMeasuredWidth() / 960f * 100f;
        pointerHeight = getHeight() / 120f * 100f;
        // The flag stops later layouts from mapping already-converted pixel positions a second
        // time.
        if(isInitial){
            isInitial = false;
            pixelRange = (getMeasuredWidth() - pointerWidth);
            for (int i = 0; i < pointers.length; i++) {
                // Linear map from value to pixel centre. Example: lowLimit 0, highLimit 20 and
                // width 960 give pointerWidth 100 and pixelRange 860, so value 10 lands at 10 *
                // 860 / 20 + 50 = 480.
                pointers[i] = (pointers[i] - lowLimit) * (pixelRange) / (highLimit - lowLimit) + pointerWidth / 2;
                pointers1[i] = (pointers1[i] - lowLimit) * (pixelRange) / (highLimit - lowLimit) + pointerWidth / 2;

            }
            // Pixel centre of the value lowLimit + 3.3 under the same mapping; updateLimits uses
            // it as handle 0's lower bound.
            startpoint = (pixelRange * 3.3) / (highLimit-lowLimit)+ pointerWidth/2;
            pointerWidthHalf = pointerWidth / 2;

        }
    }

    public void setInitialValues(float[] values){
        isInitial = true;
        lowLimit = values[0];
        lowLimitMax = values[1];
        highLimitMin = values[2];
        highLimit = values[values.length - 1];
        limitDiff = highLimit - lowLimit;
        pointers1 = new float[values.length-2];
        System.arraycopy(values, 1, pointers1, 0, values.length - 2);
    }

    public void setInitialValues1(float[] values){
        isInitial = true;
        pointers = new float[values.length-2];
        mappedPointers = new float[values.length - 2];
        System.arraycopy(values, 1, pointers, 0, values.length - 2);
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps scrolling parents from taking over the drag once this view has the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            activePointer = getNearestPointer(event.getX()); // поиск середины ползунка, ближайшего к координате x

            // When handles 1 and 2 map to the same value they overlap, and the nearest search
            // favours index 1; a press to the right of handle 1's last x picks handle 2 instead,
            // so the pair can be pulled apart.
            if (activePointer == 1 && mappedPointers[1] != 0 && mappedPointers[2] != 0 && pointer1LastX != 0 && mappedPointers[1] == mappedPointers[2]) {
                if (pointer1LastX < event.getX()) {
                    activePointer = 2;
                }
            }
            updateLimits(activePointer);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // The release position is clamped and stored only below, so this callback gets the
            // values from before that final update.
            callback.onPointerReleased(mapPointersToBg(pointers));
        }
        // Every event, the press included, moves the active handle, so a press snaps it to the
        // touch x within the bounds.
        pointers[activePointer] = clampX(event.getX());

        // These bounds apply from the next event on and replace the ones updateLimits set: handle
        // 2 stays right of handle 1's last x, and handle 1 stays left of handle 2's.
        if (activePointer == 2) {
            pointer2LastX = clampX(event.getX());
            if (pointer1LastX != 0) {
                clampLimits[0] = pointer1LastX;
            } else {
                clampLimits[0] = pointers[1] + pointerWidthHalf;
            }


        } else if (activePointer == 1) {
            pointer1LastX = clampX(event.getX());
            if (pointer2LastX != 0) {
                clampLimits[1] = pointer2LastX;
            } else {
                clampLimits[1] = pointers[2];
            }
        }
        callback.onValuesChanged(
                mapPointersToBg(pointers)
        );

        postInvalidate();

        return true;
    }
    private float[] mapPointersToBg(float[] pointers){
        for(int i = 0; i < pointers.length; i++){
            // Inverse of the onLayout mapping: with the example there, x 480 gives 0 + (480 - 50)
            // * 20 / 860 = 10.
            mappedPointers[i] = lowLimit + (pointers[i] - pointerWidthHalf) * (limitDiff) / (pixelRange);
        }
        return mappedPointers;
    }

    private int getNearestPointer(float x) {
        int result = -1;
        float minDiff = Float.MAX_VALUE;
        for (int i = 0; i < pointers.length; i++) {
            float diff = Math.abs(pointers[i] - x);
            // Strict comparison, so on equal distance the lower index wins; with no handles the
            // result stays -1.
            if (diff < minDiff) {
                minDiff = diff;
                result = i;
            }
        }
        return result;
    }

    private void updateLimits(int activePointer) {
        // Обновить границы лимитов (при сдвиге какого-то ползунка меняем границы, в которые можно двигать, чтобы ползунки не наставали друг на друга)
        if(activePointer>0 && activePointer < pointers1.length-1){
            clampLimits[0] = pointers1[1];
            clampLimits[1] = pointers1[2];
        }else {
            if(activePointer==0){
                clampLimits[0] = (float) startpoint;
                clampLimits[1] = pointers1[0];
            }else {
                clampLimits[0] = pointers1[1];
                clampLimits[1] = pointers1[2];
            }
        }
    }

    private float clampX(float x) {
        // If the lower bound exceeds the upper one, the lower bound wins because it is checked
        // first.
        if (x < clampLimits[0]) {
            x = clampLimits[0];
        } else if (x > clampLimits[1]) {
            x = clampLimits[1];
        }
        return x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) return; // Необходимо для корректного отображения в UI-конструкторе Android Studio

        int height = getHeight();

        // The bar spans the top of the view between the outermost possible handle centres, with a
        // 26 px corner radius; the handles are drawn in the strip left below it.
        canvas.drawRoundRect(
                pointerWidth / 2,
                0,
                getWidth() - pointerWidth / 2,
                height - pointerHeight,
                26f,
                26f,
                barPaint
        );

        for (int i = 0; i < pointers.length; i++){
            // Each icon is centred on its handle's x across the bottom strip.
            pointerIcons[i].setBounds(
                    (int)(pointers[i] - pointerWidth / 2),
                    (int)(height - pointerHeight),
                    (int)(pointers[i] + pointerWidth / 2),
                    height
            );
            pointerIcons[i].draw(canvas);
        }

    }

}
