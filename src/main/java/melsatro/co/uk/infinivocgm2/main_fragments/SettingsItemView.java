/*
 * Builds a settings row from a layout with a title, a value, a clickable image and an underline.
 * Title and value can come from XML attributes or from the setters. Clicking the image flips
 * isOpen and reports the new state with the row itself to an OnOpenListener. hideBar,
 * showBackground and showValue give the animated or visibility changes a caller can apply in
 * response.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingsItemView extends FrameLayout {


    private ImageView imageView;
    /**
     * Starts false and is flipped on each image click, so the first click reports true. Only that
     * click handler changes it.
     */
    private boolean isOpen;

    private TextView titleView;

    private TextView valueView;

    private View underline;

    public SettingsItemView(Context context) {
        super(context);
        init(null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor routes here. inflate attaches the layout to this FrameLayout, so the
     * findViewById calls below find its children.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.settings_item_layout, this);

        titleView = findViewById(R.id.settings_item_title);
        valueView = findViewById(R.id.settings_item_value);
        imageView = findViewById(R.id.settings_item_image);
        underline = findViewById(R.id.settings_item_underline);

        // Rows created in code get no attributes, so their texts stay empty until setTitleText or
        // setValueText.
        if (attrs == null) {
            return;
        }

        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SettingsItemView,
                0, 0);

        try {
            // index 0: title, index 1: value
            titleView.setText(a.getString(0));
            valueView.setText(a.getString(1));
        } finally {
            // Recycling in finally returns the TypedArray even if setting the text throws.
            a.recycle();
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setValueText(String value) {
        valueView.setText(value);
    }

    /**
     * Replaces any earlier click listener on the image. The listener must be non-null, because the
     * click calls it without a check.
     */
    public void setOnOpenListener (final OnOpenListener onOpenListener) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                onOpenListener.onOpen(isOpen, SettingsItemView.this);
            }
        });
    }


    public void hideBar(boolean _hide) {
        // Slides the underline to x = row width (past the right edge) or back to 0 over 300 ms.
        // Before layout getWidth() is 0, so hiding then leaves it in place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(underline, "x", _hide ? getWidth() : 0);
        animator.setDuration(300);
        animator.start();
    }

    public void showBackground(boolean _isShow) {
        ObjectAnimator animator;
        if (_isShow) {
            // Animates the backgroundColor property through setBackgroundColor, interpolating in
            // ARGB between the two colours.
            animator = ObjectAnimator.ofArgb(this, "backgroundColor", Color.parseColor("#55FF0000"), Color.parseColor("#660000FF") );
        } else {
            // Hiding starts from the colour the show animation ends on and fades to transparent.
            animator = ObjectAnimator.ofArgb(this, "backgroundColor", Color.parseColor("#660000FF"), Color.TRANSPARENT );
        }

        animator.setDuration(300);
        animator.start();
    }

    public void showValue(boolean _isShow) {
        valueView.setVisibility(_isShow ? VISIBLE : GONE);
    }

    public interface OnOpenListener {
        void onOpen(boolean isOpen, SettingsItemView me);
    }
}
