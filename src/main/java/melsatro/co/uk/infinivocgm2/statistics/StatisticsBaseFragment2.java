/*
 * Hosts a statistics chart screen that subclasses fill in. onViewCreated inflates the views,
 * places the subclass's chart in the container and wires the range, previous-day and next-day
 * buttons. onResume reloads patient settings, formats the chart and selects today. Every period
 * choice ends in onTimePeriodSelected, with a start at 00:00 and an end at 23:59:59, followed by
 * setTitle, which records the end day in curDate so the day buttons can step from it.
 * setChartData, setDescription and setWarning are the public entry points for showing results, and
 * the chart reference is usable only between onViewCreated and onDestroyView.
 */
package melsatro.co.uk.infinivocgm2.statistics;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.BaseFragment;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
 * T is the chart view type that createChart returns, and V is the data type that setChartData
 * accepts.
 */
public abstract class StatisticsBaseFragment2<T extends Chart, V extends ChartData> extends BaseFragment {

    private TextView statisticsDescription;
    private TextView statisticsWarning;
    private TextView statisticsTitle;
    private TextView xAxisLabel;
    private TextView yAxisLabel;
    private Button b1;
    private Button b2;
    private Button b3;
    private Button b4;
    private Button lastDay;
    private Button nextDay;
    /**
     * Set to false after the first setChartData, so the Y animation runs once per fragment
     * instance; onDestroyView does not reset it.
     */
    private boolean isFirstDisplay = true;
    /**
     * A default instance until onResume replaces it with the stored settings.
     */
    protected PatientSettings patientSettings = new PatientSettings();
    private T chart;
    /**
     * The last day shown in the title, set by setTitle and stepped by the day buttons; null until
     * the first setTitle, which onResume performs.
     */
    private DateTime curDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistics_screen,container,false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The chart must exist before it is added to the container below; formatChart runs only
        // later, in onResume.
        chart = createChart();
        statisticsDescription = v.findViewById(R.id.statistics_description);
        statisticsWarning = v.findViewById(R.id.statistics_warning);
        statisticsTitle = v.findViewById(R.id.statistics_title);
        xAxisLabel = v.findViewById(R.id.x_axis_label);
        yAxisLabel = v.findViewById(R.id.y_axis_label);
        b1 = v.findViewById(R.id.b1);
        b2 = v.findViewById(R.id.b2);
        b3 = v.findViewById(R.id.b3);
        b4 = v.findViewById(R.id.b4);
        lastDay = v.findViewById(R.id.last_day);
        nextDay = v.findViewById(R.id.next_day);

        FrameLayout frameLayout = v.findViewById(R.id.statistics_chart_container);
        frameLayout.addView(chart, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setupYAxisLabel(yAxisLabel);
        setupXAxisLabel(xAxisLabel);


        // Only b4, lastDay and nextDay get the listener; b1 to b3 stay hidden but are still
        // deselected along with the rest.
        b1.setVisibility(View.GONE);
        b2.setVisibility(View.GONE);
        b3.setVisibility(View.GONE);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click first clears the selected state of all six buttons.
                deselectAllButtons();
                switch (v.getId()) {
                    case R.id.b4:
                        v.setSelected(false);
                        // The dialog's views exist only after show(), which is why the calendar is
                        // looked up after this call.
                        AlertDialog rangeDialog = new AlertDialog.Builder(getContext()).setView(R.layout.custom_range_dialog).show();
                        rangeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs on every dismissal, including the dismiss() calls in the
                                // calendar listener below, so a pick reaches onTimePeriodSelected
                                // from both places; closing with no selection changes nothing.
                                // Shifting by one hour before taking the day moves a time of 23:30
                                // onto the next day, while 00:00 stays on its own day.
                                if(selectedStart!=null&&selectedEnd!=null){
                                    StatisticsBaseFragment2.this.onTimePeriodSelected(new DateTime(selectedStart.getTimeInMillis())
                                            .plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTime(23,59,59,0));
                                    StatisticsBaseFragment2.this.setTitle(new DateTime(selectedStart.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay());
                                }
                            }
                        });
                        DateRangeCalendarView calendar = rangeDialog.findViewById(R.id.calendar);
                        Calendar startDate = Calendar.getInstance();
                        // The calendar shows months from one year back through the current month.
                        startDate.add(Calendar.YEAR,-1);
                        calendar.setVisibleMonthRange(startDate, Calendar.getInstance());
                        if(selectedStart!=null&&selectedEnd!=null){
                            calendar.setCurrentMonth(selectedStart);
                            // The stored pair is passed earlier-first; when the two are equal, the
                            // else branch passes the same day twice.
                            if(selectedStart.before(selectedEnd)){
                                calendar.setSelectedDateRange(selectedStart,selectedEnd);
                            }else {
                                calendar.setSelectedDateRange(selectedEnd,selectedStart);
                            }
                        }else {
                            calendar.setCurrentMonth(Calendar.getInstance());
                        }
                        calendar.setCalendarListener(new CalendarListener() {
                            @Override
                            public void onFirstDateSelected(Calendar startDate) {
                                // A first tap on its own gives a one-day period, because start and
                                // end are the same day.
                                StatisticsBaseFragment2.this.selectedStart=startDate;
                                StatisticsBaseFragment2.this.selectedEnd=startDate;
                                long ms = StatisticsBaseFragment2.this.selectedStart.getTimeInMillis();
                                DateTime startTime = new DateTime(StatisticsBaseFragment2.this.selectedStart.getTimeInMillis());
                                DateTime shiftedStartTime = new DateTime(StatisticsBaseFragment2.this.selectedStart.getTimeInMillis()).plusHours(1);
                                if(selectedStart!=null&&selectedEnd!=null){
                                    StatisticsBaseFragment2.this.onTimePeriodSelected(new DateTime(selectedStart.getTimeInMillis())
                                                    .plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTime(23,59,59,0));
                                    StatisticsBaseFragment2.this.setTitle(new DateTime(selectedStart.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay());
                                }
                                rangeDialog.dismiss();
                            }

                            @Override
                            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                                StatisticsBaseFragment2.this.selectedStart=endDate;
                                StatisticsBaseFragment2.this.selectedEnd=endDate;
                                long ms = StatisticsBaseFragment2.this.selectedStart.getTimeInMillis();
                                DateTime startTime = new DateTime(StatisticsBaseFragment2.this.selectedStart.getTimeInMillis());
                                DateTime shiftedStartTime = new DateTime(StatisticsBaseFragment2.this.selectedStart.getTimeInMillis()).plusHours(1);
                                if(selectedStart!=null&&selectedEnd!=null){
                                    StatisticsBaseFragment2.this.onTimePeriodSelected(new DateTime(selectedStart.getTimeInMillis())
                                                    .plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTime(23,59,59,0));
                                    StatisticsBaseFragment2.this.setTitle(new DateTime(selectedStart.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay(),
                                            new DateTime(selectedEnd.getTimeInMillis()).plusHours(1).withTimeAtStartOfDay());
                                }
                                rangeDialog.dismiss();
                            }
                        });
                        break;
                        case R.id.last_day:
                        // Steps back one day from the last title date. After onResume, curDate is
                        // today at 00:00, so plusHours(1) keeps it on the same day and the period
                        // becomes yesterday 00:00 to 23:59:59.
                        curDate = curDate.minusDays(1);
                        StatisticsBaseFragment2.this.onTimePeriodSelected(curDate.plusHours(1).withTimeAtStartOfDay(),
                                curDate.plusHours(1).withTime(23,59,59,0));
                        // Passing curDate as the end keeps it as the reference for the next step.
                        StatisticsBaseFragment2.this.setTitle(curDate,curDate);
                            break;
                        case R.id.next_day:
                            // Works like last_day but one day forward; no upper limit is applied,
                            // so days after today can be chosen.
                            curDate = curDate.plusDays(1);
                        StatisticsBaseFragment2.this.onTimePeriodSelected(curDate.plusHours(1).withTimeAtStartOfDay(),
                                curDate.plusHours(1).withTime(23,59,59,0));
                        StatisticsBaseFragment2.this.setTitle(curDate,curDate);
                            break;
                }
            }
        };

        b4.setOnClickListener(listener);
        lastDay.setOnClickListener(listener);
        nextDay.setOnClickListener(listener);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded before formatChart so that any thresholds a subclass reads while
        // formatting are current.
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        formatChart(chart);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        // Each resume resets the period to today and drops any range or day chosen before the
        // pause.
        this.onTimePeriodSelected(today, today.withTime(23,59,59,0));
        this.setTitle(today,today);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the Statistics item as the only menu entry, whatever was added
        // before.
        menu.clear();
        menu.add("Statistics").setVisible(true).setIcon(R.drawable.ic_keyboard_arrow_down_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // chart stays null from here until the next onViewCreated, so setChartData must not be
        // called in between.
        chart = null;
    }

    /**
     * Replaces whatever data the chart held, animates the Y axis over 500 ms only on the first
     * call, then redraws.
     */
    public void setChartData(V chartData) {
        //TODO do we need to clear the chart?
        chart.clear();
        chart.setData(chartData);
        if(isFirstDisplay){
            chart.animateY(500);
            isFirstDisplay = false;
        }
        chart.invalidate();
    }

    public void setDescription(String text) {
        statisticsDescription.setText(text);
    }

    public void setWarning(String text) {
        // Null or empty text hides the warning line; any other text shows it.
        if(TextUtils.isEmpty(text)){
            statisticsWarning.setVisibility(View.GONE);
        }else {
            statisticsWarning.setVisibility(View.VISIBLE);
            statisticsWarning.setText(text);
        }
    }

    /**
     * Only the end date appears in the title, printed as year-month-day, and start is ignored.
     * Storing end in curDate lets the previous and next buttons continue from the last day shown,
     * including the end of a custom range.
     */
    private void setTitle(DateTime start, DateTime end){
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");
        statisticsTitle.setText(dateTimeFormatter.print(end));
        curDate = end;
    }

    /**
     * Called once per view creation, before the chart is placed in the layout.
     */
    public abstract T createChart();

    public abstract void setupYAxisLabel(TextView yAxisLabel);

    public abstract void setupXAxisLabel(TextView xAxisLabel);

    /**
     * Receives a start at 00:00 and an end at 23:59:59; a range from the dialog can span several
     * days.
     */
    public abstract void onTimePeriodSelected(DateTime start, DateTime end);

    private void deselectAllButtons() {
        b1.setSelected(false);
        b2.setSelected(false);
        b3.setSelected(false);
        b4.setSelected(false);
        lastDay.setSelected(false);
        nextDay.setSelected(false);
    }

    /**
     * The last range picked in the dialog, null until the first pick and kept so that reopening
     * the dialog shows that selection.
     */
    private Calendar selectedStart;
    private Calendar selectedEnd;

    /**
     * Called on every onResume, after patientSettings has been reloaded.
     */
    public abstract void formatChart(T chart);

    /**
     * Returns a string resource id.
     */
    public abstract int getFragmentTitle();
}
