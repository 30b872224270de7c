/*
 * Charts the average glucose for each 3-minute slot of the day across a chosen period, folding
 * every day onto one 24-hour axis. onTimePeriodSelected swaps in the readings query for the new
 * period. Each emission rebuilds the per-slot sums and reading lists, hands them to
 * generateLineData, and sets a warning when some days hold no readings. formatChart fixes the y
 * range by unit and labels the slots as clock times.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.charts.MyMarkerViewTwo;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class GlucoseAverageFragment extends StatisticsBaseFragment<LineChart, LineData> {
    /**
     * (24 × 60) / 3 = 480 slots. getMinuteOfDay tops out at 1439, which maps to slot 479, the last
     * index, so slot indexing stays in range.
     */
    private static final int NUMBER_OF_INTERVALS = (24 * 60) / 3; //constant for chart interval containing 3 minutes
    public static final float SCALE_DOWN_FACTOR = 100f;

    //number of readings and sum readings grouped by 3 minutes intervals
    private double[][] hourlySumValues = new double[NUMBER_OF_INTERVALS][2];

    /**
     * Maps each slot index to the non-abnormal readings in that slot, and generateLineData
     * attaches each list to its chart entry. It is replaced on each emission with exactly
     * NUMBER_OF_INTERVALS empty inner lists.
     */
    private ArrayList<ArrayList<BgReading>> bgreadingList = new ArrayList<>(NUMBER_OF_INTERVALS);
    /**
     * Kept so the next period selection can detach the previous query's observers.
     */
    private LiveData<List<BgReading>> readings;

    @Override
    public void onResume() {
        super.onResume();
        setDescription(getString(R.string.average_glucose_statistics_title), 20);
    }

    @Override
    public void onTimePeriodSelected(DateTime startTime, DateTime endTime) {
        //count the amount days over the given time period
        int numberOfXAxisLabel = Days.daysBetween(startTime.toLocalDate(), endTime.minusMillis(1).toLocalDate()).getDays() + 1;
        // The day count uses the last millisecond before endTime, so a period ending exactly at
        // midnight gains no extra day: Monday 00:00 to Wednesday 00:00 gives daysBetween(Mon, Tue)
        // + 1 = 2. The array holds one more boundary than there are days: the start of each day
        // plus the closing midnight.
        long[] days = new long[numberOfXAxisLabel + 1];

        for (int i = 0; i < days.length; i++) {
            days[i] = startTime.withTimeAtStartOfDay().plusDays(i).getMillis();
        }

        // The previous period's query is the one to stop; each call returns a new LiveData.
        if (readings != null) readings.removeObservers(getViewLifecycleOwner());
        (readings = InfinovoDb.getDatabase(getContext()).readingsDao().getFilteredReadingsCount(startTime.getMillis(), endTime.getMillis()))
                .observe(getViewLifecycleOwner(), bgReadings -> {
                    // Each emission is treated as the full set for the period, so sums restart
                    // from zero rather than adding onto the previous emission's totals.
                    hourlySumValues = new double[NUMBER_OF_INTERVALS][2];//reset data
                    bgreadingList = new ArrayList<>(NUMBER_OF_INTERVALS);
                    for (int i = 0; i < NUMBER_OF_INTERVALS; i++)
                        bgreadingList.add(new ArrayList<>());

                    // Readings per day of the period, used only to tell how many days have any
                    // data.
                    int[] readingsForInterval = new int[numberOfXAxisLabel];
                    //count valid readings, calculate average by 3 minutes interval
                    for (BgReading reading : bgReadings) {
                        //add readings in selected period
                        for (int i = 0; i < numberOfXAxisLabel; i++) {
                            // Both bounds are inclusive, so a reading exactly at a midnight
                            // boundary matches the earlier day first, and the break keeps it from
                            // counting twice. Abnormal readings still count here as coverage even
                            // though they are left out of the averages below.
                            if (reading.time >= days[i] && reading.time <= days[i + 1]) {
                                readingsForInterval[i]++;
                                break;
                            }
                        }

                        if (!reading.isAbnormal) {
                            DateTime nowDateTime = new DateTime(reading.time);
                            int minutesAfterMidnight = nowDateTime.getMinuteOfDay();
                            // Slot of the day: 13:47 is minute 827, and 827 / 3 = 275. Readings
                            // from different dates with the same time of day land in the same
                            // slot.
                            int index = minutesAfterMidnight / 3;

                            // Column 0 is the count and column 1 the sum in the user's unit, so
                            // the average is column 1 / column 0.
                            hourlySumValues[index][0] += 1;
                            hourlySumValues[index][1] += Utils.convertToUserUnit(reading.value, patientSettings.unitsOfMeasure == 1);
                            bgreadingList.get(index).add(reading);
                        }
                    }

                    setChartData(generateLineData(hourlySumValues, bgreadingList));

                    int validDataForDaysCount = 0;
                    for (int count : readingsForInterval) {
                        if (count > 0)
                            validDataForDaysCount++;
                    }

                    //display data available warning
                    if (validDataForDaysCount < numberOfXAxisLabel) {
                        // Fills the string with the covered-day count and the total, e.g. 5 and 7
                        // for a week with two empty days; when every day is covered the warning is
                        // cleared.
                        setWarning(String.format(getString(R.string.data_available_for), validDataForDaysCount, numberOfXAxisLabel));
                    } else
                        setWarning("");
                });
    }

    /**
     * Builds one line whose x is the slot index and whose y is the slot's average: a slot with 3
     * readings summing 18.0 gives 6.0 before Utils.fixDoubeWithtwop. Each entry carries that
     * slot's reading list as its data object, and empty slots are skipped, so the line runs
     * straight across gaps.
     */
    private LineData generateLineData(double[][] numEventsAndSum, ArrayList<ArrayList<BgReading>> bgList) {
        ArrayList<Entry> entries = new ArrayList<>();
        LineDataSet set = new LineDataSet(new ArrayList<>(), "");
        set.setColor(getResources().getColor(R.color.colorAccent));
        set.setFillColor(getResources().getColor(R.color.colorAccent));
        set.setLineWidth(3f);
        set.setMode(LineDataSet.Mode.LINEAR);

        set.setDrawCircles(false);
        set.setCircleColor(getResources().getColor(R.color.colorAccent));


        ArrayList<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < numEventsAndSum.length; i++) {
            // A slot with no readings gets no point, rather than a 0 below the left axis minimum set
            // in formatChart.
            if (numEventsAndSum[i][0] == 0) {
                continue;
            } else
                lineEntries.add(new Entry(i, (float) Utils.fixDoubeWithtwop(numEventsAndSum[i][1] / numEventsAndSum[i][0]), bgList.get(i)));
        }

        set.setValues(lineEntries);

        LineData data = new LineData(set);
        data.setDrawValues(false);

        return data;
    }

    @Override
    public void formatChart(LineChart chart) {
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        //Add value pop up
        MyMarkerViewTwo mv = new MyMarkerViewTwo(getContext(), R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        //axis range depends on the unit of measure
        if (patientSettings.unitsOfMeasure == 0) {
            // The y range follows the unit flag, and unitsOfMeasure 0 takes the first pair of
            // bounds.
            chart.getAxisLeft().setAxisMinimum(2.2F);
            chart.getAxisLeft().setAxisMaximum(22.4F);
        } else {
            chart.getAxisLeft().setAxisMinimum(39.600002F);
            chart.getAxisLeft().setAxisMaximum(403.19998F);
        }

        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getDescription().setEnabled(false);

        chart.setNoDataText(getResources().getString(R.string.chart_no_avaible_data));

        ArrayList<String> values = new ArrayList<>();
        // Builds 481 labels, one per slot index plus a closing one. Index i is i × 3 minutes, so
        // 275 reads 13:45 and 480 reads 24:00.
        for (int i = 0; i <= NUMBER_OF_INTERVALS; i++) {
            values.add(String.format("%d:%02d", i * 3 / 60, i * 3 % 60));
        }
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(values));

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(Color.parseColor("#000000"));
        chart.getXAxis().setTextSize(12f);
        chart.getXAxis().setTypeface(Typeface.DEFAULT_BOLD);
        chart.getXAxis().setAxisMinimum(0f);

        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);

    }

    @Override
    public LineChart createChart() {
        return new LineChart(getContext());
    }

    @Override
    public void setupXAxisLabel(TextView labelXAxis) {
        labelXAxis.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupYAxisLabel(TextView yAxisLabel) {
        yAxisLabel.setVisibility(View.VISIBLE);
        // A ConvertedValue of 0.0 is built only to read the unit text for the current settings.
        yAxisLabel.setText(new Utils.ConvertedValue(getContext(), 0.0).getUnit());
    }

    @Override
    public int getFragmentTitle() {
        return R.string.glucose_events_fragment_title;
    }
}
