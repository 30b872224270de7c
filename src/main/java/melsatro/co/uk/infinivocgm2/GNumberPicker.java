/*
 * Restyles the text field that a NumberPicker adds to itself, giving it black text at size 18.
 * Each addView overload passes the new child to updateView after adding it, so the style applies
 * whichever overload the picker uses.
 */
package melsatro.co.uk.infinivocgm2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class GNumberPicker extends NumberPicker {
    public GNumberPicker(Context context) {
        super(context);
    }

    public GNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * Update the color and size of the text dynamically
     *
     * @param view the child view
     */
    public void updateView(View view) {
        // setTextSize(float) takes sp units; children that are not an EditText are left unchanged.
        if (view instanceof EditText) {
            EditText editText = ((EditText) view);
            editText.setTextColor(Color.parseColor("#000000"));
            editText.setTextSize(18);
        }
    }

}
