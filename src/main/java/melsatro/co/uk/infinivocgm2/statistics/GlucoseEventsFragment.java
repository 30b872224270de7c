/*
 * Counts sustained low and high glucose alarm episodes per 3-hour block of the day across a chosen
 * period and shows them as paired bars. onTimePeriodSelected swaps in the alarm query for the new
 * period. Each emission splits events into high and low lists, sorts each by time and passes it to
 * traverseHighbgreadingEvent. That method fills the shared lowCountedReadings and
 * highCountedReadings arrays, which generateBarData then turns into grouped bars, and a warning
 * appears when some days of the period have no alarm events at all.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class GlucoseEventsFragment extends StatisticsBaseFragment<BarChart, BarData> {
    /**
     * 24 / 8 = 3 hours per block; formatChart derives its hour labels from this length.
     */
    private static final int NUMBER_OF_INTERVALS = 8; //constant for chart intervals containing 3 hours each

    /**
     * Episode counts per block, incremented only by traverseHighbgreadingEvent and reset on each
     * emission.
     */
    private int[] lowCountedReadings = new int[NUMBER_OF_INTERVALS];
    private int[] highCountedReadings = new int[NUMBER_OF_INTERVALS];

    /**
     * The current emission's events split by alarm type; both lists are sorted before grouping.
     */
    private List<PatientAlarmEvent> highbgReadingList = new ArrayList<>();
    private List<PatientAlarmEvent> lowbgReadingList = new ArrayList<>();
    private LiveData<List<PatientAlarmEvent>> alarms;

    @Override
    public void onResume() {
        super.onResume();
        // The description shows both thresholds in the user's unit and is rebuilt on every resume,
        // so a changed setting shows up.
        String highBoundary = new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(true);
        String lowBoundary = new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(true);
        setDescription(String.format(getString(R.string.statistics_above_or_below), highBoundary, lowBoundary), 18);
    }

    @Override
    public void onTimePeriodSelected(DateTime startTime, DateTime endTime) {
        //count the amount days over the given time period
        int numberOfXAxisLabel = (int) Math.abs(new Duration(startTime, endTime).getStandardDays());
        // Counts whole 24-hour spans between the times, truncated: exactly 7 days gives 7, while
        // 36 hours gives 1. The boundary array adds the closing midnight.
        long[] days = new long[numberOfXAxisLabel + 1];

        for (int i = 0; i < days.length; i++) {
            days[i] = startTime.withTimeAtStartOfDay().plusDays(i).getMillis();
        }

        // The previous period's query is the one to stop; each call returns a new LiveData.
        if (alarms != null) alarms.removeObservers(getViewLifecycleOwner());
        (alarms = InfinovoDb.getDatabase(getContext()).patientAlarmEventDao()
                .getAllEventsRxbytime(startTime.getMillis(), endTime.getMillis()))
                .observe(getViewLifecycleOwner(), bgreadingList -> {
                    // Counts and lists restart on every emission, so each emission is treated as
                    // the period's full event set.
                    lowCountedReadings = new int[NUMBER_OF_INTERVALS];
                    highCountedReadings = new int[NUMBER_OF_INTERVALS];
                    //clear
                    highbgReadingList = new ArrayList<>();
                    lowbgReadingList = new ArrayList<>();

                    int[] readingsForInterval = new int[numberOfXAxisLabel];
                    //count events per day and split them into high and low alarms
                    for (PatientAlarmEvent patienEvent : bgreadingList) {
                        //add readings in selected period
                        for (int i = 0; i < numberOfXAxisLabel; i++) {
                            // Bounds are inclusive and the break stops at the first match, so an
                            // event exactly at midnight counts for the earlier day. Every alarm
                            // type counts toward coverage, not just the high and low types kept
                            // below.
                            if (patienEvent.alarmHappenTime >= days[i] && patienEvent.alarmHappenTime <= days[i + 1]) {
                                readingsForInterval[i]++;
                                break;
                            }
                        }
                        // ALERT_HIGH goes to the high list, ALERT_LOW and ALARM_LOW to the low
                        // list; other types count only for coverage.
                        if (patienEvent.alarmType == PatientAlarmEvent.ALERT_HIGH) {
                            highbgReadingList.add(patienEvent);
                        } else if (patienEvent.alarmType == PatientAlarmEvent.ALERT_LOW || patienEvent.alarmType == PatientAlarmEvent.ALARM_LOW) {
                            lowbgReadingList.add(patienEvent);
                        }
                    }
                    //sort events
                    Collections.sort(highbgReadingList, new Comparator<PatientAlarmEvent>() {
                        @Override
                        public int compare(PatientAlarmEvent patientAlarmEvent, PatientAlarmEvent t1) {
                            // Sorting by alarm time matters because grouping compares each alarm
                            // only with the one before it. Out of order, a negative gap would fall
                            // under the 360 second limit and join unrelated alarms.
                            return Long.compare(patientAlarmEvent.alarmHappenTime, t1.alarmHappenTime);
                        }
                    });
                    //sort events
                    Collections.sort(lowbgReadingList, new Comparator<PatientAlarmEvent>() {
                        @Override
                        public int compare(PatientAlarmEvent patientAlarmEvent, PatientAlarmEvent t1) {
                            return Long.compare(patientAlarmEvent.alarmHappenTime, t1.alarmHappenTime);
                        }
                    });
                    // The second argument picks the target array: 1 adds to the high counts, 0 to
                    // the low counts.
                    traverseHighbgreadingEvent(highbgReadingList, 1);
                    traverseHighbgreadingEvent(lowbgReadingList, 0);

                    // Both traversals must run before this call, since generateBarData reads the
                    // arrays they fill.
                    setChartData(generateBarData(lowCountedReadings, highCountedReadings));

                    int validDataForDaysCount = 0;
                    for (int count : readingsForInterval) {
                        if (count > 0)
                            validDataForDaysCount++;
                    }
                    //display data available warning
                    if (validDataForDaysCount < numberOfXAxisLabel) {
                        setWarning(String.format(getString(R.string.data_available_for), validDataForDaysCount, numberOfXAxisLabel));
                    } else
                        setWarning("");
                });
    }

    private BarData generateBarData(int[] lowCountedReadings, int[] highCountedReadings) {
        BarData data = new BarData();
        List<BarEntry> entriesLow = new ArrayList<>();
        List<BarEntry> entriesHigh = new ArrayList<>();
        for (int i = 0; i < lowCountedReadings.length; i++) {
            // This x is replaced when groupBars repositions the entries below.
            float x = i + 0.5f;
            entriesLow.add(new BarEntry(x, lowCountedReadings[i]));
            entriesHigh.add(new BarEntry(x, highCountedReadings[i]));
        }
        BarDataSet barLowSet = new BarDataSet(entriesLow, getResources().getString(R.string.low_limit_line_name));
        barLowSet.setDrawValues(false);
        barLowSet.setHighlightEnabled(false);
        barLowSet.setColor(getResources().getColor(R.color.light_red_color));
        // The low set is added first, so within each group the low bar sits left of the high bar.
        data.addDataSet(barLowSet);

        BarDataSet barHighSet = new BarDataSet(entriesHigh, getResources().getString(R.string.high_limit_line_name));
        barHighSet.setDrawValues(false);
        barHighSet.setHighlightEnabled(false);
        barHighSet.setColor(getResources().getColor(R.color.light_yellow_color));
        data.addDataSet(barHighSet);

        float barSpace = 0.1f;

        float barWidth = 0.2f;

        // With two sets, each group is (0.2 + 0.1) × 2 + 0.4 = 1.0 x units wide. Starting at 0,
        // group i spans i to i + 1, so the 8 groups fill the 0 to 8 axis set in formatChart.
        data.setBarWidth(barWidth);

        // The library's argument order is fromX, groupSpace, barSpace. Here 0.4 is the space
        // between groups and barSpace (0.1) is the space between the low and high bars.
        data.groupBars(0f, 0.4f, barSpace);

        return data;
    }

    @Override
    public void formatChart(BarChart chart) {
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        // Counts are shown as whole numbers without a sign.
        chart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) Math.abs(value));
            }
        });
        // Granularity 1 keeps the axis from labelling fractional counts.
        chart.getAxisLeft().setGranularity(1);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getDescription().setEnabled(false);
        //disable grid background and zooming
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setNoDataText(getResources().getString(R.string.chart_no_avaible_data));

        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i <= lowCountedReadings.length; i++) {
            // Builds 9 labels: 0, 3, … 24. With x values at the group edges, label i is the start
            // hour of block i and the last one closes the day.
            values.add(String.valueOf((24 / lowCountedReadings.length) * i));
        }
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(values));

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(Color.parseColor("#000000"));
        chart.getXAxis().setTextSize(12f);
        chart.getXAxis().setTypeface(Typeface.DEFAULT_BOLD);
        chart.getXAxis().setAxisMinimum(0f);
        chart.getXAxis().setAxisMaximum(NUMBER_OF_INTERVALS);
        chart.getXAxis().setGranularity(1);
        chart.getLegend().setEnabled(true);
        chart.getLegend().setTextSize(16f);

    }

    @Override
    public BarChart createChart() {
        return new BarChart(getContext());
    }

    @Override
    public void setupXAxisLabel(TextView labelXAxis) {
        labelXAxis.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupYAxisLabel(TextView yAxisLabel) {
        yAxisLabel.setVisibility(View.VISIBLE);
        yAxisLabel.setText(R.string.statistics_y_readings);
    }

    /**
     * Groups consecutive alarms less than 360 seconds apart and counts every group of at least
     * five alarms in the 3 hour interval of its first alarm (high counts if value is 1, else low counts)
     */
    private void traverseHighbgreadingEvent(List<PatientAlarmEvent> highbgReadingList, int value) {
        //groups of alarms following each other closely
        List<List<PatientAlarmEvent>> highlouws = new LinkedList<>();
        // With fewer than 5 events no group can reach 5, so nothing is grouped and no count
        // changes.
        if (highbgReadingList != null && highbgReadingList.size() > 4) {
            long preTime = highbgReadingList.get(0).alarmHappenTime;
            List<PatientAlarmEvent> highbgReadings = new ArrayList<>();
            highbgReadings.add(highbgReadingList.get(0));
            highlouws.add(highbgReadings);
            int indexCount = 0;
            for (int i = 1; i < highbgReadingList.size(); i++) {
                long curentTime = highbgReadingList.get(i).alarmHappenTime;
                // The gap is measured from the previous alarm, not from the group's first one, so
                // a chain keeps growing while each step is under 360 seconds. For example, alarms
                // at 0, 300, 600, 900 and 1200 s form one group of five.
                int timeDiff = (int) TimeUnit.MILLISECONDS.toSeconds(curentTime - preTime);
                if (timeDiff < 360) {
                    if (indexCount < highlouws.size()) {
                        highbgReadings = highlouws.get(indexCount);
                        highbgReadings.add(highbgReadingList.get(i));
                        highlouws.set(indexCount, highbgReadings);
                    } else {
                        highbgReadings = new ArrayList<>();
                        highbgReadings.add(highbgReadingList.get(i));
                        highlouws.add(highbgReadings);
                    }
                } else {
                    // A gap of 360 seconds or more starts a new group and moves indexCount to it.
                    highbgReadings = new ArrayList<>();
                    highbgReadings.add(highbgReadingList.get(i));
                    highlouws.add(highbgReadings);
                    indexCount++;
                }
                // Advances the reference time whichever branch ran.
                preTime = highbgReadingList.get(i).alarmHappenTime;
            }
        }
        if (highlouws.size() > 0) {
            for (int i = 0; i < highlouws.size(); i++) {
                // Only groups of 5 or more alarms count as one episode; a group of 4 adds nothing.
                if (highlouws.get(i).size() >= 5) {
                    DateTime highDateTime = new DateTime(highlouws.get(i).get(0).alarmHappenTime);
                    int highHr = highDateTime.getHourOfDay();
                    // The block comes only from the hour of the group's first alarm, so an episode
                    // running past a block boundary counts once, in the earlier block. A first
                    // alarm at 14:20 gives 14 / 3 = block 4, which covers 12:00 to 15:00.
                    int index = highHr / 3;
                    if (value == 1)
                        highCountedReadings[index] = highCountedReadings[index] + 1;
                    else
                        lowCountedReadings[index] = lowCountedReadings[index] + 1;
                }
            }
        }
    }

    @Override
    public int getFragmentTitle() {
        return R.string.glucose_events_fragment_title;
    }

}
