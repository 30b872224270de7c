// Stand-in for MPAndroidChart's Description (no registry serves it): keeps the description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText;

    public void setText(String text) {
        mText = text;
    }
}
