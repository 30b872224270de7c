// Stand-in for MPAndroidChart's Legend (no registry serves it): a chart's legend; its settings live in ComponentBase.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
