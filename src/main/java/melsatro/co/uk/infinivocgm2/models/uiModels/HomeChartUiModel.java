package melsatro.co.uk.infinivocgm2.models.uiModels;

import com.github.mikephil.charting.data.CombinedData;

import java.util.List;

import melsatro.co.uk.infinivocgm2.models.BgReading;

/**
 * One chart build: the chart data, the latest reading, the percentage of readings in range and,
 * on the home screen, the readings themselves (null otherwise).
 */
public class HomeChartUiModel {
    public CombinedData combinedData;
    public BgReading latestReading;
    public double inRangePercentage;
    public List<BgReading> bgReadingList;

    public HomeChartUiModel(CombinedData combinedData, BgReading latestReading, double inRangePercentage) {
        this(combinedData, latestReading, inRangePercentage, null);
    }

    public HomeChartUiModel(CombinedData combinedData, BgReading latestReading, double inRangePercentage, List<BgReading> bgReadingList) {
        this.combinedData = combinedData;
        this.latestReading = latestReading;
        this.inRangePercentage = inRangePercentage;
        this.bgReadingList = bgReadingList;
    }
}
