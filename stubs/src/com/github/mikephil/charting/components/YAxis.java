// Stand-in for MPAndroidChart's YAxis (no registry serves it): a y axis; its settings live in AxisBase.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }
}
