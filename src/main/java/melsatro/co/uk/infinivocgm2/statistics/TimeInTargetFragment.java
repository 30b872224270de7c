/*
 * Shows what share of glucose readings in the chosen period fell into each of five ranges, as a
 * horizontal bar chart. onTimePeriodSelected queries a reading observable for the period. On an io
 * thread it counts readings that are not abnormal per range, and it records per-day presence for
 * all readings. On the main thread it turns the counts into percentage bars and sets a warning
 * when some days have no readings. formatChart builds the range labels from patientSettings so
 * that the bars at x 1 to 5 line up with them, and one CompositeDisposable holds the subscription,
 * cleared on each new period and on pause.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.PercentValueUtils;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Uses HorizontalBarChart as the chart type that createChart returns and BarData as the type that
 * generateBarData builds.
 */
public class TimeInTargetFragment extends StatisticsBaseFragment<HorizontalBarChart, BarData> {
    private static final String TAG = "TimeInTargetFragment";
    private float threshold4 = 16;

    /**
     * Holds at most the current period's subscription, because onTimePeriodSelected clears it
     * before adding a new one.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onResume() {
        super.onResume();
        // The description is rebuilt on every resume, so it follows the current low and high
        // thresholds in patientSettings.
        setDescription(String.format(getString(R.string.target_range),
                new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(false),
                new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(true)
        ));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the running count subscription so that no result arrives while paused.
        disposable.clear();
    }

    @Override
    public void onTimePeriodSelected(DateTime start, DateTime end) {
        // getStandardDays counts whole days and drops any part day; timestamps then holds
        // daysBetween+2 consecutive midnights, one more than there are day buckets, so bucket i
        // spans timestamps[i] to timestamps[i+1].
        int daysBetween = (int) Math.abs(new Duration(start,end).getStandardDays());
        long[] timestamps = new long[daysBetween+2];
        for (int i = 0; i < timestamps.length; i++) {
            timestamps[i] = start.withTimeAtStartOfDay().plusDays(i).getMillis();
        }
        // Created once per call and captured by both lambdas: it is filled in map on the io thread
        // and read in subscribe on the main thread.
        int [] daysCount = new int[daysBetween+1];

        // The previous period's query is the one to stop, so only the shown range draws.
        disposable.clear();
        disposable.add(InfinovoDb.getDatabase(getContext()).readingsDao()
                .getFilteredReadingsCountObservable(start.getMillis(), end.getMillis())
                .map(readings -> {
                    // A fresh array is made on every emission, on the io thread, and passed on to
                    // subscribe on the main thread. Counts therefore never add up across emissions.
                    int [] countedReadings = new int[5];
                    // The thresholds and each reading value pass through the same
                    // Utils.fixDoubeWithtwop1 call, so the comparisons treat them alike;
                    // urgentHigh comes from highThresholdAlarm.
                    double urgentLow = Utils.fixDoubeWithtwop1(patientSettings.urgentLowThreshold);
                    double low = Utils.fixDoubeWithtwop1(patientSettings.lowThreshold);
                    double high = Utils.fixDoubeWithtwop1(patientSettings.highThreshold);
                    double urgentHigh = Utils.fixDoubeWithtwop1(patientSettings.highThresholdAlarm);
                    for (BgReading reading : readings) {
                        for (int i = 0; i < daysCount.length; i++) {
                            // A reading at exactly midnight matches the earlier day first, because
                            // of the break. Example: a period from day 1 00:00 to day 3 23:59:59
                            // gives 2 standard days, 4 midnight timestamps and 3 day buckets. A
                            // single-day period gives one bucket.
                            if(reading.time>=timestamps[i]&&reading.time<=timestamps[i+1]){
                                daysCount[i]++;
                                break;
                            }
                        }
                        // abnormal readings still count for the day but not for any range
                        if(reading.isAbnormal) continue;
                        double value = Utils.fixDoubeWithtwop1(reading.value);
                        // Bucket 0 is below urgentLow, 1 runs from urgentLow to low inclusive, 2
                        // lies strictly between low and high, 3 runs from high up to but not
                        // including urgentHigh, and 4 takes everything else. Example with
                        // urgentLow 3, low 4, high 10 and urgentHigh 14: a value of 4 goes to
                        // bucket 1, 10 to bucket 3, and 14 to bucket 4.
                        if(value < urgentLow) {
                            countedReadings[0]++;
                        }else if(value>=urgentLow && value <= low) {
                            countedReadings[1]++;
                        }else if(value>low && value<high) {
                            countedReadings[2]++;
                        }else if(value>=high && value<urgentHigh) {
                            countedReadings[3]++;
                        }else {
                            countedReadings[4]++;
                        }
                    }
                    Log.i(TAG, "countedReadings value="+ Arrays.toString(countedReadings));
                    return countedReadings;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> {
                    // The counts reach the chart first. The warning then compares the days with at
                    // least one reading against all day buckets: a three-day period with readings
                    // on two days passes 2 and 3 to the data_available_for text, and full coverage
                    // passes an empty string.
                    setChartData(generateBarData(counts));
                    int daysWithData = 0;
                    for (int i = 0; i < daysCount.length; i++) {
                        if(daysCount[i]>0){
                            daysWithData++;
                        }
                    }
                    if(daysWithData<daysCount.length){
                        setWarning(String.format(getString(R.string.data_available_for),daysWithData,daysCount.length));
                    }else {
                        setWarning("");
                    }
                },throwable -> Log.e(TAG, "onTimePeriodSelected:throwable="+throwable.getMessage()))
        );
    }

    /**
     * Converts the five counts to percentages with PercentValueUtils.getPercentValue and places
     * them at x 1 to 5, which match label indexes 1 to 5 in formatChart; index 0 is the empty
     * label.
     */
    private BarData generateBarData(int ...counts){
        List<BarEntry> yvals = new ArrayList<>();
        double [] doubs = PercentValueUtils.getPercentValue(counts, 1);
        double severeHypos = doubs[0];
        double lows = doubs[1];
        double ins = doubs[2];
        double highs = doubs[3];
        double severeHighs = doubs[4];

        yvals.add(new BarEntry(1, (float) severeHypos));
        yvals.add(new BarEntry(2, (float) lows));
        yvals.add(new BarEntry(3, (float) ins));
        yvals.add(new BarEntry(4, (float) highs));
        yvals.add(new BarEntry(5, (float) severeHighs));

        BarDataSet set = new BarDataSet(yvals, "");
        set.setDrawValues(true);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Math.abs means a negative value is shown without its sign.
                return String.valueOf(Utils.fixDoubeWithtwop(Math.abs(value))) + "%";
            }
        });
        set.setHighlightEnabled(false);


        // Gives one colour per bar, in the same order as the five entries, from urgent low to
        // urgent high.
        set.setColors(getResources().getColor(R.color.dark_red_color),
                getResources().getColor(R.color.light_red_color),
                getResources().getColor(R.color.dark_green_color),
                getResources().getColor(R.color.light_yellow_color),
                getResources().getColor(R.color.dark_yellow_color));
        return new BarData(set);
    }

    @Override
    public void formatChart(HorizontalBarChart chart) {
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawBorders(false);

        chart.setDrawGridBackground(false);

        chart.setDrawGridBackground(false);
        chart.setDrawGridBackground(false);

        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);

        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);

        chart.getAxisRight().setDrawGridLines(false);
        chart.getAxisRight().setDrawAxisLine(false);

        chart.getDescription().setEnabled(false);

        // Right-axis labels are turned back on after being disabled above; this later call wins,
        // so the right axis shows whole-number percentages.
        chart.getAxisRight().setDrawLabels(true);

        chart.setNoDataText(getResources().getString(R.string.chart_no_avaible_data));

        chart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)Math.abs(value)) + "%";
            }
        });

        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // labels[0] is an empty entry, so index i holds the label for the bar at x i.
        ArrayList<String> labels = new ArrayList<>();
        labels.add("");

        labels.add(String.format("< %s",
                new Utils.ConvertedValue(getContext(), patientSettings.urgentLowThreshold).getValuesAsString(false)));

        labels.add(String.format("%s - %s",
                new Utils.ConvertedValue(getContext(), patientSettings.urgentLowThreshold).getValuesAsString(false),
                new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(false)));

        labels.add(String.format("%s - %s",
                new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(false),
                new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(false)));

        labels.add(String.format("%s - %s",
                new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(false),
                new Utils.ConvertedValue(getContext(), patientSettings.highThresholdAlarm).getValuesAsString(false)));

        labels.add(String.format(" \u2265 %s",
                new Utils.ConvertedValue(getContext(), patientSettings.highThresholdAlarm).getValuesAsString(false)));

        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(Color.parseColor("#000000"));
        chart.getXAxis().setTextSize(15);
        chart.getXAxis().setTypeface(Typeface.DEFAULT_BOLD);
        // The axis spans 0 to labels.size(), which is 6, in steps of 1, so each of the five bars
        // gets its own label and the blank index 0 leaves an empty slot before the first bar.
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setAxisMaximum(labels.size());
        chart.getXAxis().setGranularity(1);
        chart.getLegend().setEnabled(false);
    }

    @Override
    public HorizontalBarChart createChart() {
        return new HorizontalBarChart(getContext());
    }

    @Override
    public void setupXAxisLabel(TextView xAxisLabel) {
        // Both axis title views are hidden; the range labels come from formatChart instead.
        xAxisLabel.setVisibility(View.GONE);
    }

    @Override
    public void setupYAxisLabel(TextView yAxisLabel) {
        yAxisLabel.setVisibility(View.GONE);
    }

    @Override
    public int getFragmentTitle() {
        return R.string.time_in_target_fragment_title;
    }
}
