/*
 * Robolectric tests of the logbook and the five report screens. They are reached from
 * HomeScreenActivity's bottom bar and the toolbar's report picker, over readings, events and
 * alarms written straight into Room. The helpers reading, special and alarm build rows, dated with
 * earlierToday and daysAgo relative to the start of today, so each test controls which day, slot
 * and range a row falls in. pickReport opens the picker popup, reaches it as the last window root
 * through WindowManagerGlobal, and clicks the menu item by id; chart and shares read the report's
 * chart data by reflection. The tests check the plotted points or shares for each range, and that
 * switching ranges leaves the view lifecycle's observer count unchanged.
 */
package melsatro.co.uk.infinivocgm2;

import static melsatro.co.uk.infinivocgm2.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.CustomDateView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.statistics.DailyPatternsFragment;
import melsatro.co.uk.infinivocgm2.statistics.GlucoseAverageFragment;
import melsatro.co.uk.infinivocgm2.statistics.GlucoseEventsFragment;
import melsatro.co.uk.infinivocgm2.statistics.HistoricalReadingsFragment;
import melsatro.co.uk.infinivocgm2.statistics.TimeInTargetFragment;

/** Issue 10: the logbook and the five reports, run from HomeScreenActivity over stored data. */
@RunWith(RobolectricTestRunner.class)
public class LogbookAndReportsTest {

    private Application app;
    private InfinovoDb db;
    /**
     * Midnight at the start of today, taken once when the test instance is built; the dates below
     * are offsets from it.
     */
    private final DateTime today = DateTime.now().withTimeAtStartOfDay();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        db = InfinovoDb.getDatabase(app);
        // the Bluetooth permission prompt (PermissionX) looks these up
        for (String name : new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    @After
    public void closeDb() throws Exception {
        // Restores joda's system clock, which the daily patterns test fixes, so later tests see
        // real time.
        DateTimeUtils.setCurrentMillisSystem();
        TestSupport.reset();
    }

    /** A time earlier today: the given share of the time since midnight. */
    private long earlierToday(double share) {
        // For example, at 18:00 a share of 0.5 gives 09:00. A share below 1 always gives a time
        // between midnight and now, so the row is dated today and in the past.
        return today.getMillis() + (long) ((System.currentTimeMillis() - today.getMillis()) * share);
    }

    private long daysAgo(int days, int hour, int minute) {
        // Midnight of the day that many days back, then set to hour:minute.
        return today.minusDays(days).withTime(hour, minute, 0, 0).getMillis();
    }

    private void reading(long time, double value) {
        special(time, value, false, false);
    }

    private void special(long time, double value, boolean calibration, boolean abnormal) {
        // Two-argument reading. The flags mark calibration or abnormal rows, which the tests below
        // expect the logbook and reports to treat apart from plain readings.
        BgReading reading = new BgReading(time, value);
        reading.isCalibration = calibration;
        reading.isAbnormal = abnormal;
        db.readingsDao().insert(reading);
    }

    private void alarm(long time, int type) {
        PatientAlarmEvent event = new PatientAlarmEvent();
        event.timestamp = time;
        event.alarmHappenTime = time;
        event.alarmType = type;
        // Every alarm carries a 12.0 reading; only the type and time vary between tests.
        event.bgReading = 12.0;
        db.patientAlarmEventDao().insert(event);
    }

    private HomeScreenActivity launch(int bottomItem) throws Exception {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Clicking a bottom bar item and then idling lands its destination.
        activity.findViewById(bottomItem).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(HomeScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the toolbar's report picker and chooses the item of the destination. */
    private static Fragment pickReport(HomeScreenActivity activity, int destination) throws Exception {
        activity.findViewById(R.id.toolbar_down_arrow).performClick();
        ShadowLooper.idleMainLooper();
        // WindowManagerGlobal is hidden API, so it is reached by reflection; the last root view
        // name is taken as the popup just opened.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        String[] names = (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows);
        View popup = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, names[names.length - 1]);
        ListView list = find(popup, ListView.class).get(0);
        // Items are matched by menu id rather than by position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == destination) {
                shadowOf(list).performItemClick(i);
            }
        }
        ShadowLooper.idleMainLooper();
        return shown(activity);
    }

    /**
     * Collects every view of the given type depth first, the root included.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }


    /** The entries of each data set the report's chart holds (the chart stand-in keeps them). */
    @SuppressWarnings("unchecked")
    private static List<List<Entry>> chart(Fragment report) throws Exception {
        // The report's chart is the first child of its container; mData stays null until the
        // report sets data.
        View chart = ((ViewGroup) report.getView().findViewById(R.id.statistics_chart_container)).getChildAt(0);
        Field data = Chart.class.getDeclaredField("mData");
        Field sets = ChartData.class.getDeclaredField("mDataSets");
        data.setAccessible(true);
        sets.setAccessible(true);
        List<List<Entry>> entries = new ArrayList<>();
        // With no data yet the list is empty, so size checks fail until the chart is drawn.
        if (data.get(chart) == null) return entries;
        for (Object set : (List<Object>) sets.get(data.get(chart))) {
            entries.add(((DataSet<Entry>) set).getValues());
        }
        return entries;
    }

    private static List<String> rowDescriptions(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound straight from the adapter, so every row is read
            // whether or not it is laid out on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            descriptions.add(((TextView) row.itemView.findViewById(R.id.logbook_item_description)).getText().toString());
        }
        return descriptions;
    }

    @Test
    public void logbookListsTheDayNewestFirstAndTheFilterAndDayPickerChangeIt() throws Exception {
        // Today's rows are placed at 20% to 60% of the time since midnight, in this order; the
        // reading at noon yesterday stays off today's list.
        reading(earlierToday(0.2), 5.0);
        special(earlierToday(0.3), 6.0, true, false);
        PatientCarbsEvent carbs = new PatientCarbsEvent();
        carbs.timestamp = earlierToday(0.4);
        carbs.carbs = 30;
        db.patientCarbsEventDao().insert(carbs);
        PatientInsulinEvent insulin = new PatientInsulinEvent();
        insulin.timestamp = earlierToday(0.5);
        insulin.value = 4;
        db.patientInsulinEventDao().insert(insulin);
        alarm(earlierToday(0.6), PatientAlarmEvent.ALERT_HIGH);
        reading(daysAgo(1, 12, 0), 7.0);

        HomeScreenActivity activity = launch(R.id.navbar_logbook);
        Fragment logbook = shown(activity);
        RecyclerView list = logbook.getView().findViewById(R.id.logbook_recycler);
        // Five rows: today's reading, calibration, carbs, insulin and alarm.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(DateTimeFormat.forPattern("yyyy/MM/dd").print(today),
                ((TextView) logbook.getView().findViewById(R.id.log_date_text)).getText().toString());
        // Newest first: the alarm at 0.6, then insulin, carbs and calibration, then the plain
        // reading, whose description is empty.
        assertEquals(List.of(app.getString(R.string.high_event), app.getString(R.string.insulin), app.getString(R.string.diet),
                app.getString(R.string.logbook_calibration), ""), rowDescriptions(list));

        // the toolbar's filter item, then untick calibrations
        Toolbar toolbar = activity.findViewById(R.id.infinovo_toolbar);
        // The first action item view in the toolbar is the filter.
        ActionMenuItemView filter = find(toolbar, ActionMenuItemView.class).get(0);
        assertEquals("Filter", filter.getItemData().getTitle());
        filter.performClick();
        AlertDialog filters = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // List item 1 is the calibration filter; clicking it unticks calibrations.
        shadowOf(filters.getListView()).performItemClick(1);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(rowDescriptions(list).contains(app.getString(R.string.logbook_calibration)));
        filters.dismiss();

        // day picker: yesterday holds one reading
        logbook.getView().findViewById(R.id.log_date_text).performClick();
        AlertDialog dayDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DateTime yesterday = today.minusDays(1);
        ((DatePicker) dayDialog.findViewById(R.id.calendar_layout2))
                .updateDate(yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        dayDialog.dismiss();
        // Dismissing the picker applies the date; yesterday holds only the 12:00 reading.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(DateTimeFormat.forPattern("yyyy/MM/dd").print(yesterday),
                ((TextView) logbook.getView().findViewById(R.id.log_date_text)).getText().toString());
        assertEquals(View.GONE, logbook.getView().findViewById(R.id.logbook_no_data).getVisibility());
    }

    @Test
    public void dailyPatternsPlotsTheDaysValidReadingsAndStepsBackADay() throws Exception {
        // the screen opens on the day of joda's now: held at yesterday noon, so the readings
        // below are past whatever the hour, as the fallback origin is the real current time
        DateTime day = DateTime.now().minusDays(1).withTimeAtStartOfDay();
        DateTimeUtils.setCurrentMillisFixed(day.withTime(12, 0, 0, 0).getMillis());
        // Three readings on the shown day, the 02:00 one abnormal, plus one at noon the day
        // before.
        reading(day.withTime(1, 0, 0, 0).getMillis(), 5.0);
        special(day.withTime(2, 0, 0, 0).getMillis(), 9.0, false, true);
        reading(day.withTime(3, 0, 0, 0).getMillis(), 7.0);
        reading(day.minusDays(1).withTime(12, 0, 0, 0).getMillis(), 8.0);

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = shown(activity);
        assertTrue(report instanceof DailyPatternsFragment);
        waitFor(() -> chart(report).size() == 1);
        List<Entry> dots = chart(report).get(0);
        // The abnormal 02:00 reading is not plotted, which leaves two dots.
        assertEquals(2, dots.size());
        assertEquals(0f, dots.get(0).getX(), 0f);
        assertEquals(5.0f, dots.get(0).getY(), 0f);
        // x counts from the first reading: 01:00 is 0, and 03:00, two hours later, is 72.
        assertEquals(72f, dots.get(1).getX(), 0f);
        assertEquals(7.0f, dots.get(1).getY(), 0f);

        // last_day moves back one day, to the day that holds the 8.0 reading.
        report.getView().findViewById(R.id.last_day).performClick();
        waitFor(() -> chart(report).size() == 1 && chart(report).get(0).size() == 1);
        assertEquals(8.0f, chart(report).get(0).get(0).getY(), 0f);
        // DateTime.now() still uses the fixed clock, so minus one day is that earlier day.
        assertEquals(DateTimeFormat.forPattern("yyyy-MM-dd").print(DateTime.now().minusDays(1)),
                ((TextView) report.getView().findViewById(R.id.statistics_title)).getText().toString());
    }

    @Test
    public void averageGlucoseAveragesEachThreeMinuteSlotOverTheRange() throws Exception {
        // Three readings at 10:00 to 10:02 within the week, one abnormal reading, and two readings
        // further back.
        reading(daysAgo(1, 10, 0), 5.0);
        reading(daysAgo(2, 10, 1), 6.0);
        reading(daysAgo(3, 10, 2), 8.0);
        special(daysAgo(5, 10, 0), 20.0, false, true);
        reading(daysAgo(10, 10, 0), 9.0);
        reading(daysAgo(20, 10, 0), 20.0);

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = pickReport(activity, R.id.nav_menu_average_glucose);
        assertTrue(report instanceof GlucoseAverageFragment);
        waitFor(() -> chart(report).size() == 1);
        List<Entry> slots = chart(report).get(0);
        // only 10:00-10:02, slot 200, has readings: (5 + 6 + 8) / 3; empty slots get no point
        assertEquals(1, slots.size());
        // 10:00 is minute 600, and 600 / 3 gives slot 200; 10:01 and 10:02 fall in the same slot.
        assertEquals(200f, slots.get(0).getX(), 0f);
        // (5 + 6 + 8) / 3 = 6.333. The abnormal 20.0 and the readings 10 and 20 days back are left
        // out.
        assertEquals(6.3f, slots.get(0).getY(), 0.001f);

        // 14 days take in the reading of 10 days ago, and the 7-day query stops
        LifecycleRegistry view = (LifecycleRegistry) report.getViewLifecycleOwner().getLifecycle();
        int observers = view.getObserverCount();
        report.getView().findViewById(R.id.b2).performClick();
        // With the 10-day reading added, (5 + 6 + 8 + 9) / 4 = 7.0; the 20-day reading stays
        // outside.
        waitFor(() -> chart(report).get(0).get(0).getY() == 7.0f);
        // An equal count shows that the 14-day query replaced the 7-day query's observer rather
        // than adding one.
        assertEquals(observers, view.getObserverCount());
    }

    @Test
    public void glucoseEventsCountsRunsOfFiveCloseAlarmsPerThreeHourSlot() throws Exception {
        for (int i = 0; i < 5; i++) {
            // low alerts and alarms 5 min apart, 07:00-07:20 two days ago: slot 2
            alarm(daysAgo(2, 7, 5 * i), i % 2 == 0 ? PatientAlarmEvent.ALARM_LOW : PatientAlarmEvent.ALERT_LOW);
            // highs 2 min apart from 14:50 yesterday: slot 4
            alarm(daysAgo(1, 14, 50 + 2 * i), PatientAlarmEvent.ALERT_HIGH);
        }
        // five highs from 20:00 broken by a 6 min gap: runs of 2 and 3, not counted
        for (int minute : new int[]{0, 5, 11, 16, 21}) {
            alarm(daysAgo(1, 20, minute), PatientAlarmEvent.ALERT_HIGH);
        }

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = pickReport(activity, R.id.nav_menu_glucose_events);
        assertTrue(report instanceof GlucoseEventsFragment);
        // Two data sets, lows then highs, each with eight three-hour slots.
        waitFor(() -> chart(report).size() == 2);
        float[] low = new float[8];
        float[] high = new float[8];
        for (int i = 0; i < 8; i++) {
            low[i] = chart(report).get(0).get(i).getY();
            high[i] = chart(report).get(1).get(i).getY();
        }
        // One run of lows in slot 2; the 20:00 highs add nothing to slot 6.
        assertEquals("[0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0]", Arrays.toString(low));
        assertEquals("[0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0]", Arrays.toString(high));

        // another range leaves one alarm query observing
        LifecycleRegistry view = (LifecycleRegistry) report.getViewLifecycleOwner().getLifecycle();
        int observers = view.getObserverCount();
        report.getView().findViewById(R.id.b2).performClick();
        // The count is checked straight after the click and is unchanged.
        assertEquals(observers, view.getObserverCount());
    }

    @Test
    public void historicalReadingsPlotsTheRangesReadingsFromTheFirst() throws Exception {
        // The first reading is two days back. The 22.5 reading and the calibration are left off,
        // and the reading 10 days back lies outside the week.
        reading(daysAgo(2, 12, 0), 9.0);
        reading(daysAgo(1, 12, 0), 5.0);
        reading(daysAgo(1, 13, 0), 22.5);
        special(daysAgo(1, 14, 0), 6.0, true, false);
        reading(daysAgo(10, 12, 0), 6.0);

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = pickReport(activity, R.id.nav_menu_historical_readings);
        assertTrue(report instanceof HistoricalReadingsFragment);
        waitFor(() -> chart(report).size() == 1);
        List<Entry> dots = chart(report).get(0);
        assertEquals(2, dots.size());
        assertEquals(0f, dots.get(0).getX(), 0f);
        assertEquals(9.0f, dots.get(0).getY(), 0f);
        // The second point, one day after the first (12:00 to 12:00), lands at x 864.
        assertEquals(864f, dots.get(1).getX(), 0f);
        assertEquals(5.0f, dots.get(1).getY(), 0f);
    }

    /** Time in target's five shares, in the order of its bands. */
    private static String shares(Fragment report) throws Exception {
        // Returns an empty string until the chart holds exactly one data set, so the string
        // comparisons in the waits fail until it is drawn.
        if (chart(report).size() != 1) return "";
        float[] shares = new float[5];
        for (int i = 0; i < 5; i++) {
            shares[i] = chart(report).get(0).get(i).getY();
        }
        return Arrays.toString(shares);
    }

    @Test
    public void timeInTargetSharesTheRangesReadingsOverTheFiveBands() throws Exception {
        reading(daysAgo(1, 1, 0), 2.5);
        reading(daysAgo(1, 2, 0), 4.0);
        reading(daysAgo(2, 3, 0), 6.0);
        reading(daysAgo(3, 4, 0), 6.5);
        reading(daysAgo(4, 5, 0), 12.0);
        special(daysAgo(4, 6, 0), 6.0, false, true);
        reading(daysAgo(10, 12, 0), 2.0);

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = pickReport(activity, R.id.nav_menu_time_in_target);
        assertTrue(report instanceof TimeInTargetFragment);
        // default bands: < 3.1, 3.1-4.4, 4.4-11.1, 11.1-11.1, >= 11.1 mmol/L
        waitFor(() -> shares(report).equals("[20.0, 20.0, 40.0, 0.0, 20.0]"));
    }

    @Test
    public void reportRangeSwitchesBetweenSevenFourteenThirtyDaysAndACustomRange() throws Exception {
        // one band per range: in target, low, high, and 3.1-4.4 in the custom range
        reading(daysAgo(5, 12, 0), 5.0);
        reading(daysAgo(10, 12, 0), 2.0);
        reading(daysAgo(20, 12, 0), 12.0);
        reading(daysAgo(25, 12, 0), 12.0);
        // Readings on the 11th and 13th of the month two back, for the custom range.
        DateTime twoMonthsBack = today.minusMonths(2);
        reading(twoMonthsBack.withDayOfMonth(11).withTime(12, 0, 0, 0).getMillis(), 4.0);
        reading(twoMonthsBack.withDayOfMonth(13).withTime(12, 0, 0, 0).getMillis(), 5.0);

        HomeScreenActivity activity = launch(R.id.navbar_reports);
        Fragment report = pickReport(activity, R.id.nav_menu_time_in_target);
        // 7 days holds only the 5.0 reading, so 100% is in target.
        waitFor(() -> shares(report).equals("[0.0, 0.0, 100.0, 0.0, 0.0]"));
        report.getView().findViewById(R.id.b2).performClick();
        // 14 days adds the 2.0 low: one of two readings, so 50% each.
        waitFor(() -> shares(report).equals("[50.0, 0.0, 50.0, 0.0, 0.0]"));
        report.getView().findViewById(R.id.b3).performClick();
        // 30 days adds the two 12.0 highs, giving 25, 25 and 50 out of four readings.
        waitFor(() -> shares(report).equals("[25.0, 0.0, 25.0, 0.0, 50.0]"));
        assertTrue(report.getView().findViewById(R.id.b3).isSelected());

        // custom range: the 10th to the 12th of two months back
        report.getView().findViewById(R.id.b4).performClick();
        AlertDialog rangeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) {
            // Two steps left bring the calendar to the month two back.
            rangeDialog.findViewById(com.archit.calendardaterangepicker.R.id.imgVNavLeft).performClick();
            ShadowLooper.idleMainLooper();
        }
        for (int day : new int[]{10, 12}) {
            // Each day cell is tagged with its date as a long in the form yyyyMMdd0000; the 10th
            // and then the 12th are tapped as the range start and end.
            Long key = Long.valueOf(DateTimeFormat.forPattern("yyyyMMdd0000").print(twoMonthsBack.withDayOfMonth(day)));
            for (CustomDateView date : find(rangeDialog.getWindow().getDecorView(), CustomDateView.class)) {
                if (key.equals(date.getTag())) {
                    date.performClick();
                    break;
                }
            }
        }
        rangeDialog.dismiss();
        String custom = "[0.0, 100.0, 0.0, 0.0, 0.0]";
        // The 10th to 12th range holds only the 4.0 reading on the 11th, which is in the 3.1 to
        // 4.4 band; the 13th is outside.
        waitFor(() -> shares(report).equals(custom));
        // The title gives the start with its year, then the end's month and day.
        assertEquals(DateTimeFormat.forPattern("YYYY MM-dd").print(twoMonthsBack.withDayOfMonth(10)) + " ~ "
                        + DateTimeFormat.forPattern("MM-dd").print(twoMonthsBack.withDayOfMonth(12)),
                ((TextView) report.getView().findViewById(R.id.statistics_title)).getText().toString());


        // a new reading redraws the report once, with the shown range's figures
        View chart = ((ViewGroup) report.getView().findViewById(R.id.statistics_chart_container)).getChildAt(0);
        Field data = Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        // Each time the chart's data object changes, it is counted as one draw.
        Object shown = data.get(chart);
        int draws = 0;
        // The new reading changes the database while the custom range is shown, and it falls
        // outside that range.
        reading(System.currentTimeMillis(), 5.0);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time so the shares can be checked after each one. The loop makes at
        // least 40 passes of 25 ms (1 s), and up to 400 (10 s) while no redraw has happened.
        for (int i = 0; i < 40 || (draws == 0 && i < 400); i++) {
            while (!main.isIdle()) {
                main.runOneTask();
                // After every task the shown figures stay those of the custom range, never those
                // of a default range.
                assertEquals(custom, shares(report));
                if (data.get(chart) != shown) {
                    shown = data.get(chart);
                    draws++;
                }
            }
            Thread.sleep(25);
        }
        // Exactly one redraw for one new reading.
        assertEquals(1, draws);
    }
}
