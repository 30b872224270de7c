/*
 * Shows one chosen range of stored glucose readings as dots on a combined chart whose x axis reads
 * as clock time. When the base fragment reports a range, onTimePeriodSelected queries readings and
 * calibrations, counts how many days have data to set a warning, builds the chart data and hands
 * it to setChartData. The timeDelta field links that pipeline, which sets it to the first
 * reading's time, with the x-axis formatter from setupHomeChart, which adds it back to turn
 * positions into HH:mm labels. The CompositeDisposable holds the live query and is cleared on
 * pause and on each new range.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.charts.CustomYAxisRenderer;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.uiModels.HomeChartUiModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Binds the base fragment's chart type to CombinedChart and its data type to CombinedData, so
 * setChartData takes the CombinedData built here.
 */
public class HistoricalReadingsFragment extends StatisticsBaseFragment<CombinedChart, CombinedData> {

    /**
     * Epoch millis of the first reading in the latest result; chart x values are offsets from it,
     * so labels drawn after a new result use the new origin.
     */
    private long timeDelta;

    /**
     * Holds the live query subscription; clear() disposes it but keeps the container usable, so
     * new queries can still be added.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onPause() {
        super.onPause();
        // Stops the query while paused; the base onResume clicks the first range button, which
        // subscribes again.
        disposable.clear();
    }

    @Override
    public void onTimePeriodSelected(DateTime fromDateTime, DateTime toDateTime) {
        // The previous period's query is the one to stop, so only the shown range draws.
        disposable.clear();
        // combineLatest emits a (readings, calibrations) pair once both sources have emitted and
        // again whenever either emits, so the chart redraws when stored data changes. Both map
        // steps run after observeOn, on the main thread, where setWarning may touch views.
        disposable.add(
                Observable.combineLatest(
                        InfinovoDb.getDatabase(getContext()).readingsDao().getAllReadingsRx(2.2, 22.2, fromDateTime.getMillis(), toDateTime.getMillis()),
                        InfinovoDb.getDatabase(getContext()).readingsDao().getAllCalibrationsRx(0L),
                        (bgReadings, bgReadings2) -> new Pair<>(bgReadings, bgReadings2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(x -> {
                            // Whole days, truncated: for the 7-day button from is midnight seven
                            // days back and to is now, so the duration is 7 days plus part of
                            // today and days is 7.
                            int days = (int)Math.abs(new Duration(fromDateTime,toDateTime).getStandardDays());
                            long boundaries[] = new long[days+1];
                            for(int i = 0; i <days+1; i++) {
                                // Boundaries are midnights from the day of from; with days = 7
                                // there are 8, the last being today's midnight, so readings after
                                // it land in no bucket.
                                boundaries[i] = fromDateTime.withTimeAtStartOfDay().plusDays(i).getMillis();
                            }
                            int readingsPerDay[] = new int[days];
                            for(BgReading bgReading : x.first) {
                                for(int i = 0; i < days; i++) {
                                    // Both ends are inclusive and the loop breaks on the first
                                    // match, so a reading exactly at midnight counts toward the
                                    // earlier day.
                                    if(bgReading.time >= boundaries[i] && bgReading.time <= boundaries[i+1]) {
                                        readingsPerDay[i]++;
                                        break;
                                    }
                                }
                            }
                            int daysWithReadings = 0;
                            for(int i = 0; i < days; i++) {
                                if(readingsPerDay[i] > 0) {
                                    daysWithReadings++;
                                }
                            }
                            // For example, readings on 5 of 7 days give a warning formatted with 5
                            // and 7; full coverage passes an empty string.
                            if(daysWithReadings < days) {
                                setWarning(String.format(getString(R.string.data_available_for), daysWithReadings, days));
                            } else {
                                setWarning("");
                            }
                            return x;
                        }).map(x -> {
                    List<BgReading> bgReadings = x.first;
                    List<BgReading> calibrations = x.second;
                    PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
                    HomeChartUiModel homeChartUiModel = null;
                    CombinedData combinedData = new CombinedData();
                    LineDataSet readingsDataSet = new LineDataSet(new ArrayList<>(), "");
                    LineDataSet calibrationsDataSet = new LineDataSet(new ArrayList<>(), "");
                    BubbleDataSet carbsDataSet = new BubbleDataSet(new ArrayList<>(), "");
                    BubbleDataSet insulinDataSet = new BubbleDataSet(new ArrayList<>(), "");
                    // Zero line width with a transparent line colour leaves only the circles, so
                    // readings show as dots.
                    readingsDataSet.setLineWidth(0);
                    readingsDataSet.setColor(Color.TRANSPARENT);
                    readingsDataSet.setCircleColor(getResources().getColor(R.color.chart_bg_indicator));
                    readingsDataSet.setCircleHoleColor(getResources().getColor(R.color.chart_bg_indicator));
                    readingsDataSet.setCircleRadius(2.5F);
                    readingsDataSet.setDrawValues(false);
                    carbsDataSet.setColor(getResources().getColor(R.color.colorCarbs));
                    insulinDataSet.setColor(getResources().getColor(R.color.colorInsulin));
                    calibrationsDataSet.setLineWidth(0);
                    calibrationsDataSet.setCircleColor(getResources().getColor(R.color.chart_calibration_indicator));
                    calibrationsDataSet.setCircleHoleColor(getResources().getColor(R.color.chart_calibration_indicator));
                    calibrationsDataSet.setCircleRadius(3f);
                    calibrationsDataSet.setColor(Color.TRANSPARENT);
                    readingsDataSet.setDrawValues(false);
                    int readingsInRange = 0;

                    long firstBg = 0;
                    long firstCalibration = 0;
                    if (bgReadings.size() > 0) {
                        firstBg = bgReadings.get(0).time;
                    }
                    if (calibrations.size() > 0) {
                        firstCalibration = calibrations.get(0).time;
                    }
                    if (firstBg != 0) {
                        timeDelta = Math.min(timeDelta, firstBg);
                    }
                    LineData lineData = new LineData();
                    if (bgReadings.size() > 0) {
                        // The first reading sets the x-axis origin, so its point sits at x = 0.
                        timeDelta = bgReadings.get(0).time;
                        List<Entry> readingsDataSetEntries = new ArrayList<>();
                        for (BgReading reading : bgReadings) {
                            // x is seconds since the origin divided by 100: a reading 10 minutes
                            // later gives 600000 ms, 600 s, x = 6.0. The label formatter reverses
                            // this.
                            float xVal =(float) TimeUnit.MILLISECONDS.toSeconds(reading.time - timeDelta)/100;
                            // y is the stored value when unitsOfMeasure is 0 and Utils.convertToMg
                            // of it otherwise, while the in-range test below compares the stored
                            // value with the thresholds.
                            readingsDataSetEntries.add(new Entry(xVal,
                                    (float) (patientSettings.unitsOfMeasure==0?reading.value: Utils.convertToMg(reading.value))));
                            // Bounds are exclusive: a value equal to either threshold is not
                            // counted as in range.
                            if(reading.value > patientSettings.lowThreshold && reading.value < patientSettings.highThreshold) {
                                readingsInRange++;
                            }
                        }
                        readingsDataSet.setValues(readingsDataSetEntries);
                        lineData.addDataSet(readingsDataSet);
                    }

                    combinedData.setData(lineData);
                    if (bgReadings.size() > 0) {
                        // Percent in range uses integer division: 7 of 9 readings gives 700 / 9 =
                        // 77. The last reading in the list is passed as the latest one.
                        homeChartUiModel = new HomeChartUiModel(combinedData, bgReadings.get(bgReadings.size() - 1), (readingsInRange*100)/bgReadings.size());
                    } else {
                        // With no readings the line data holds no data set and the model gets a
                        // placeholder reading and 0 percent.
                        homeChartUiModel = new HomeChartUiModel(combinedData, new BgReading(System.currentTimeMillis(), 0.03, 0.0), 0.0);
                    }
                    return homeChartUiModel;
                    }).subscribe(new Consumer<HomeChartUiModel>() {
                            @Override
                            public void accept(HomeChartUiModel homeChartUiModel) throws Exception {
                                setChartData(homeChartUiModel.combinedData);
                            }
                        }));
    }

    @Override
    public void formatChart(CombinedChart chart) {
        setupHomeChart(chart);
    }

    @Override
    public void setDescription(String description) {
        super.setDescription(description);
    }

    @Override
    public void setWarning(String warning) {
        super.setWarning(warning);
    }

    @Override
    public CombinedChart createChart() {
        return new CombinedChart(getContext());
    }

    @Override
    public void setupXAxisLabel(TextView xAxisLabel) {
        xAxisLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupYAxisLabel(TextView yAxisLabel) {
        yAxisLabel.setVisibility(View.VISIBLE);
        // Only the unit text of a converted zero is used, so the label shows the unit
        // Utils.ConvertedValue converts into.
        yAxisLabel.setText(new Utils.ConvertedValue(getContext(), 0.0).getUnit());
    }

    private void setupHomeChart(CombinedChart combinedChart) {
        setLimitLines(combinedChart);
        // Left y-axis labels are drawn by CustomYAxisRenderer; the right axis is hidden.
        combinedChart.setRendererLeftYAxis(new CustomYAxisRenderer(combinedChart.getViewPortHandler(),
                combinedChart.getAxis(YAxis.AxisDependency.LEFT),
                combinedChart.getTransformer(YAxis.AxisDependency.LEFT)));
        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BUBBLE
        });
        combinedChart.getDescription().setText("");
        final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Reads timeDelta at draw time, so x = 6.0 becomes timeDelta plus 600 s, shown as HH:mm of
        // the latest result's origin.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mFormat.format(new Date(timeDelta + TimeUnit.SECONDS.toMillis((long) (value * 100))));
            }
        });
    }

    private void setLimitLines(CombinedChart combinedChart) {
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        // Thresholds pass through Utils.ConvertedValue, the helper that also supplies the y-axis
        // unit, so the lines sit in the plotted unit.
        float highLimit = (float) new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getConvertedValue();
        float lowLimit = (float) new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getConvertedValue();

        YAxis leftAxis = combinedChart.getAxisLeft();
        // formatChart runs on every resume, so old limit lines are removed first to keep them from
        // piling up.
        leftAxis.getLimitLines().clear();
        LimitLine limitLineHigh = new LimitLine(highLimit, getString(R.string.high_limit_line_name));
        limitLineHigh.setLineColor(getResources().getColor(R.color.limitLineHigh));
        leftAxis.addLimitLine(limitLineHigh);
        LimitLine limitLineLow = new LimitLine(lowLimit, getString(R.string.low_limit_line_name));
        limitLineLow.setLineColor(getResources().getColor(R.color.limitLineLow));
        leftAxis.addLimitLine(limitLineLow);
        // to create effect of below lowLimit colored area
        LimitLine limitLineBelowLow = new LimitLine(0, "");
        limitLineBelowLow.setLineColor(getResources().getColor(R.color.limitLineBelowLow));
        leftAxis.addLimitLine(limitLineBelowLow);
        // Limit lines are drawn behind the dots, and the axis minimum of 0 puts the zero line on
        // the bottom edge.
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0);

    }

    @Override
    public int getFragmentTitle() {
        return R.string.historical_readings_fragment_title;
    }
}
