/*
 * Shows one day's logbook in a RecyclerView by merging readings, calibrations, carbs, insulin and
 * alarm events from the Room database. The chosen day flows through filterSubject, and the
 * category switches flow through filterItems. onResume combines the five per-day queries with the
 * switches into one list sorted in reverse, and onPause drops that subscription. The date dialog
 * edits selectDate, and dismissing the dialog pushes that date into filterSubject, which re-runs
 * every query.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.LogbookFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.JournalEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class LogBookFragment extends Fragment {
    private LogbookFragmentLayoutBinding binding;
    private LogbookAdapter logbookAdapter;
    /**
     * Holds the date as yyyy/MM/dd. The picker listener writes it and the dismiss listener reads
     * it back.
     */
    private String selectDate;
    private DateTime selectDateTime;
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * One flag per FilterItems entry, indexed by ordinal. The filter dialog mutates this same
     * array in place.
     */
    private boolean[] checkedItems = new boolean[FilterItems.values().length];
    private String[] titles = new String[FilterItems.values().length];

    /**
     * Has no default, so combineLatest stays silent until onViewCreated emits the flags.
     */
    private BehaviorSubject<boolean[]> filterItems = BehaviorSubject.create();
    /**
     * Defaults to now, so the first subscription queries the current day before any date is
     * picked.
     */
    private BehaviorSubject<DateTime> filterSubject = BehaviorSubject.createDefault(DateTime.now());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = LogbookFragmentLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.logbookRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.logbookRecycler.setHasFixedSize(true);
        logbookAdapter = new LogbookAdapter();
        binding.logbookRecycler.setAdapter(logbookAdapter);
        setHasOptionsMenu(true);
        // Every category starts enabled.
        Arrays.fill(checkedItems, true);
        for (FilterItems item : FilterItems.values()) {
            titles[item.ordinal()] = getResources().getString(item.title);
        }
        selectDate = Utils.getCurDate();
        selectDateTime = DateTime.parse(selectDate, DateTimeFormat.forPattern("yyyy/MM/dd"));
        binding.logDateText.setText(selectDate);
        // Emitted before onResume subscribes; BehaviorSubject replays it to the later subscriber.
        filterItems.onNext(checkedItems);
        binding.logDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is looked up after show(), because the custom layout's views only
                // exist once the dialog has been shown.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setView(R.layout.custom_date_time_dialog2)
                        .show();
                // Any dismissal, even with no change, redisplays selectDate and re-emits it, which
                // re-runs all five day queries.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        binding.logDateText.setText(selectDate);
                        selectDateTime = DateTime.parse(selectDate, DateTimeFormat.forPattern("yyyy/MM/dd"));
                        filterSubject.onNext(selectDateTime);
                    }
                });

                // Rebuilds a Date from the shown text with a fixed time appended, so the picker
                // opens on the displayed day.
                Date date = Utils.stringToDate(binding.logDateText.getText().toString()+ " 00:01");

                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(date);

                DatePicker datePicker = alertDialog.findViewById(R.id.calendar_layout2);
                String month = String.valueOf(selectedCalendar.get(Calendar.MONTH) + 1);
                String day = String.valueOf(selectedCalendar.get(Calendar.DAY_OF_MONTH));
                // Calendar months are 0-based, so MONTH below 9 means January to September; for
                // example MONTH 2 gives "03", and day 5 gives "05".
                if (selectedCalendar.get(Calendar.MONTH) < 9) {
                    month = "0" + (selectedCalendar.get(Calendar.MONTH) + 1);
                }
                if (selectedCalendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    day = "0" + selectedCalendar.get(Calendar.DAY_OF_MONTH);
                }
                // Reset to the shown day, so closing the dialog without touching the picker
                // re-emits the same date.
                selectDate = selectedCalendar.get(Calendar.YEAR) + "/" + month + "/" + day;

                // DatePicker takes the same 0-based month as Calendar, so the values pass through
                // unchanged.
                datePicker.init(
                        selectedCalendar.get(Calendar.YEAR),
                        selectedCalendar.get(Calendar.MONTH),
                        selectedCalendar.get(Calendar.DAY_OF_MONTH),
                        new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // For example, monthOfYear 0 and dayOfMonth 7 give month "01" and
                                // day "07".
                                String monthNow = String.valueOf(monthOfYear + 1);
                                String dayNow = String.valueOf(dayOfMonth);
                                if (monthOfYear < 9) {
                                    monthNow = "0" + (monthOfYear + 1);
                                }
                                if (dayOfMonth < 10) {
                                    dayNow = "0" + dayOfMonth;
                                }
                                selectDate = year + "/" + monthNow + "/" + dayNow;
                            }
                        }
                );

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is identified only by its title, which onOptionsItemSelected matches against
        // "Filter".
        menu.add("Filter").setVisible(true).setIcon(R.drawable.filter_icon)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if ("Filter".equals(item.getTitle())) {
            // The dialog reads its initial checks from checkedItems. Each toggle writes back and
            // re-emits the same array, so the list refilters while the dialog is still open.
            new AlertDialog.Builder(getContext()).setMultiChoiceItems(titles, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checkedItems[which] = isChecked;
                    filterItems.onNext(checkedItems);
                }
            }).show();
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each switchMap cancels the previous day's query when a new date arrives and queries from
        // start of day to 23:59:59.000 in epoch millis. combineLatest then re-merges whenever any
        // query or the filter flags emit; the work is subscribed on the computation scheduler and
        // delivered on the main thread.
        disposable.add(Observable.combineLatest(
                filterSubject.switchMap(time ->
                        InfinovoDb.getDatabase(getContext()).readingsDao().getAllReadingsRx(
                                0.0, 2.147483647E09, time.withTimeAtStartOfDay().getMillis(), time.withTime(23, 59, 59, 0).getMillis())),
                filterSubject.switchMap(time -> InfinovoDb.getDatabase(getContext()).readingsDao()
                        .getAllCalibrationsByDayRx(time.withTimeAtStartOfDay().getMillis(), time.withTime(23, 59, 59, 0).getMillis())),
                filterSubject.switchMap(time ->
                        InfinovoDb.getDatabase(getContext()).patientCarbsEventDao().getAllEventsByDayRx(time.withTimeAtStartOfDay().getMillis(), time.withTime(23, 59, 59, 0).getMillis())),
                filterSubject.switchMap(time ->
                        InfinovoDb.getDatabase(getContext()).patientInsulinEventDao().getAllEventsByDayRx(time.withTimeAtStartOfDay().getMillis(), time.withTime(23, 59, 59, 0).getMillis())),
                filterSubject.switchMap(time ->
                        InfinovoDb.getDatabase(getContext()).patientAlarmEventDao().getAllEventsByDayRx(time.withTimeAtStartOfDay().getMillis(), time.withTime(23, 59, 59, 0).getMillis())),
                filterItems, (readings, calibrations, carbs, insulin, alarms, enabledFilters) -> {
                    List<JournalEvent> events = new ArrayList<>();
                    // The indices follow FilterItems ordinals: 0 readings, 1 calibrations, 2
                    // carbs, 3 insulin, 4 alarms.
                    if (enabledFilters[0]) events.addAll(readings);
                    if (enabledFilters[1]) events.addAll(calibrations);
                    if (enabledFilters[2]) events.addAll(carbs);
                    if (enabledFilters[3]) events.addAll(insulin);
                    if (enabledFilters[4]) events.addAll(alarms);
                    // Sorting by JournalEvent's natural order and then reversing it shows the list
                    // in the opposite of that order.
                    Collections.sort(events);
                    Collections.reverse(events);
                    return events;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<JournalEvent>>() {
                    @Override
                    public void accept(List<JournalEvent> events) throws Exception {
                        logbookAdapter.setData(events);
                        // An empty merge, whether from no data or every filter being off, shows
                        // the no-data view instead.
                        binding.logbookNoData.setVisibility(events.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the current subscription but keeps the container usable, so the next
        // onResume can add a fresh one.
        disposable.clear();
    }

    /**
     * Ordinals index checkedItems, titles and enabledFilters, so the declaration order here is
     * load-bearing.
     */
    private enum FilterItems {
        BG_READINGS(R.string.filter_readings), CALIBRATIONS(R.string.filter_calibrations), CARBS(R.string.filter_carbs),
        INSULIN(R.string.filter_insulin), ALARMS(R.string.filter_alarms_alerts);

        /**
         * A string resource id, resolved into titles in onViewCreated.
         */
        private final int title;

        FilterItems(int title) {
            this.title = title;
        }
    }
}
