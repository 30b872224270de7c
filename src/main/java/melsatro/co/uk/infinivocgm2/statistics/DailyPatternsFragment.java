/*
 * Plots blood-glucose readings for a chosen period as dots on a line chart whose x axis shows the
 * time of day. onTimePeriodSelected combines three database streams for readings, calibrations and
 * carbs events; each combined emission sets timeDelta and builds LineData on a computation thread,
 * then hands it to setChartData on the main thread. timeDelta is shared state:
 * createReadingsAndCalibrationsData subtracts it to make x values, and the x-axis formatter in
 * formatChart adds it back to print HH:mm labels. The subscription is cleared on each new period
 * and on pause.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.charts.MyMarkerView;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class DailyPatternsFragment extends StatisticsBaseFragment2<LineChart, LineData> {

    private static final int NUMBER_OF_INTERVALS = 24;
    /**
     * An x value is the number of seconds since timeDelta divided by this, and the axis formatter
     * multiplies by it again to get the time back.
     */
    public static final float SCALE_DOWN_FACTOR = 100.0F;
    private double[][] high10CountedReadings = new double[NUMBER_OF_INTERVALS][2];
    private double[][] low10CountedReadings = new double[NUMBER_OF_INTERVALS][2];
    private double[][] highCountedReadings = new double[NUMBER_OF_INTERVALS][2];
    private double[][] lowCountedReadings = new double[NUMBER_OF_INTERVALS][2];
    private double[][] averageCountedReadings = new double[NUMBER_OF_INTERVALS][2];
    private CompositeDisposable disposable = new CompositeDisposable();
    private int[] countedDays;
    /**
     * Reset on every combined emission to the number of readings plus calibrations.
     */
    private int readingsCount = 1;
    /**
     * The x-axis origin in epoch milliseconds. It is written by the combine function and read by
     * the axis formatter.
     */
    private long timeDelta;

    @Override
    public void onResume() {
        setDescription(getResources().getString(R.string.all_data_of_day));
        Long testTime = 1610035200000L;
        DateTime testDateTime = new DateTime(testTime);
        super.onResume();
    }

    @Override
    public void onTimePeriodSelected(DateTime start, DateTime end) {
        int daysBetween = (int) Math.abs(new Duration(start, end).getStandardDays()) + 1;
        long[] daysStartTimestamps = new long[daysBetween];
        for (int i = 0; i < daysBetween; i++) {
            DateTime dayDateTime = start.withTimeAtStartOfDay().plusDays(i);
            daysStartTimestamps[i] = dayDateTime.getMillis();
        }
        // The previous period's query is the one to stop, so only the shown range draws.
        disposable.clear();
        // combineLatest emits only after all three streams have emitted once, then again whenever
        // any one of them changes.
        disposable.add(
        Observable.combineLatest(InfinovoDb.getDatabase(getContext()).readingsDao().getFilteredReadingsCount2(start.getMillis(), end.getMillis()),
                InfinovoDb.getDatabase(getContext()).readingsDao().getFilteredCalibrationsCount2(start.getMillis(), end.getMillis()),
                InfinovoDb.getDatabase(getContext()).patientCarbsEventDao().getAllEventsRx(start.getMillis()), new Function3<List<BgReading>, List<BgReading>, List<PatientCarbsEvent>, LineData>() {
                    @Override
                    public LineData apply(List<BgReading> bgReadings, List<BgReading> calibrationBgReadings, List<PatientCarbsEvent> carbsEvents) {
                        // An empty list falls back to the current time, so it does not pull the
                        // origin earlier.
                        long bgReadingsStartTime = bgReadings.size() > 0 ? bgReadings.get(0).time: System.currentTimeMillis();
                        long calibrationStartTime = calibrationBgReadings.size() > 0 ? calibrationBgReadings.get(0).time: System.currentTimeMillis();

                        readingsCount = bgReadings.size() + calibrationBgReadings.size();
                        // Example: if the first reading is at 10:00 and the first calibration at
                        // 09:30, the origin is 09:30.
                        timeDelta = Math.min(bgReadingsStartTime, calibrationStartTime);

                        PatientSettings settings = SharedPrefsUtil.getPatientSettings(getContext());
                        // A unitsOfMeasure value of 1 is treated as mg/dL; any other value
                        // converts to the other unit.
                        return createReadingsAndCalibrationsData(bgReadings, calibrationBgReadings, settings.unitsOfMeasure == 1);
                    }
                })
        .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LineData>() {
            @Override
            public void accept(LineData lineData) throws Exception {
                // Hides per-point value labels, and the empty string clears any previous warning.
                lineData.setDrawValues(false);
                setChartData(lineData);
                setWarning("");
            }
        }));
    }

    private List<Double>[] slottedReadings = new ArrayList[NUMBER_OF_INTERVALS];


    private LineData createReadingsAndCalibrationsData(List<BgReading> tempReadingsList, List<BgReading> tempCalibrationsList, boolean isMgdl) {

        LineData lineData = new LineData();

        LineDataSet readingsDataSet = new LineDataSet(new ArrayList<Entry>(), "");
        LineDataSet calibrationsDataSet = new LineDataSet(new ArrayList<Entry>(), "");

        // With no readings, no data set is added and the returned LineData is empty.
        if (tempReadingsList.size() > 0) {
            // A zero-width, transparent line leaves only the circles visible, so the readings draw
            // as a scatter.
            readingsDataSet.setLineWidth(0.0f);
            readingsDataSet.setColor(Color.TRANSPARENT);

            readingsDataSet.setCircleColor(getResources().getColor(R.color.chart_bg_indicator));
            readingsDataSet.setCircleHoleColor(getResources().getColor(R.color.chart_bg_indicator));
            readingsDataSet.setCircleRadius(2.5f);

            List<Entry> readingsList = new ArrayList<>();
            for (BgReading reading: tempReadingsList) {
                // Readings flagged abnormal are left off the chart.
                if(reading.isAbnormal) continue;
                long time = reading.time;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(time - timeDelta);
                // Example: a reading 30 minutes after timeDelta gives 1800 s / 100 = x 18.0, and
                // its y value is the reading converted to the user's unit and passed through
                // Utils.fixDoubeWithtwop.
                readingsList.add(new Entry(seconds / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(reading.value, isMgdl))));
            }
            readingsDataSet.setValues(readingsList);
            lineData.addDataSet(readingsDataSet);
        }
        return lineData;
    }

    @Override
    public void formatChart(LineChart lineChart) {
        YAxis leftYaxis = lineChart.getAxisLeft();
        leftYaxis.setDrawGridLines(false);
        leftYaxis.setDrawAxisLine(false);

        YAxis rightYaxis = lineChart.getAxisRight();
        rightYaxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        final MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        // Fixed y bounds keep the scale steady whatever the data is: unit 0 uses 2.2–22.4, and any
        // other unit uses 39.6–403.2.
        if (patientSettings.unitsOfMeasure == 0) {
            lineChart.getAxisLeft().setAxisMinimum(2.2f);
            lineChart.getAxisLeft().setAxisMaximum(22.4f);
        } else {
            lineChart.getAxisLeft().setAxisMinimum(39.600002f);
            lineChart.getAxisLeft().setAxisMaximum(403.19998f);
        }
        lineChart.getDescription().setEnabled(false);
        lineChart.setNoDataText(getResources().getString(R.string.chart_no_avaible_data));

        // Formats in 24-hour time using the device's default time zone.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reverses the scaling: 18.0 × 100 = 1800 s = 1,800,000 ms added to timeDelta,
                // which prints 30 minutes after the origin.
                long latestTime = (TimeUnit.SECONDS.toMillis((long) (value * SCALE_DOWN_FACTOR)) + timeDelta);
                return dateFormat.format(new Date(latestTime));
            }
        });

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChart.getXAxis().setTextColor(Color.parseColor("#000000"));
        lineChart.getXAxis().setTextSize(12);
        lineChart.getXAxis().setTypeface(Typeface.DEFAULT_BOLD);
        // Zero on the x axis is the timeDelta origin, so nothing earlier is shown.
        lineChart.getXAxis().setAxisMinimum(0);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        // Drawing goes through the custom MyLineLegendRenderer instead of the default line
        // renderer.
        lineChart.setRenderer(new MyLineLegendRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler()));
    }


    @Override
    public LineChart createChart() {
        return new LineChart(getContext());
    }

    @Override
    public void setupXAxisLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupYAxisLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // Only the unit string of this converted value is used, as the y-axis caption.
        Utils.ConvertedValue cv = new Utils.ConvertedValue(getContext(), 0.0);
        textView.setText(cv.getUnit());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops database updates from reaching the chart while paused; a new onTimePeriodSelected
        // call subscribes again.
        disposable.clear();
    }

    @Override
    public int getFragmentTitle() {
        return R.string.daily_patterns_fragment_title;
    }
}
