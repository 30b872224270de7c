/*
 * Base for the statistics screens: it inflates one layout, places the chart from createChart into
 * it and lets a subclass style the axis labels, the chart and its data. Three buttons pick the
 * last 7, 14 or 30 days up to now and a fourth opens a calendar dialog for a custom range; each
 * choice goes to onTimePeriodSelected and sets the title. onResume reloads patient settings, calls
 * formatChart and clicks the 7-day button, so every resume shows that range again. The subclass
 * answers by passing built data to setChartData.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.BaseFragment;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.archit.calendardaterangepicker.customviews.CalendarListener;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * T is the chart type the subclass creates and formats; V is the data type setChartData accepts.
 */
public abstract class StatisticsBaseFragment<T extends Chart,V extends ChartData> extends BaseFragment {

    private T chart;
    private TextView statisticsDescription;
    private TextView statisticsWarning;
    private TextView statisticsTitle;
    private TextView xAxisLabel;
    private TextView yAxisLabel;
    private Button b1;
    private Button b2;
    private Button b3;
    private Button b4;
    /**
     * True until setChartData first runs; onDestroyView does not reset it, so the Y animation
     * plays once per fragment instance.
     */
    private boolean isFirstDisplay = true;
    /**
     * Custom range from the dialog; kept between openings to preselect the last range, and null
     * until a first date is chosen.
     */
    private Calendar selectedStart;
    private Calendar selectedEnd;
    private Button lastDay;
    private Button nextDay;
    /**
     * Replaced with stored settings on each onResume.
     */
    protected PatientSettings patientSettings = new PatientSettings();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistics_screen,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chart must exist before onResume, which passes it to formatChart.
        chart = createChart();
        FrameLayout container = view.findViewById(R.id.statistics_chart_container);
        container.addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        statisticsDescription = view.findViewById(R.id.statistics_description);
        statisticsWarning = view.findViewById(R.id.statistics_warning);
        statisticsTitle = view.findViewById(R.id.statistics_title);
        xAxisLabel = view.findViewById(R.id.x_axis_label);
        yAxisLabel = view.findViewById(R.id.y_axis_label);
        b1 = view.findViewById(R.id.b1);
        b2 = view.findViewById(R.id.b2);
        b3 = view.findViewById(R.id.b3);
        b4 = view.findViewById(R.id.b4);
        lastDay = view.findViewById(R.id.last_day);
        nextDay = view.findViewById(R.id.next_day);
        setupYAxisLabel(yAxisLabel);
        setupXAxisLabel(xAxisLabel);
        // The day-step buttons are hidden and get no listener.
        lastDay.setVisibility(View.GONE);
        nextDay.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One range button ends up selected; the custom button clears its own state below,
                // so after it none is.
                deselectAllButtons();
                v.setSelected(true);
                switch (v.getId()) {
                    case R.id.b1:
                        // Start is midnight 7 days back and end is now; the same values are
                        // computed again for the title.
                        onTimePeriodSelected(DateTime.now().minusDays(7).withTimeAtStartOfDay(),DateTime.now());
                        setTitle(DateTime.now().minusDays(7).withTimeAtStartOfDay(),DateTime.now());
                        break;
                    case R.id.b2:
                        onTimePeriodSelected(DateTime.now().minusDays(14).withTimeAtStartOfDay(),DateTime.now());
                        setTitle(DateTime.now().minusDays(14).withTimeAtStartOfDay(),DateTime.now());
                        break;
                    case R.id.b3:
                        onTimePeriodSelected(DateTime.now().minusDays(30).withTimeAtStartOfDay(),DateTime.now());
                        setTitle(DateTime.now().minusDays(30).withTimeAtStartOfDay(),DateTime.now());
                        break;
                    case R.id.b4:
                        v.setSelected(false);
                        AlertDialog alertDialog =  new AlertDialog.Builder(getContext())
                                .setView(R.layout.custom_range_dialog)
                                .show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Only a range with both ends set is applied; dismissing before
                                // any pick changes nothing.
                                if(selectedStart != null && selectedEnd != null) {
                                    // plusHours(1) moves a picked time less than an hour before
                                    // midnight into the next day before the day is taken; the end
                                    // is stretched to 23:59:59 so its whole day is included.
                                    onTimePeriodSelected(new DateTime(selectedStart.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTime(23,59,59,0));
                                    setTitle(new DateTime(selectedStart.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTime(23,59,59,0));
                                }
                            }
                        });
                        DateRangeCalendarView calendar = alertDialog.findViewById(R.id.calendar);
                        Calendar minDate = Calendar.getInstance();
                        // The calendar shows months from one year back to now.
                        minDate.add(Calendar.YEAR, -1);
                        Calendar maxDate = Calendar.getInstance();
                        calendar.setVisibleMonthRange(minDate, maxDate);
                        if(selectedStart != null && selectedEnd != null) {
                            calendar.setCurrentMonth(selectedStart);
                            // The stored pair may be out of order, so the earlier one is passed
                            // first.
                            if(selectedStart.before(selectedEnd)) {
                                calendar.setSelectedDateRange(selectedStart, selectedEnd);
                            } else {
                                calendar.setSelectedDateRange(selectedEnd, selectedStart);
                            }
                        } else {
                            calendar.setCurrentMonth(Calendar.getInstance());
                        }
                        calendar.setCalendarListener(new CalendarListener() {
                            @Override
                            public void onFirstDateSelected(Calendar calendar) {
                                // After one tap the end defaults to now, so dismissing then gives
                                // a range from that day through today.
                                selectedStart = calendar;
                                selectedEnd = Calendar.getInstance();
                            }
                            @Override
                            public void onDateRangeSelected(Calendar calendar, Calendar calendar1) {
                                selectedStart = calendar;
                                selectedEnd = calendar1;
                            }
                        });
                        break;
                }
            }
        };
        b1.setOnClickListener(listener);
        b2.setOnClickListener(listener);
        b3.setOnClickListener(listener);
        b4.setOnClickListener(listener);
    }


    public abstract void setupYAxisLabel(TextView yAxisLabel);
    public abstract void setupXAxisLabel(TextView xAxisLabel);

    @Override
    public void onResume() {
        super.onResume();
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        formatChart(chart);
        // Clicking runs the listener, so data loads and the title is set on each resume.
        b1.performClick();
    }
    public abstract T createChart();

    public abstract void formatChart(T chart);

    public abstract void onTimePeriodSelected(DateTime start, DateTime end);

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so the fragment holds no views after its view is destroyed.
        chart = null;
        statisticsDescription = null;
        statisticsWarning = null;
        statisticsTitle = null;
        xAxisLabel = null;
        yAxisLabel = null;
        b1 = null;
        b2 = null;
        b3 = null;
        b4 = null;
    }

    public void setChartData(V data) {
        chart.setData(data);
        if(isFirstDisplay) {
            // Only the first data shown is animated; later updates just redraw.
            chart.animateY(500);
            isFirstDisplay = false;
        }
        chart.invalidate();
    }

    public void setDescription(String description, float fontSize) {
        statisticsDescription.setText(description);
        statisticsDescription.setTextSize(fontSize);

    }

    public void setDescription(String description) {
        statisticsDescription.setText(description);

    }

    public void setWarning(String warning) {
        // Hides the warning view whatever text is passed.
        statisticsWarning.setVisibility(View.GONE);
    }
    public abstract int getFragmentTitle();
    private void setTitle(DateTime start, DateTime end) {
        // The start is printed with year and month-day, the end with month-day only, joined by " ~
        // ".
        DateTimeFormatter fmt = DateTimeFormat.forPattern("YYYY MM-dd");
        DateTimeFormatter fmt2 = DateTimeFormat.forPattern("MM-dd");
        statisticsTitle.setText(fmt.print(start) + " ~ " + fmt2.print(end));
    }

    private void deselectAllButtons() {
        b1.setSelected(false);
        b2.setSelected(false);
        b3.setSelected(false);
        b4.setSelected(false);
    }
}
