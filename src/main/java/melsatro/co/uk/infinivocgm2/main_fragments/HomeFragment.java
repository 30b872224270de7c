/*
 * Drives the home screen of a continuous glucose monitor. It shows the latest reading, the trend
 * arrow, the time-in-range percentage and the session days left, plus a chart of readings,
 * calibrations and carb and insulin events over a 4, 8, 12 or 24 hour window. Database queries and
 * CGMService streams are subscribed in onResume into one CompositeDisposable that onPause clears,
 * and their results are handled on the main thread. Sensor, Bluetooth and reading checks each set
 * or clear one flag in abnormalArrays; setLinklostViewShow shows the banner for the lowest set
 * flag, and setStatueViewUpdate restores the normal toolbar once no flag is set. While the
 * transmitter is connecting, a Timer posts to setTimehandle once a second, and after about a
 * minute this becomes a link-lost state.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.charts.CustomYAxisRenderer;
import melsatro.co.uk.infinivocgm2.charts.MyMarkerView;
import melsatro.co.uk.infinivocgm2.databinding.HomeFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.ChartShowModel;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;
import melsatro.co.uk.infinivocgm2.models.uiModels.HomeChartUiModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AudioUtil;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;
import melsatro.co.uk.infinivocgm2.util.GlobalContext;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * View lookups and the chart setup happen in onViewCreated, the view model arrives in
 * onActivityCreated, and every subscription is made in onResume. Code in onResume may therefore
 * use viewModel and the chart fields, and anything added to the disposable must be re-added on
 * each resume because onPause clears it.
 */
public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    /**
     * System broadcast action and extra name used by volumeSwitchStateReceiver to learn which
     * audio stream changed volume.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private ImageView imageView1, imageView2, imageView3;
    private TextView jinyinContent, zanTContent, zantAllContent;
    private ConstraintLayout jinyinZantLayout;
    private TextView linkLostTitle, linkLostDetail;
    private Button linkAbnormalButton;
    private ImageView linkLostIcon;
    /**
     * Time in ms of the first reading in the current chart window. Every chart x value is ((time -
     * timeDelta) in seconds) / SCALE_DOWN_FACTOR, and the x-axis formatter in setupHomeChart adds
     * it back. Both sides must use the same value or the axis labels drift from the points.
     */
    private long timeDelta;
    private ImageView bgTrendArrow;
    private CombinedChart combinedChart;
    private TextView latestReadingTv;
    private TextView unitsTv;
    private TextView trendNotAvailableTv;
    private TextView remainingDaysText;
    private TextView yAxisLabel;
    private TextView inRangeCountTv;
    private TextView latestReadingTimeTv;
    private TextView batteryProgressValue;
    private Button filter1, filter2, filter3, filter4,cgmButton;
    private ImageView addEventButton, fullscreenBtn;
    private ProgressBar remainingDaysProgress, homeBatteryIndicator;
    /**
     * Cleared, not disposed, in onPause and the teardown methods. RxJava's clear keeps the
     * container usable, so onResume can add fresh subscriptions to it each time.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Holds the start of the chart window in epoch ms. Being a BehaviorSubject, it replays its
     * latest value to each of the four switchMaps in drawCombinedChart, so they query the current
     * window as soon as they subscribe. The default value is computed once, when the fragment is
     * constructed.
     */
    private BehaviorSubject<Long> filterSubject = BehaviorSubject.createDefault(System.currentTimeMillis() - FOUR_HOURS);
    /**
     * Each reading pushed here restarts the one-second ticker in onResume that updates the
     * elapsed-time label.
     */
    private PublishSubject<BgReading> latestBgReading = PublishSubject.create();
    private static final long FOUR_HOURS = TimeUnit.HOURS.toMillis(4);
    private static final long EIGHT_HOURS = TimeUnit.HOURS.toMillis(8);
    private static final long TWELVE_HOURS = TimeUnit.HOURS.toMillis(12);
    private static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);
    private static final long DATA_AGE_THRESHOLD = TimeUnit.DAYS.toMillis(1);
    /**
     * Divides seconds-since-timeDelta into chart x units. For example, a reading 2 hours after the
     * first one gives 7200 s, which becomes x = 72.
     */
    public static final float SCALE_DOWN_FACTOR = 100;
    private PatientSettings patientSettings;
    private HomeViewModel viewModel;
    private HomeFragmentLayoutBinding binding;
    private CgmSessionModel cgmSessionModel;
    /**
     * cursensorstatue is the last status received from the service; the chart subscriber and
     * setTimehandle read it. timercursensorstatue is the status at the moment the connect timer
     * was last started, which decides whether timerBackToFlash resets timerCount.
     */
    private CGMService.SensorStatus cursensorstatue, timercursensorstatue;
    private CgmConnectStatueDialog cgmConnectStatueDialog = null;
    /**
     * sensorDutoAlertBol is true while the session-end dialog from alertSensorDuTo is showing, so
     * a second call in that state resets it instead of opening another dialog.
     */
    private boolean isNormal = true, showlinklostBol = false, sensorDutoAlertBol = false;
    /**
     * Set by onConfigurationChanged for landscape. While it is true, the status methods hide the
     * whole toolbar container through setViewVisible(0) instead of hiding each reading view.
     */
    private boolean fullScreenBol = false;
    // one flag per AbnormalTypeIndex, 1 = active
    private final long[] abnormalArrays = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Codes shown in tvHomeCode. They are indexed by AbnormalCodeDesIndex, not AbnormalTypeIndex,
     * and the two orders differ: the link-lost type (2) shows codeArray[0], and Bluetooth-closed
     * (1) shows codeArray[1].
     */
    private final String[] codeArray = {"L01", "B01", "S03", "R01", "R02", "S01", "C01", "T01", "R03"};

    /**
     * Positions in abnormalArrays. The order doubles as priority, because setLinklostViewShow
     * shows only the lowest index whose flag is 1. For example, with Bluetooth closed and link
     * lost both set, the Bluetooth banner wins.
     */
    interface AbnormalTypeIndex {
        int typeIndex_NO_DEVICE = 0;
        int typeIndex_BLE_CLOSED = 1;//ble close
        int typeIndex_LINK_LOST = 2;//no read for more than 1 min
        int typeIndex_PWOWER_LOW = 3;
        int typeIndex_TRANSMITTER_STOPPED = 4;//stop
        int typeIndex_SENSOR_DUE_TO = 5;//due to
        int typeIndex_PWOWER_LOW_NEW = 6;//Power
        int typeIndex_SENSOR_RECOVERING = 7;
        int typeIndex_SENSOR_FAULT = 8;
    }

    /**
     * Positions in codeArray, one per code string, in the same order as that array.
     */
    interface AbnormalCodeDesIndex {
        int codeIndex_L01 = 0;
        int codeIndex_B01 = 1;
        int codeIndex_S03 = 2;
        int codeIndex_R01 = 3;
        int codeIndex_R02 = 4;
        int codeIndex_S01 = 5;
        int codeIndex_C01 = 6;
        int codeIndex_T01 = 7;
        int codeIndex_R03 = 8;
    }

    private boolean isGetHistory = false;
    private Integer getHistoryValue = -100;
    /**
     * sensorStatueFlg records which banner is up: 0 means the normal view may be shown, 1 means
     * link lost, 2 means a state that needs a new session or device, and 3 means recovering.
     * setStatueViewUpdate only restores the toolbar views while it is 0.
     */
    private int sensorStatueFlg = 0, sensorStartFlag = 0;
    private int sensorDutoStop = 0;
    /**
     * Starts at 1 so its subscriber runs setAlarmNoteShow once on subscribe. This also happens
     * below Android Q, where no volume receiver is registered and nothing else is pushed.
     */
    private BehaviorSubject<Integer> volumeServiceOn = BehaviorSubject.createDefault(1);


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // The session is read synchronously while the view is created, so cgmSessionModel is set
        // for the fault checks before the reactive session query in onResume replaces it.
        binding = HomeFragmentLayoutBinding.inflate(inflater, container, false);
        cgmSessionModel = InfinovoDb.getDatabase(getActivity())
                .cgmSessionsDao()
                .getLastActiveSession(SharedPrefsUtil.getTransmitterID(getActivity()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getActivity()));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView1 = view.findViewById(R.id.jingyin);
        imageView2 = view.findViewById(R.id.zant);
        imageView3 = view.findViewById(R.id.zant_all);
        jinyinContent = view.findViewById(R.id.jinyin_content);
        zanTContent = view.findViewById(R.id.zant_content);
        zantAllContent = view.findViewById(R.id.zant_all_content);
        combinedChart = view.findViewById(R.id.home_screen_chart);
        latestReadingTv = view.findViewById(R.id.toolbar_latest_reading);
        unitsTv = view.findViewById(R.id.toolbar_units_of_measure);
        remainingDaysProgress = view.findViewById(R.id.days_remaining_progress);
        remainingDaysText = view.findViewById(R.id.days_remaining_text);
        yAxisLabel = view.findViewById(R.id.home_chart_y_label);
        bgTrendArrow = view.findViewById(R.id.bg_trend_arrow);
        trendNotAvailableTv = view.findViewById(R.id.trend_not_available_tv);
        inRangeCountTv = view.findViewById(R.id.home_in_range_count);
        latestReadingTimeTv = view.findViewById(R.id.toolbar_latest_reading_time);
        homeBatteryIndicator = view.findViewById(R.id.home_battery_indicator);
        batteryProgressValue = view.findViewById(R.id.battery_progress_value);
        cgmButton = view.findViewById(R.id.home_cgm_button);
        addEventButton = view.findViewById(R.id.add_event);
        filter1 = view.findViewById(R.id.time_filter_1);
        filter2 = view.findViewById(R.id.time_filter_2);
        filter3 = view.findViewById(R.id.time_filter_3);
        filter4 = view.findViewById(R.id.time_filter_4);
        fullscreenBtn = view.findViewById(R.id.full_screen_event);
        jinyinZantLayout = view.findViewById(R.id.jinyin_zant_layout);
        linkLostTitle = view.findViewById(R.id.link_lost_title);
        linkAbnormalButton = view.findViewById(R.id.link_abnormal_button);
        linkLostDetail = view.findViewById(R.id.link_lost_detail);
        linkLostIcon = view.findViewById(R.id.link_lost_icon);
        // All four filter buttons share one listener, which tells them apart by view id.
        filter1.setOnClickListener(filterClickListener);
        filter2.setOnClickListener(filterClickListener);
        filter3.setOnClickListener(filterClickListener);
        filter4.setOnClickListener(filterClickListener);

        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only requests an orientation. fullScreenBol and the toolbar
                // visibility change later, in onConfigurationChanged, once the new orientation is
                // applied.
                if (fullScreenBol) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }
        });
        // Converting 0 is only a way to get the unit label for the user's current unit setting.
        yAxisLabel.setText(new Utils.ConvertedValue(getContext(), 0).getUnit());
        // Loaded here because setupHomeChart and the later drawCombinedChart read the field;
        // onResume reloads it so changes made in other screens apply.
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        setupHomeChart();
        view.findViewById(R.id.add_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfinovoDialog(getActivity()).show();
            }
        });
        view.findViewById(R.id.home_cgm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CgmStatusDialog(getActivity()).show();
            }
        });
    }

    // 0 hides the toolbar container, anything else shows it
    private void setViewVisible(int visible) {
        if (visible == 0) {
            // Hiding is posted 100 ms later and skipped if the container is already GONE, while
            // showing happens at once. A hide posted just before a show still runs afterwards, so
            // the order of calls matters.
            if (binding.toolbarContainerView.getVisibility() != View.GONE) {
                binding.toolbarContainerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.toolbarContainerView.setVisibility(View.GONE);
                    }
                }, 100);
            }
        } else {
            binding.toolbarContainerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity that ask for
        // HomeViewModel get the same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // The receiver is registered only on Android Q and above, and onPause unregisters it under
        // the same check. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so both checks must stay identical.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getActivity().registerReceiver(volumeSwitchStateReceiver, intentFilter);
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeServiceOn.onNext(volume);
        }
        setsnozeeView();
        // Restores the saved chart window. performClick runs filterClickListener, which pushes a
        // fresh window start into filterSubject and writes the preference again. Any saved value
        // other than 4, 8 or 12 hours falls through to filter4, the one-day window.
        long filterMillis = SharedPrefsUtil.getLong(getContext(), "home_chart_time_filter", FOUR_HOURS);
        if (filterMillis == FOUR_HOURS) {
            filter1.performClick();
        } else if (filterMillis == EIGHT_HOURS) {
            filter2.performClick();
        } else if (filterMillis == TWELVE_HOURS) {
            filter3.performClick();
        } else {
            filter4.performClick();
        }

        // Observes the active session for the stored transmitter and start time, and refreshes
        // cgmSessionModel, the session-end dialog, the remaining-time progress bar and its text
        // whenever the session row changes.
        disposable.add(InfinovoDb.getDatabase(getContext())
                .cgmSessionsDao()
                .getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CgmSessionModel>>() {
                    @Override
                    public void accept(List<CgmSessionModel> cgmSessionModels) throws Exception {
                        // Only a result with exactly one row counts as an active session.
                        // Otherwise cgmSessionModel is cleared, and BgUtils.isFault is then asked
                        // about null.
                        if (cgmSessionModels.size() == 1) {
                            // update session remaining
                            final CgmSessionModel currentSession = cgmSessionModels.get(0);
                            cgmSessionModel = cgmSessionModels.get(0);
                            // Session start times are in seconds and a session lasts 14 days.
                            // endTime is therefore start + 1,209,600 s, and nowdata is the number
                            // of seconds elapsed since the start.
                            long endTime = currentSession.getStartTime() + TimeUnit.DAYS.toSeconds(14);
                            long nowdata = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - currentSession.getStartTime();
                            // A start time of 0 means no real start, so no session-end dialog is
                            // raised.
                            if (currentSession.getStartTime() != 0) {
                                alertSensorDuTo(endTime);
                            }
                            // The progress bar counts in hours: its maximum is 14 × 24 = 336, and
                            // progress is the number of whole hours elapsed.
                            remainingDaysProgress.setMax((int) TimeUnit.DAYS.toHours(14));
                            remainingDaysProgress.setProgress((int) TimeUnit.SECONDS.toHours(nowdata));
                            long startTime = currentSession.getStartTime();
                            long endMillis = TimeUnit.SECONDS.toMillis(startTime) + TimeUnit.DAYS.toMillis(14);
                            long timeLeft = endMillis - System.currentTimeMillis();
                            int daysLeft = (int) TimeUnit.MILLISECONDS.toDays(timeLeft);
                            // hoursLeft is the remainder after whole days. For example, 3 d 19 h
                            // left gives daysLeft 3 and hoursLeft 19.
                            int hoursLeft = (int) TimeUnit.MILLISECONDS.toHours(timeLeft - TimeUnit.DAYS.toMillis(daysLeft));
                            if (timeLeft <= 0) {
                                remainingDaysText.setText(getString(R.string.remaining_hours, 0, getResources().getQuantityString(R.plurals.hours, 0)));
                            } else {
                                // In the last day, hours are rounded up by adding 1: with 20 h 30
                                // m left, hoursLeft is 20 and the text shows 21 hours.
                                if (daysLeft == 0) {
                                    remainingDaysText.setText(getString(R.string.remaining_hours, hoursLeft + 1, getResources().getQuantityString(R.plurals.hours, hoursLeft + 1)));
                                } else {
                                    // Days are recomputed from endTime in seconds and rounded up
                                    // by adding 1: with 3 d 19 h left, realdays is 3 and the text
                                    // shows 4 days.
                                    int realdays = (int) TimeUnit.SECONDS.toDays(endTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                    remainingDaysText.setText(getString(R.string.home_remaining_days, realdays + 1));
                                }
                            }
                        } else {
                            cgmSessionModel = null;
                        }

                        Log.i(TAG, String.format("getLastActiveSession cgmSessionId=%s, isFault=%s",
                                cgmSessionModel != null ? cgmSessionModel.getId() : null, BgUtils.isFault(cgmSessionModel)));
                    }
                }));

        // Updates the trend arrow from the view model's (trend code, is valid) pairs.
        disposable.add(viewModel.getTrend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<Integer, Boolean>>() {
                    @Override
                    public void accept(Pair<Integer, Boolean> trendAndIsValid) throws Exception {
                        Log.i(TAG, "trend data=" + trendAndIsValid);
                        // While any abnormal flag is set, trend updates are ignored, so the arrow
                        // stays as the banner code left it.
                        for (long arrFlg : abnormalArrays) {
                            if (arrFlg == 1) {
                                return;
                            }
                        }
                        if (trendAndIsValid.second) {
                            // GN2 devices report codes 1 to 7, and each maps to a fixed drawable
                            // and angle. Any other code leaves trendDeg at -1 and hides the arrow.
                            if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))) {
                                int trendDeg = -1;
                                switch (trendAndIsValid.first) {
                                    case 1:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_double));
                                        trendDeg = 90;
                                        break;
                                    case 2:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                        trendDeg = 90;
                                        break;
                                    case 3:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                        trendDeg = 45;
                                        break;
                                    case 4:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                        trendDeg = 0;
                                        break;
                                    case 5:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                        trendDeg = -45;
                                        break;
                                    case 6:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                        trendDeg = -90;
                                        break;
                                    case 7:
                                        bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_double));
                                        trendDeg = -90;
                                        break;
                                }
                                trendNotAvailableTv.setVisibility(View.GONE);
                                bgTrendArrow.setAlpha(1.0f);
                                if (trendDeg == -1) {
                                    bgTrendArrow.setVisibility(View.INVISIBLE);
                                } else {
                                    bgTrendArrow.setVisibility(View.VISIBLE);
                                    // The rotation property is animated over 100 ms to an absolute
                                    // angle, so repeated equal codes leave the arrow where it is.
                                    ObjectAnimator.ofFloat(bgTrendArrow, "rotation", trendDeg).setDuration(100).start();
                                }

                            } else {
                                trendNotAvailableTv.setVisibility(View.GONE);
                                bgTrendArrow.setAlpha(1.0f);
                                int trendDeg;
                                // Other devices send a signed trend. Values from -2 to 2 use the
                                // single arrow at value × -45 degrees: 1 gives -45 and -2 gives
                                // 90. Larger magnitudes use the double arrow at (value / 3) × -90
                                // with integer division, so 3 and 4 both give -90, and -3 gives
                                // 90.
                                if (Math.abs(trendAndIsValid.first) < 3) {
                                    bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_single));
                                    trendDeg = trendAndIsValid.first * -45;
                                } else {
                                    bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_double));
                                    trendDeg = (trendAndIsValid.first / 3) * -90;
                                }

                                ObjectAnimator.ofFloat(bgTrendArrow, "rotation", trendDeg).setDuration(100).start();
                            }

                        } else {
                            // An invalid trend leaves a faded empty arrow at alpha 0.4.
                            // setStatueViewUpdate later checks for alpha below 1 to keep the arrow
                            // hidden.
                            bgTrendArrow.setVisibility(View.INVISIBLE);
                            bgTrendArrow.setImageDrawable(getResources().getDrawable(R.drawable.trend_arrow_empty));
                            bgTrendArrow.setAlpha(0.4f);
                        }
                    }
                }));
        // switchMap follows only the newest service's Bluetooth state. startWith(true) clears the
        // Bluetooth flag before any service is ready.
        disposable.add(viewModel.serviceReadySubject.switchMap(new Function<CGMService, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(CGMService cgmService) throws Exception {
                return cgmService.getBleState();
            }
        }).startWith(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_BLE_CLOSED] = 1;
                    // The numeric arguments don't affect the result; the banner depends only on
                    // which flag is the lowest one set.
                    setLinklostViewShow(null, 0, 4);
                } else {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_BLE_CLOSED] = 0;
                }
            }
        }));


        // Reacts to each sensor status. It updates the link-lost, stopped and session-due flags,
        // shows or hides the connecting dialog, and starts or stops the one-minute connect timer.
        disposable.add(viewModel.serviceReadySubject.flatMap(new Function<CGMService, ObservableSource<CGMService.SensorStatus>>() {
            @Override
            public ObservableSource<CGMService.SensorStatus> apply(CGMService cgmService) throws Exception {
                return cgmService.getSensorStatus2();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CGMService.SensorStatus>() {
            @Override
            public void accept(CGMService.SensorStatus status) throws Exception {
                // The previous status is kept only for the log line; cursensorstatue takes the new
                // one at once, so the handler and the chart subscriber see it.
                CGMService.SensorStatus lastStatus = cursensorstatue;
                Log.i(TAG, String.format("lastStatus=%s, curStatus=%s", lastStatus, status));
                cursensorstatue = status;
                if (status == CGMService.SensorStatus.LINK_LOST || status == CGMService.SensorStatus.DISCONNECTED || status == CGMService.SensorStatus.UNKNOWN) {
                    if (checkUIShowConnecting()) {
                        abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 1;
                        setLinklostViewShow(status, 100, 0);
                    }
                } else if (status == CGMService.SensorStatus.STOPPED) {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 1;
                    setLinklostViewShow();
                } else if (status == CGMService.SensorStatus.SENSOR_DUE_TO) {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO] = 1;
                    setLinklostViewShow();

                } else {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO] = 0;
                    if (sensorStatueFlg == 1) {
                        sensorStatueFlg = 0;
                    }
                    boolean isNormalShow = true;
                    for (int i = 0; i < abnormalArrays.length; i++) {
                        if (i != AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO) {
                            if (abnormalArrays[i] == 1) {
                                isNormalShow = false;
                            }
                        }
                    }
                    if (isNormalShow) {
                        setStatueViewUpdate();
                    }

                }
                // CONNECTING, CONNECTED, READY and SCANNING reach this point after the branch
                // above cleared the link flag, so it is set again here and the connecting banner
                // is shown.
                if (status == CGMService.SensorStatus.CONNECTING || status == CGMService.SensorStatus.CONNECTED || status == CGMService.SensorStatus.READY || status == CGMService.SensorStatus.SCANNING) {
                    if (checkUIShowConnecting()) {
                        abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 1;
                        setLinklostViewShow(cursensorstatue, 50, 0);
                    }
                }
                // Each of these statuses updates the dialog text and sends 1001, which restarts
                // the timer. timerCount survives the restart as long as the status is unchanged,
                // so repeated emissions of one status don't extend the one-minute limit.
                if (status == CGMService.SensorStatus.CONNECTING || status == CGMService.SensorStatus.CONNECTED || status == CGMService.SensorStatus.READY || status == CGMService.SensorStatus.SCANNING) {
                    if (cgmConnectStatueDialog == null) {
                        cgmConnectStatueDialog = new CgmConnectStatueDialog(getActivity());
                    }
                    cgmConnectStatueDialog.statueText.setText(Utils.travetySensorStatues(status, getContext()));
                    if (!cgmConnectStatueDialog.isShowing()) {
                        cgmConnectStatueDialog.show();
                    }
                    setTimehandle.sendEmptyMessage(1001);
                } else {
                    // Any other status sends 100 to stop the timer, closes the dialog and
                    // refreshes the banner from the current flags.
                    setTimehandle.sendEmptyMessage(100);
                    if (cgmConnectStatueDialog != null) {
                        cgmConnectStatueDialog.statueText.setText(Utils.travetySensorStatues(status, getContext()));
                        cgmConnectStatueDialog.dismiss();
                        cgmConnectStatueDialog = null;
                    }
                    setLinklostViewShow(cursensorstatue, 50, 0);
                }
            }
        }));
        linkLostIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting communication only makes sense with Bluetooth on; otherwise the user
                // sees a toast.
                if (viewModel.getBleStatue()) {
                    viewModel.restartComms();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.snackbar_ble_off_alert), Toast.LENGTH_SHORT).show();
                }

            }
        });

        linkAbnormalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // abnormalFlag ends as 1 (the stored flag value) when any flag is set and -1 when
                // none is, so the test below means that any abnormal state or a faulted session
                // lets the user end the session.
                long abnormalFlag = -1;
                for (int i = 0; i < abnormalArrays.length; i++) {
                    if (abnormalArrays[i] == 1) {
                        abnormalFlag = abnormalArrays[i];
                        break;
                    }
                }

                boolean fault = BgUtils.isFault(cgmSessionModel);
                LogUtils.i(String.format("linkAbnormalButton sensorStatueFlg=%s, abnormalTypeIndex=%s, isFault=%s", sensorStatueFlg, abnormalFlag, fault));
                if (abnormalFlag >= 0 || fault) {
                    // While history data is still being fetched, the session cannot be replaced
                    // and the user is asked to try later.
                    if (!SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)) {
                        binding.pbHomeFragmentGlobalLoading.setVisibility(View.VISIBLE);
                        checkWriteExcelPermission(new PermissionCheckCallback() {
                            @Override
                            public void onResult(boolean requestSuccess, List<String> grantedList, List<String> deniedList) {
                                if (requestSuccess) {
                                    // The export reports several states, but only COMPLETE and
                                    // FAILURE continue. In both cases the spinner is hidden and
                                    // the sensor removed, so a failed export doesn't block
                                    // starting a new session.
                                    ExportManageUtil.getInstance(getContext()).exportData(state -> {
                                        Log.e(TAG, "onClick: state=" + String.valueOf(state));
                                        if (state == ExportManageUtil.State.COMPLETE || state == ExportManageUtil.State.FAILURE) {
                                            // Observable.just with subscribeOn(mainThread) moves
                                            // the callback onto the main thread before it touches
                                            // the binding. The error consumer follows the same
                                            // path.
                                            disposable.add(Observable.just(state).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ExportManageUtil.State>() {
                                                @Override
                                                public void accept(ExportManageUtil.State state) throws Exception {
                                                    binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                    removeSensorAndAddNewTransmitter();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                    removeSensorAndAddNewTransmitter();
                                                    throwable.printStackTrace();
                                                }
                                            }));
                                        }
                                    });

                                } else {
                                    // When storage permission is denied the export is skipped, but
                                    // the sensor is still removed.
                                    binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                    removeSensorAndAddNewTransmitter();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.reading_history_later), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // The battery indicator is fixed at full, with its numeric label hidden.
        homeBatteryIndicator.setProgress(100);
        batteryProgressValue.setVisibility(View.GONE);

        // Force color change.
        homeBatteryIndicator.setProgressTintList(new ColorStateList(new int[][]{new int[]{0}}, new int[]{Color.parseColor("#00AA00")}));
        // A failure while wiring the chart pipeline is printed and swallowed, so the rest of
        // onResume still runs.
        try {
            drawCombinedChart();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // switchMap drops the ticker of the previous reading. Each new reading starts a ticker
        // that emits at 0 s and then every second, giving the milliseconds since that reading's
        // time.
        disposable.add(latestBgReading.switchMap(new Function<BgReading, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(BgReading bgReading) throws Exception {
                return Observable.interval(0, 1, TimeUnit.SECONDS).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return System.currentTimeMillis() - bgReading.time;
                    }
                });
            }
        }).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // A reading stamped in the future would give a negative age, which is shown as 0.
                return aLong > 0 ? aLong : 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                latestReadingTimeTv.setText(Utils.formatDaysHoursMinutes(getContext(), aLong));
            }
        }));

        // Recomputes the in-range percentage for the stored session whenever its readings change.
        disposable.add(InfinovoDb.getDatabase(requireContext())
                .readingsDao()
                .getRecordsForSession(SharedPrefsUtil.getTransmitterID(requireContext()), SharedPrefsUtil.getSessionStartTimeMillis(requireContext()))
                .debounce(1, TimeUnit.SECONDS)
                .switchMap(new Function<List<BgReading>, ObservableSource<Double>>() {
                    @Override
                    public ObservableSource<Double> apply(List<BgReading> bgReadings) throws Exception {
                        int dataIn = 0, total = 0;
                        double percent = 0.0;
                        if (!BgUtils.isFault(cgmSessionModel)) {
                            final int deviceType = SharedPrefsUtil.getDeviceType(requireContext());
                            final double low = Utils.fixDoubeWithtwop1(patientSettings.lowThreshold);
                            final double high = Utils.fixDoubeWithtwop1(patientSettings.highThreshold);
                            for (BgReading bgReading : bgReadings) {
                                // Warm-up and abnormal readings are left out of both counts.
                                // Readings out of the measurable range count toward the total but
                                // never as in range.
                                if (!BgUtils.isSensorWarmUp(bgReading, deviceType) && !bgReading.isAbnormal) {
                                    total++;
                                    if (!BgUtils.isBgReadingOutRange(bgReading)) {
                                        final double value = Utils.fixDoubeWithtwop1(bgReading.value);
                                        // Both bounds are strict, and values and thresholds are
                                        // first fixed to one decimal. A reading exactly equal to a
                                        // threshold therefore counts as out of range.
                                        if (value > low && value < high) {
                                            dataIn++;
                                        }
                                    }
                                }
                            }
                        }
                        if (total > 0) {
                            // For example, 7 in range out of 10 counted gives 70.0. With no
                            // counted readings, or a faulted session, the percentage stays 0.0.
                            percent = Utils.fixDoubeWithtwop1(((dataIn * 100.0) / total));
                        }

                        Log.i(TAG, String.format("queryDataInRangePercent dataIn=%s, total=%s, percent=%s", dataIn, total, percent));

                        return Observable.just(percent);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double percent) throws Exception {
                        // The view field is nulled in onDestroyView, and an emission can still
                        // arrive before the subscription is cleared.
                        if (inRangeCountTv != null) {
                            inRangeCountTv.setText(String.format(getString(R.string.in_range_count), percent));
                        }
                    }
                }));

        // Every volume change, and the initial value, reruns setAlarmNoteShow so the mute icon
        // follows the media volume.
        disposable.add(volumeServiceOn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                setAlarmNoteShow();
            }
        }));

        // If Bluetooth is already off at resume, the banner for the current flags is shown at once
        // instead of waiting for the state stream.
        if (!viewModel.getBleStatue()) {
            setLinklostViewShow();
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the application-wide context when the fragment is detached, so late
        // callbacks that read preferences or resources still get a Context.
        return super.getContext() == null ? GlobalContext.getContext() : super.getContext();
    }

    /**
     * Builds the chart from five sources: readings, calibrations, carbs and insulin for the
     * current window, and the active session. It then updates the reading text, the chart viewport
     * and the sensor-recovery flags on the main thread.
     */
    private void drawCombinedChart() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm\nyyyy/MM/dd");
        // Thresholds are converted to the user's unit and fixed to two decimals once, when the
        // pipeline is built. A threshold changed later is applied only after this method runs
        // again.
        final float highLimitFloat = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getConvertedValue());
        final float lowLimitFloat = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getConvertedValue());
        // combineLatest emits nothing until each of the five sources has emitted once. After that,
        // any source change rebuilds the whole model, and each window change in filterSubject
        // switches to new queries.
        disposable.add(Observable.combineLatest(filterSubject.switchMap(new Function<Long, ObservableSource<List<BgReading>>>() {
            @Override
            public ObservableSource<List<BgReading>> apply(Long aLong) throws Exception {
                // The limit of Integer.MAX_VALUE and the end of Long.MAX_VALUE ask for every
                // reading from the window start onward for the current transmitter and session
                // start.
                return InfinovoDb.getDatabase(getContext())
                        .readingsDao()
                        .getAllReadingsRx2(Integer.MAX_VALUE, aLong, Long.MAX_VALUE, SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTime(getContext()));
            }
        }), filterSubject.switchMap(new Function<Long, ObservableSource<List<BgReading>>>() {
            @Override
            public ObservableSource<List<BgReading>> apply(Long aLong) throws Exception {
                return InfinovoDb.getDatabase(getContext())
                        .readingsDao().getAllCalibrationsRx(aLong);
            }
        }), filterSubject.switchMap(new Function<Long, ObservableSource<List<PatientCarbsEvent>>>() {
            @Override
            public ObservableSource<List<PatientCarbsEvent>> apply(Long timestamp) throws Exception {
                return InfinovoDb.getDatabase(getContext())
                        .patientCarbsEventDao()
                        .getAllEventsRx(timestamp);
            }
        }), filterSubject.switchMap(new Function<Long, ObservableSource<List<PatientInsulinEvent>>>() {
            @Override
            public ObservableSource<List<PatientInsulinEvent>> apply(Long timestamp) throws Exception {
                return InfinovoDb.getDatabase(getContext())
                        .patientInsulinEventDao()
                        .getAllEventsRx(timestamp);
            }
        }), InfinovoDb.getDatabase(getContext()).cgmSessionsDao().getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionStartTimeSeconds(getContext())), new Function5<List<BgReading>, List<BgReading>, List<PatientCarbsEvent>, List<PatientInsulinEvent>, List<CgmSessionModel>, HomeChartUiModel>() {
            @Override
            public HomeChartUiModel apply(List<BgReading> bgReadingList, List<BgReading> calibrationList, List<PatientCarbsEvent> carbsEventList, List<PatientInsulinEvent> insulinEventList, List<CgmSessionModel> sessions) throws Exception {


                CombinedData data = new CombinedData();
                long minBgTimestamp = 0;
                if (bgReadingList.size() > 0) {
                    minBgTimestamp = bgReadingList.get(0).time;
                }
                if (calibrationList.size() > 0) {
                    long minCalibrationTimestamp = calibrationList.get(0).time;
                }
                if (carbsEventList.size() > 0) {
                    long minCarbsTimestamp = carbsEventList.get(0).timestamp;
                }
                if (insulinEventList.size() > 0) {
                    long minInsulinTimestamp = insulinEventList.get(0).timestamp;
                }
                // Only a non-zero earliest reading time takes part in the minimum.
                if (minBgTimestamp != 0)
                    timeDelta = Math.min(timeDelta, minBgTimestamp);

                LineData readingsAndCalibrationData = new LineData();
                final boolean hasReadings = !bgReadingList.isEmpty();
                final int deviceType = SharedPrefsUtil.getDeviceType(requireContext());
                // The sensor-error check runs here with the readings, and only its boolean result
                // is handed to the posted runnable.
                final boolean isError = hasReadings && Utils.isSensorError(deviceType, Utils.checkForSensorError(deviceType, bgReadingList));
                // The flags are written on the main thread, before the subscriber below runs.
                setTimehandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cursensorstatue == CGMService.SensorStatus.SENSOR_DUE_TO) {
                            abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                            abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 0;
                            abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO] = 1;
                        }
                        if (hasReadings) {
                            if (isError) {
                                if(abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO]!=1){
                                    abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 1;
                                }
                            } else {
                                abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 0;
                            }
                        }
                    }
                });
                // With readings present, the x origin moves to the first reading, so that reading
                // sits at x = 0. Calibrations and events below are measured from the same origin.
                if (!bgReadingList.isEmpty()) {
                    timeDelta = bgReadingList.get(0).time;
                    LineData dataSets = new LineData();
                    // Three point-only sets (line width 0, transparent line) hold in-range, low
                    // and high readings, so each group gets its own dot colour.
                    LineDataSet setComp1 = new LineDataSet(new ArrayList<Entry>(), "");//For in range
                    LineDataSet setComp2 = new LineDataSet(new ArrayList<Entry>(), "");//For low
                    LineDataSet setComp3 = new LineDataSet(new ArrayList<Entry>(), "");// For high
                    setComp1.setLineWidth(0);
                    setComp1.setColor(Color.TRANSPARENT);
                    setComp1.setCircleRadius(2F);
                    setComp2.setLineWidth(0);
                    setComp2.setColor(Color.TRANSPARENT);
                    setComp2.setCircleRadius(2F);
                    setComp3.setLineWidth(0);
                    setComp3.setColor(Color.TRANSPARENT);
                    setComp3.setCircleRadius(2F);
                    ArrayList<Entry> low = new ArrayList<>();
                    ArrayList<Entry> high = new ArrayList<>();
                    ArrayList<Entry> rang = new ArrayList<>();
                    boolean isFault = false;
                    // A faulted session skips every reading below, so all three sets stay empty
                    // and only calibrations and events are drawn.
                    if (!sessions.isEmpty()) {
                        isFault = BgUtils.isFault(sessions.get(0));
                    }
                    for (BgReading item : bgReadingList) {
                        if (isFault || BgUtils.isSensorWarmUp(item, deviceType)) {
                            continue;
                        }
                        // skip abnormal points
                        if (item.isAbnormal || BgUtils.isBgReadingOutRange(item)) {
                            continue;
                        }
                        // For example, a reading 30 minutes after timeDelta gives ts = 1800 and x
                        // = 18.
                        final long ts = TimeUnit.MILLISECONDS.toSeconds(item.time - timeDelta);

                        // Unit 0 compares the two-decimal converted value with the limits. At or
                        // below the low limit goes to the low set, at or above the high limit to
                        // the high set, and anything between to the in-range set.
                        if (patientSettings.unitsOfMeasure == 0) {
                            float trans = (float) Utils.fixDoubeWithtwop(new Utils.ConvertedValue(getContext(), item.value).getConvertedValue());
                            if (trans <= lowLimitFloat) {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, false));
                                setComp2.setCircleColor(getResources().getColor(R.color.b));
                                setComp2.setCircleHoleColor(getResources().getColor(R.color.b));
                                low.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, false)), chartShowModel));
                            } else if (trans >= highLimitFloat) {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, false));
                                setComp3.setCircleColor(getResources().getColor(R.color.border_color));
                                setComp3.setCircleHoleColor(getResources().getColor(R.color.border_color));
                                high.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, false)), chartShowModel));
                            } else {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, false));
                                setComp1.setCircleColor(getResources().getColor(R.color.dark_green_color));
                                setComp1.setCircleHoleColor(getResources().getColor(R.color.dark_green_color));
                                rang.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, false)), chartShowModel));
                            }
                        } else {
                            // In the other unit, the converted value is rounded up before
                            // comparing: 69.2 becomes 70. It is then compared with the limits
                            // after fixFloatWithInt2.
                            int trans = (int) Math.ceil(new Utils.ConvertedValue(getContext(), item.value).getConvertedValue());
                            if (trans <= Utils.fixFloatWithInt2(lowLimitFloat)) {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, true));
                                setComp2.setCircleColor(getResources().getColor(R.color.b));
                                setComp2.setCircleHoleColor(getResources().getColor(R.color.b));
                                low.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, true)), chartShowModel));
                            } else if (trans >= Utils.fixFloatWithInt2(highLimitFloat)) {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, true));
                                setComp3.setCircleColor(getResources().getColor(R.color.border_color));
                                setComp3.setCircleHoleColor(getResources().getColor(R.color.border_color));
                                high.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, true)), chartShowModel));
                            } else {
                                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 0, (float) Utils.convertToUserUnit(item.value, true));
                                setComp1.setCircleColor(getResources().getColor(R.color.dark_green_color));
                                setComp1.setCircleHoleColor(getResources().getColor(R.color.dark_green_color));
                                rang.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(item.value, true)), chartShowModel));
                            }
                        }
                    }
                    // Each set is sorted by x, because the chart library expects entries in
                    // ascending x order for its lookups and highlighting.
                    compareEntryList(rang);
                    compareEntryList(low);
                    compareEntryList(high);
                    setComp1.setValues(rang);
                    setComp2.setValues(low);
                    setComp3.setValues(high);
                    readingsAndCalibrationData.addDataSet(setComp1);
                    readingsAndCalibrationData.addDataSet(setComp2);
                    readingsAndCalibrationData.addDataSet(setComp3);
                }

                // Calibration points use a 0.1 radius and a transparent line. They still carry a
                // ChartShowModel with type 1, where readings pass 0.
                if (!calibrationList.isEmpty()) {
                    LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(), "");
                    dataSet.setLineWidth(0);
                    dataSet.setCircleRadius(0.1f);
                    dataSet.setColor(Color.TRANSPARENT);
                    ArrayList<Entry> calibrationEntries = new ArrayList<>();
                    boolean isUnitsMgdl = patientSettings.unitsOfMeasure == 1;
                    for (BgReading item : calibrationList) {
                        long ts = TimeUnit.MILLISECONDS.toSeconds(item.time - timeDelta);
                        double rawBgValue = item.value;
                        ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.time)), "", 1, (float) Utils.convertToUserUnit(rawBgValue, isUnitsMgdl));
                        calibrationEntries.add(new Entry(ts / SCALE_DOWN_FACTOR, (float) Utils.fixDoubeWithtwop(Utils.convertToUserUnit(rawBgValue, isUnitsMgdl)), null, chartShowModel));
                    }
                    compareEntryList(calibrationEntries);
                    dataSet.setValues(calibrationEntries);
                    readingsAndCalibrationData.addDataSet(dataSet);
                }

                // Carb and insulin points are appended to the same LineData as the readings.
                // Medication and sport lists are passed as null, so those sets are never added
                // here.
                data.setData(createCarbsInsulinData(carbsEventList, insulinEventList, null, null, patientSettings.unitsOfMeasure == 1, readingsAndCalibrationData));
                HomeChartUiModel homeChartUiModel;
                // With no readings, the latest reading is a placeholder with value 0.0, which the
                // subscriber shows as "--".
                if (bgReadingList.isEmpty()) {
                    homeChartUiModel = new HomeChartUiModel(data, new BgReading(System.currentTimeMillis(), 0.0, 0.0), 0.0);
                } else {
                    homeChartUiModel = new HomeChartUiModel(data, bgReadingList.get(bgReadingList.size() - 1), Utils.fixDoubeWithtwop1(0), bgReadingList);
                }

                return homeChartUiModel;


            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HomeChartUiModel>() {
            @Override
            public void accept(HomeChartUiModel homeChartUiModel) throws Exception {
                // The snooze and alarm indicators are refreshed on every chart update as well as
                // on resume.
                setsnozeeView();
                boolean isHistoryData = SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false);

                // With no sensor configured, the no-device banner is shown and the chart is left
                // untouched.
                if (cursensorstatue == CGMService.SensorStatus.NO_SENSOR) {//no transmitter/sensor have been configured
                    abnormalArrays[AbnormalTypeIndex.typeIndex_NO_DEVICE] = 1;
                    setLinklostViewShow(cursensorstatue, 1, 5);
                    return;
                }
                Utils.ConvertedValue latestReadingValue = new Utils.ConvertedValue(getContext(), homeChartUiModel.latestReading.value);
                // A latest value of exactly 0.0 is treated as no reading: the label shows "--" and
                // the ticker is not restarted.
                if (homeChartUiModel.latestReading.value != 0.0) {
                    latestReadingTv.setText(latestReadingValue.getValuesAsString(false));
                    unitsTv.setText(latestReadingValue.getUnit());
                    if (abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO] == 1) {
                        latestReadingTimeTv.setVisibility(View.INVISIBLE);
                    }
                    latestBgReading.onNext(homeChartUiModel.latestReading);
                } else {
                    latestReadingTv.setText("--");
                    unitsTv.setText("");
                    latestReadingTimeTv.setVisibility(View.INVISIBLE);
                }
                // fitScreen resets any zoom, except while history data is being fetched.
                if (!isHistoryData) combinedChart.fitScreen();
                // The axis ends 10 x units, which is 1000 s, after the last point, leaving a
                // margin at the right edge.
                combinedChart.getXAxis().setAxisMaximum(homeChartUiModel.combinedData.getXMax() + 10);
                homeChartUiModel.combinedData.setDrawValues(false);
                if (!combinedChart.isEmpty()) combinedChart.clearValues();
                combinedChart.setData(homeChartUiModel.combinedData);
                combinedChart.moveViewToX(homeChartUiModel.combinedData.getLineData().getXMax());
                // The visible range is the window in hours × 40 x units. For 4 hours that is 160
                // units, which is 16,000 s and covers the 14,400 s window. A shorter data span is
                // shown whole instead.
                float timeFilter = TimeUnit.MILLISECONDS.toHours(SharedPrefsUtil.getLong(getContext(), "home_chart_time_filter", ONE_DAY)) * 40;
                if (timeFilter >= homeChartUiModel.combinedData.getXMax() + 10) {
                    combinedChart.setVisibleXRangeMaximum(homeChartUiModel.combinedData.getXMax() + 10);
                } else {
                    combinedChart.setVisibleXRangeMaximum(timeFilter);
                }
                abnormalArrays[AbnormalTypeIndex.typeIndex_NO_DEVICE] = 0;
                // A warm-up reading is checked for a start fault first, and then for a problem in
                // the last 11 readings; either one sets the recovering flag.
                if (BgUtils.isSensorWarmUp(homeChartUiModel.latestReading)) {
                    if (BgUtils.checkSensorStartFault(homeChartUiModel.latestReading)) {
                        abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 1;
                        if (!isGetHistory) {
                            setLinklostViewShow(cursensorstatue, 1, 1);
                        }
                    } else {
                        // check the latest 11 readings
                        List<BgReading> tempList = new ArrayList<>();
                        // With fewer than 11 readings, all of them are checked.
                        if (homeChartUiModel.bgReadingList != null && homeChartUiModel.bgReadingList.size() >= 11) {
                            tempList.addAll(homeChartUiModel.bgReadingList.subList(homeChartUiModel.bgReadingList.size() - 11, homeChartUiModel.bgReadingList.size()));
                        } else if (homeChartUiModel.bgReadingList != null) {
                            tempList.addAll(homeChartUiModel.bgReadingList);
                        }
                        if (BgUtils.checkSensorUpdate(tempList)) {
                            abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 1;
                            if (!isGetHistory) {
                                setLinklostViewShow(cursensorstatue, 1, 1);
                            }

                        } else {
                            abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 0;
                            SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 0);
                            sensorStatueFlg = 0;
                            boolean isNormalShow = true;
                            for (long abnormal : abnormalArrays) {
                                if (abnormal == 1) {
                                    isNormalShow = false;
                                }

                            }
                            if (isNormalShow) {
                                if (!isGetHistory) {
                                    setStatueViewUpdate();
                                }
                            }

                        }
                    }


                } else {
                    // After warm-up, a reading marked abnormal moves to recovery only if its
                    // current is too low or too high, or its CV is known and abnormal. Otherwise
                    // the recovering flag is cleared.
                    BgReading currentReading = homeChartUiModel.latestReading;
                    boolean isCgmValueAbnormal = BgUtils.isCGMValueAbnormal(currentReading);
                    boolean isElectricToLow = BgUtils.isElectricAbnormalToLow(currentReading);
                    boolean isElectricToHigh = BgUtils.isElectricAbnormalToHigh(currentReading);
                    boolean canOkGo = true;
                    if (isCgmValueAbnormal) {
                        boolean isCvAbnormal = !BgUtils.isCvUnknown(currentReading) && BgUtils.isCvAbnormal(currentReading);
                        if (isElectricToLow || isElectricToHigh || isCvAbnormal) {
                            // The stored recovery_status picks the code in setStatueVisible: 1 for
                            // low current, 2 for high current and 3 for CV. The checks run in that
                            // order, so low current wins when several apply.
                            if (isElectricToLow){
                                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 1);
                            }else if(isElectricToHigh){
                                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 2);
                            }else{
                                SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 3);
                            }
                            canOkGo = false;
                        }
                    }

                    // Clearing recovery also resets sensorStatueFlg. The normal view is restored
                    // only if no flag at all remains set.
                    if (canOkGo) {
                        abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 0;
                        SharedPrefsUtil.putInt(MyApplication.ins(), "recovery_status", 0);
                        sensorStatueFlg = 0;
                        boolean isNormalShow = true;
                        for (long abnormal : abnormalArrays) {
                            if (abnormal == 1) {
                                isNormalShow = false;
                            }

                        }
                        if (isNormalShow) {
                            if (!isGetHistory) {
                                setStatueViewUpdate();
                            }
                        }
                    } else {
                        abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING] = 1;
                        if (!isGetHistory) {
                            setLinklostViewShow(cursensorstatue, 1, 1);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "throwable:  " + throwable.getMessage());
            }
        }));
    }


    /**
     * Sorts the list in place by ascending x.
     */
    private void compareEntryList(List<? extends Entry> dataList) {
        Collections.sort(dataList, new Comparator<Entry>() {
            @Override
            public int compare(Entry entry, Entry t1) {
                return Float.compare(entry.getX(), t1.getX());
            }
        });
    }

    /**
     * Builds point-only sets for each non-empty event list and adds them to bgReadingsData, which
     * is returned after value labels are turned off. Medication and sport points are fully
     * transparent.
     */
    private LineData createCarbsInsulinData(List<PatientCarbsEvent> carbsEventList, List<PatientInsulinEvent> insulinEventList, List<PatientMedicationEvent> medicationEventList, List<PatientSportsEvent> sportsEventList, boolean isUnitMgdl, LineData bgReadingsData) {
        LineDataSet carbsDataSet = new LineDataSet(new ArrayList<Entry>(), "Carb");
        LineDataSet insulinDataSet = new LineDataSet(new ArrayList<Entry>(), "Insulin");
        LineDataSet medicationDataSet = new LineDataSet(new ArrayList<Entry>(), "Medication");
        LineDataSet sportDataSet = new LineDataSet(new ArrayList<Entry>(), "Sport");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm\nyyyy/MM/dd");
        carbsDataSet.setLineWidth(0);
        carbsDataSet.setColor(Color.TRANSPARENT);
        carbsDataSet.setCircleColor(getResources().getColor(R.color.color_event_point_carbs));
        carbsDataSet.setCircleHoleColor(getResources().getColor(R.color.color_event_point_carbs));
        insulinDataSet.setLineWidth(0);
        insulinDataSet.setColor(Color.TRANSPARENT);
        insulinDataSet.setCircleColor(getResources().getColor(R.color.color_event_point_insulin));
        insulinDataSet.setCircleHoleColor(getResources().getColor(R.color.color_event_point_insulin));
        medicationDataSet.setLineWidth(0);
        medicationDataSet.setColor(Color.TRANSPARENT);
        medicationDataSet.setCircleColor(Color.TRANSPARENT);
        medicationDataSet.setCircleHoleColor(Color.TRANSPARENT);
        sportDataSet.setLineWidth(0);
        sportDataSet.setColor(Color.TRANSPARENT);
        sportDataSet.setCircleColor(Color.TRANSPARENT);
        sportDataSet.setCircleHoleColor(Color.TRANSPARENT);
        // Event points sit at a fixed height: 22.4 × 0.7 = 15.68 in one unit, or 18 × 22.4 × 0.7 =
        // 282.24 when isUnitMgdl is true. Both fall between the y-axis limits set in
        // setLimitLines.
        float yIndex = (isUnitMgdl ? 18 * 22.4f : 22.4f) * 0.7f;
        // event points are drawn at a fixed height
        if (!Utils.isListNullOrEmpty(carbsEventList)) {
            ArrayList<Entry> data = new ArrayList<>();
            for (PatientCarbsEvent item : carbsEventList) {
                // Events use the same timeDelta origin as readings. Without readings in this
                // model, the origin is whatever timeDelta held before.
                long ts = TimeUnit.MILLISECONDS.toSeconds(item.timestamp - timeDelta);
                // Event points pass type 2 to ChartShowModel, with the event amount as the value.
                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.timestamp)), "", 2, (float) item.carbs);
                data.add(new Entry(ts / SCALE_DOWN_FACTOR, yIndex, null, chartShowModel));
            }
            carbsDataSet.setValues(data);
            bgReadingsData.addDataSet(carbsDataSet);
        }

        if (!Utils.isListNullOrEmpty(insulinEventList)) {
            ArrayList<Entry> data = new ArrayList<>();
            for (PatientInsulinEvent item : insulinEventList) {
                long ts = TimeUnit.MILLISECONDS.toSeconds(item.timestamp - timeDelta);
                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.timestamp)), "", 2, (float) item.value);
                data.add(new Entry(ts / SCALE_DOWN_FACTOR, yIndex, null, chartShowModel));
            }
            insulinDataSet.setValues(data);
            bgReadingsData.addDataSet(insulinDataSet);
        }
        if (!Utils.isListNullOrEmpty(medicationEventList)) {
            ArrayList<Entry> data = new ArrayList<>();
            for (PatientMedicationEvent item : medicationEventList) {
                long ts = TimeUnit.MILLISECONDS.toSeconds(item.timestamp - timeDelta);
                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.timestamp)), "", 2, (float) item.amount);
                data.add(new Entry(ts / SCALE_DOWN_FACTOR, yIndex, null, chartShowModel));
            }
            medicationDataSet.setValues(data);
            bgReadingsData.addDataSet(medicationDataSet);
        }
        if (!Utils.isListNullOrEmpty(sportsEventList)) {
            ArrayList<Entry> data = new ArrayList<>();
            for (PatientSportsEvent item : sportsEventList) {
                long ts = TimeUnit.MILLISECONDS.toSeconds(item.timestamp - timeDelta);
                ChartShowModel chartShowModel = new ChartShowModel(simpleDateFormat.format(new Date(item.timestamp)), "", 2, (float) item.steps);
                data.add(new Entry(ts / SCALE_DOWN_FACTOR, yIndex, null, chartShowModel));
            }
            sportDataSet.setValues(data);
            bgReadingsData.addDataSet(sportDataSet);
        }
        bgReadingsData.setDrawValues(false);
        return bgReadingsData;
    }


    /**
     * Shows the snooze indicator while the stored snooze end time lies in the future, and attaches
     * a confirm dialog that ends the snooze. It then refreshes the other indicators through
     * setAlarmNoteShow.
     */
    private void setsnozeeView() {
        final long snozeTime = SharedPrefsUtil.getLong(getContext(), "alarm_snooze_mills_second", 0);
        final int snozetMiute = SharedPrefsUtil.getInt(getContext(), "last_alrm_miuts", 0);
        final int snozealarmtype = SharedPrefsUtil.getInt(getContext(), "alarm_type", 0);
        // A stored time of 0, or one already passed, hides the indicator.
        if(snozeTime == 0 || (snozeTime-System.currentTimeMillis())<=0){
            imageView2.setVisibility(View.GONE);
            zanTContent.setVisibility(View.GONE);
        }else{
            imageView2.setVisibility(View.VISIBLE);
            zanTContent.setVisibility(View.VISIBLE);
            zanTContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme).setTitle(R.string.filter_alarms_alerts).setMessage(R.string.cancalAlarm).setPositiveButton(R.string.plase_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming zeroes both snooze preferences and clears the snooze on
                            // stored alarms of the snoozed type, so the alarm logic sees no snooze
                            // afterwards.
                            SharedPrefsUtil.putLong(getContext(), "alarm_snooze_mills_second", 0);
                            SharedPrefsUtil.putInt(getContext(), "last_alrm_miuts", 0);
                            clearAllAlarmsByType(snozealarmtype);
                            imageView2.setVisibility(View.GONE);
                            zanTContent.setVisibility(View.GONE);
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.startup_pairing_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            // Alarm type 3 uses the alert wording; every other type uses the alarm wording. Both
            // show the stored minute count.
            if (snozealarmtype == 3) {
                zanTContent.setText(getResources().getString(R.string.alram_alert_suspend, snozetMiute));
            } else {
                zanTContent.setText(getResources().getString(R.string.alram_suspend, snozetMiute));
            }
        }
        setAlarmNoteShow();
    }


    private void setAlarmNoteShow() {
        // The mute indicator shows when alarm sound is off in the settings or the media volume is
        // 0.
        if (patientSettings.alarmsSoundEnabled == 0 || AudioUtil.getInstance(MyApplication.ins()).getMediaVolume() == 0) {
            imageView1.setVisibility(View.VISIBLE);
            jinyinContent.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.GONE);
            jinyinContent.setVisibility(View.GONE);
        }
        // With every alarm switched off, that indicator replaces the mute one.
        if (patientSettings.alarmAllSwitchStatus == 0) {
            final int snozealarmtype = SharedPrefsUtil.getInt(getContext(), "alarm_type", 0);
            imageView3.setVisibility(View.VISIBLE);
            zantAllContent.setVisibility(View.VISIBLE);
            imageView1.setVisibility(View.GONE);
            jinyinContent.setVisibility(View.GONE);
            if (snozealarmtype != 0) {
                // an alarm is snoozed
                imageView2.setVisibility(View.GONE);
                zanTContent.setVisibility(View.GONE);
            }else {
                // alerts still pending
                List<PatientAlarmEvent> dismissedEvents = InfinovoDb.getDatabase(getContext()).patientAlarmEventDao().getLastUnDismissedEvents();
                if (dismissedEvents != null && dismissedEvents.size() > 0) {
                    PatientAlarmEvent patientAlarmEvent = dismissedEvents.get(0);
                    // An undismissed event with a non-zero type cancels the local snooze and
                    // clears stored snoozes for that type.
                    if (patientAlarmEvent.alarmType != 0) {
                        imageView2.setVisibility(View.GONE);
                        zanTContent.setVisibility(View.GONE);
                        SharedPrefsUtil.putLong(getContext(), "alarm_snooze_mills_second", 0);
                        SharedPrefsUtil.putInt(getContext(), "last_alrm_miuts", 0);
                        clearAllAlarmsByType(patientAlarmEvent.alarmType);
                    }
                }
            }
        } else {
            imageView3.setVisibility(View.GONE);
            zantAllContent.setVisibility(View.GONE);
        }
        // When only imageView2 is visible, its gone-top margin is set to 0. That is the margin
        // ConstraintLayout applies when its top target is GONE, so the icon sits flush.
        if(imageView1.getVisibility() ==View.GONE&&imageView3.getVisibility() ==View.GONE&& imageView2.getVisibility() ==View.VISIBLE){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView2.getLayoutParams();
            layoutParams.goneTopMargin =0;
            imageView2.setLayoutParams(layoutParams);
        }

    }


    /**
     * On an io thread, zeroes snoozeTime on every undismissed alarm event of the given type and
     * writes them back in one update. Errors are only printed, and the subscription is not added
     * to disposable.
     */
    private void clearAllAlarmsByType(final int alarmType) {
        Observable<Object> observable = Observable.fromCallable(() -> {
            List<PatientAlarmEvent> eventsList = InfinovoDb.getDatabase(getContext()).patientAlarmEventDao().getUnDismissedAlarmListOfTypenohappen(alarmType);
            if (eventsList != null) {
                for (PatientAlarmEvent item : eventsList) {
                    item.snoozeTime = 0;
                }
                InfinovoDb.getDatabase(getContext()).patientAlarmEventDao().updateEvents(eventsList);
            }
            return new Object();

        });
        observable.subscribeOn(Schedulers.io()).subscribe(o -> {
        }, throwable -> throwable.printStackTrace());
    }




    /**
     * Marks only the clicked button as selected. It then pushes now minus the chosen window into
     * filterSubject, which re-queries the chart, and saves the window for the next onResume.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            filter1.setSelected(false);
            filter2.setSelected(false);
            filter3.setSelected(false);
            filter4.setSelected(false);
            view.setSelected(true);
            switch (view.getId()) {
                case R.id.time_filter_1:
                    filterSubject.onNext(System.currentTimeMillis() - FOUR_HOURS);
                    SharedPrefsUtil.putLong(getContext(), "home_chart_time_filter", FOUR_HOURS);
                    break;
                case R.id.time_filter_2:
                    filterSubject.onNext(System.currentTimeMillis() - EIGHT_HOURS);
                    SharedPrefsUtil.putLong(getContext(), "home_chart_time_filter", EIGHT_HOURS);
                    break;
                case R.id.time_filter_3:
                    filterSubject.onNext(System.currentTimeMillis() - TWELVE_HOURS);
                    SharedPrefsUtil.putLong(getContext(), "home_chart_time_filter", TWELVE_HOURS);
                    break;
                case R.id.time_filter_4:
                    filterSubject.onNext(System.currentTimeMillis() - ONE_DAY);
                    SharedPrefsUtil.putLong(getContext(), "home_chart_time_filter", ONE_DAY);
                    break;
            }
        }
    };

    /**
     * Seconds counted by setTimehandle while connecting. Reset only when timerBackToFlash sees a
     * status different from the one it last timed.
     */
    int timerCount = 0;

    /**
     * Called when no flag (other than the ones its callers ignore) is set. A faulted session still
     * gets the replace-session banner; otherwise the banner is hidden and the reading views
     * return, but only while sensorStatueFlg is 0.
     */
    private void setStatueViewUpdate() {
        boolean isFault = BgUtils.isFault(cgmSessionModel);
        Log.i(TAG, String.format("setStatueViewUpdate isFault=%s, sensorStatueFlg=%s", isFault, sensorStatueFlg));
        showHomeCgmStatus(HomeCgmStatus.CgmStatusNone);
        if (isFault) {
            sensorStatueFlg = 2;
            binding.linkLostTitle.setVisibility(View.VISIBLE);
            binding.linkAbnormalButton.setVisibility(View.VISIBLE);
            binding.linkLostIcon.setVisibility(View.GONE);
            binding.linkLostDetail.setVisibility(View.GONE);
            binding.linkLostTitle.setText(R.string.string_button_sure_replace);
            binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
            binding.tvHomeCode.setVisibility(View.GONE);
            if (fullScreenBol) {
                setViewVisible(0);
            } else {
                binding.toolbarLatestReading.setVisibility(View.INVISIBLE);
                binding.toolbarUnitsOfMeasure.setVisibility(View.INVISIBLE);
                binding.bgTrendArrow.setVisibility(View.INVISIBLE);
                binding.trendNotAvailableTv.setVisibility(View.INVISIBLE);
                binding.toolbarLatestReadingTime.setVisibility(View.INVISIBLE);
            }
            showHomeCgmStatus(HomeCgmStatus.CgmStatusAbnormal);
        } else {
            if (sensorStatueFlg == 0) {
                binding.linkLostTitle.setVisibility(View.GONE);
                binding.linkLostIcon.setVisibility(View.GONE);
                binding.linkAbnormalButton.setVisibility(View.GONE);
                binding.tvHomeCode.setVisibility(View.GONE);
            }
            if (fullScreenBol) {
                setViewVisible(0);
            } else {
                if (sensorStatueFlg == 0) {
                    binding.toolbarLatestReading.setVisibility(View.VISIBLE);
                    binding.toolbarUnitsOfMeasure.setVisibility(View.VISIBLE);
                    // The arrow stays hidden if the trend subscriber last faded it for an invalid
                    // trend.
                    if(binding.bgTrendArrow.getAlpha()<1.0F){
                        binding.bgTrendArrow.setVisibility(View.INVISIBLE);
                    }else{
                        binding.bgTrendArrow.setVisibility(View.VISIBLE);
                    }
                    binding.toolbarLatestReadingTime.setVisibility(View.VISIBLE);
                    showHomeCgmStatus(HomeCgmStatus.CgmStatusNormal);
                }
            }
        }
    }

    private void setLinklostViewShow() {
        setLinklostViewShow(null, 0, 0);
    }

    /**
     * Scans abnormalArrays from index 0 and shows the first set flag. With no flag set it does
     * nothing, so it never clears a banner.
     */
    private void setLinklostViewShow(CGMService.SensorStatus status, int btnType, int showType) {
        int index = -1;
        for (int i = 0; i < abnormalArrays.length; i++) {
            if (abnormalArrays[i] == 1) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        setStatueVisible(index, btnType);
    }

    /**
     * Sets sensorStatueFlg, the banner texts, the code label and the button for the given flag
     * index. It then hides the reading views, or the whole toolbar in landscape.
     */
    private void setStatueVisible(int index, int btnType) {
        Log.i(TAG, "setStatueVisible index=" + index);
        isNormal = false;
        showHomeCgmStatus(HomeCgmStatus.CgmStatusNone);
        binding.linkLostIcon.setVisibility(View.GONE);
        // No device: the only action offered is adding a device.
        if (index == AbnormalTypeIndex.typeIndex_NO_DEVICE) {
            sensorStatueFlg = 2;
            binding.linkLostTitle.setVisibility(View.INVISIBLE);
            binding.linkAbnormalButton.setVisibility(View.VISIBLE);
            binding.linkLostDetail.setVisibility(View.GONE);
            binding.linkAbnormalButton.setText(getResources().getString(R.string.add_new_device));
            binding.tvHomeCode.setVisibility(View.INVISIBLE);
        } else if (index == AbnormalTypeIndex.typeIndex_BLE_CLOSED) {
            sensorStatueFlg = 2;
            binding.toolbarLatestReadingTime.setVisibility(View.INVISIBLE);
            binding.linkLostIcon.setVisibility(View.VISIBLE);
            binding.linkLostTitle.setVisibility(View.VISIBLE);
            binding.linkLostTitle.setText(getResources().getString(R.string.ble_off_link_lost));
            binding.linkAbnormalButton.setVisibility(View.GONE);
            binding.linkLostDetail.setVisibility(View.GONE);
            binding.tvHomeCode.setVisibility(View.VISIBLE);
            binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_B01]);
            insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_B01]);
            showHomeCgmStatus(HomeCgmStatus.CgmStatusWarning);

        } else if (index == AbnormalTypeIndex.typeIndex_LINK_LOST) {
            sensorStatueFlg = 1;
            binding.linkLostTitle.setVisibility(View.VISIBLE);
            binding.linkLostIcon.setVisibility(View.VISIBLE);
            binding.linkLostDetail.setVisibility(View.GONE);
            binding.linkLostTitle.setText(getResources().getString(R.string.connecting_wait));
            binding.linkAbnormalButton.setText(getResources().getString(R.string.help_webview_fragment));
            binding.linkAbnormalButton.setVisibility(View.GONE);
            binding.tvHomeCode.setVisibility(View.VISIBLE);
            binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_L01]);
        } else {
            // For every index from 3 upward, a faulted session takes precedence and shows the
            // replace-session banner. It returns early because that branch already handled the
            // toolbar views.
            if (BgUtils.isFault(cgmSessionModel)) {
                sensorStatueFlg = 2;
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.VISIBLE);
                binding.linkLostIcon.setVisibility(View.GONE);
                binding.linkLostDetail.setVisibility(View.GONE);
                binding.linkLostTitle.setText(R.string.string_button_sure_replace);
                binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
                binding.tvHomeCode.setVisibility(View.GONE);
                if (fullScreenBol) {
                    setViewVisible(0);
                } else {
                    binding.toolbarLatestReading.setVisibility(View.INVISIBLE);
                    binding.toolbarUnitsOfMeasure.setVisibility(View.INVISIBLE);
                    binding.bgTrendArrow.setVisibility(View.INVISIBLE);
                    binding.trendNotAvailableTv.setVisibility(View.INVISIBLE);
                    binding.toolbarLatestReadingTime.setVisibility(View.INVISIBLE);
                }
                showHomeCgmStatus(HomeCgmStatus.CgmStatusAbnormal);
                return;
            }
            //stop
            if (index == AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED) {
                sensorStatueFlg = 2;
                sensorDutoStop = 2;
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.VISIBLE);
                binding.linkLostIcon.setVisibility(View.GONE);
                binding.linkLostDetail.setVisibility(View.GONE);
                binding.linkLostTitle.setText(R.string.sensor_stopped_alert);
                binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
                binding.daysRemainingText.setVisibility(View.GONE);
                binding.tvHomeCode.setVisibility(View.VISIBLE);
                binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_S01]);
                insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_S01]);
                insertTransmitterInfoStopSession();
            } else if (index == AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO) {//due to
                sensorStatueFlg = 2;
                sensorDutoStop = 3;
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.VISIBLE);
                binding.linkLostIcon.setVisibility(View.GONE);
                binding.linkLostDetail.setVisibility(View.GONE);
                binding.linkLostTitle.setText(getResources().getString(R.string.sensor_session_ended));
                binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
                binding.tvHomeCode.setVisibility(View.VISIBLE);
                binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_T01]);

            } else if (index == AbnormalTypeIndex.typeIndex_PWOWER_LOW_NEW) {
                sensorStatueFlg = 2;
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.VISIBLE);
                binding.linkLostDetail.setVisibility(View.GONE);
                binding.linkLostTitle.setText(getResources().getString(R.string.battery_low_pair_sensor));
                binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
                binding.tvHomeCode.setVisibility(View.VISIBLE);
                binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_C01]);
                insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_C01]);

            } else if (index == AbnormalTypeIndex.typeIndex_SENSOR_RECOVERING) {
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.INVISIBLE);
                binding.linkLostTitle.setText(getResources().getString(R.string.sensor_fault_desc));
                binding.linkLostDetail.setVisibility(View.GONE);
                boolean hasGetHistory = SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false);
                boolean hasGetLast10 = SharedPrefsUtil.getBoolean(getContext(), "hasGetLast10", false);
                sensorStatueFlg = 3;
                binding.tvHomeCode.setVisibility(View.VISIBLE);
                int recoveryStatus = SharedPrefsUtil.getInt(getContext(), "recovery_status", 0);

                if (recoveryStatus == 1) {
                    binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_R01]);
                    insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_R01]);
                } else if (recoveryStatus == 2) {
                    binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_R02]);
                    insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_R02]);
                } else if (recoveryStatus == 3) {
                    binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_R03]);
                    insetTransmitterException(codeArray[AbnormalCodeDesIndex.codeIndex_R03]);
                }
                showHomeCgmStatus(HomeCgmStatus.CgmStatusAbnormal);


            } else if (index == AbnormalTypeIndex.typeIndex_SENSOR_FAULT) {
                sensorStatueFlg = 2;
                binding.linkLostTitle.setVisibility(View.VISIBLE);
                binding.linkAbnormalButton.setVisibility(View.VISIBLE);
                binding.linkLostDetail.setVisibility(View.GONE);
                binding.linkLostTitle.setText(getResources().getString(R.string.sensor_stopped_alert));
                binding.linkAbnormalButton.setText(getResources().getString(R.string.new_session_title));
                binding.tvHomeCode.setVisibility(View.VISIBLE);
            }
        }
        // In landscape the whole toolbar container is hidden; in portrait only the reading, unit,
        // trend and time views are hidden.
        if (fullScreenBol) {
            setViewVisible(0);
        } else {
            binding.toolbarLatestReading.setVisibility(View.INVISIBLE);
            binding.toolbarUnitsOfMeasure.setVisibility(View.INVISIBLE);
            binding.bgTrendArrow.setVisibility(View.INVISIBLE);
            binding.trendNotAvailableTv.setVisibility(View.INVISIBLE);
            binding.toolbarLatestReadingTime.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * msg is the session end time in epoch seconds. The dialog warns with the time left, or that
     * the session has ended. Each time bucket is shown once, because confirming clears that
     * bucket's preference.
     */
    private void alertSensorDuTo(long msg) {
        int shwoOnceDutoTime = 0;
        // Hours left are truncated toward zero, and negative values become 0. For example, 30 h 40
        // m left gives 30.
        if (Integer.parseInt(String.valueOf(TimeUnit.SECONDS.toHours(msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())))) > 0) {
            shwoOnceDutoTime = Integer.parseInt(String.valueOf(TimeUnit.SECONDS.toHours(msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))));
        } else {
            shwoOnceDutoTime = 0;
        }
        int judgeDotuhour = Integer.parseInt(String.valueOf(TimeUnit.SECONDS.toHours(msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())))) > 0
                ? Integer.parseInt(String.valueOf(TimeUnit.SECONDS.toHours(msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))))
                : 0;
        // The method returns without a dialog when the current bucket was already confirmed and
        // either time remains or the ended state was already recorded. With 30 hours left and
        // sensor_24_48_alertbol still true, checkSensorDuto is true and the dialog opens.
        if (!checkSensorDuto(shwoOnceDutoTime) && ((msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) > 0 || SharedPrefsUtil.getBoolean(getContext(), "sensor_duto_alertbol", false))) {
            return;
        }
        // A call made while the previous dialog is still open only resets the guard, without
        // opening a second dialog.
        if (!sensorDutoAlertBol) {
            sensorDutoAlertBol = true;
            String msg1 = "";
            // 49 to 72 hours says 3 days, and 24 to 48 hours says 2 days. Anything less says hours
            // + 1, so 5 h 10 m left reads as 6 hours.
            if (48 < shwoOnceDutoTime && shwoOnceDutoTime<=72) {
                msg1 = String.format(getString(R.string.sensor_du_to_days_alert), 3);
            }else if (24 <= shwoOnceDutoTime && shwoOnceDutoTime<=48) {
                msg1 = String.format(getString(R.string.sensor_du_to_days_alert), 2);
            } else {
                msg1 = String.format(getString(R.string.sensor_du_to_hours_alert), shwoOnceDutoTime+1);
            }
            // Once the end time has passed, the text switches to session ended, and that state is
            // stored so later calls can return early.
            if ((msg - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) <= 0) {
                msg1 = getResources().getString(R.string.sensor_session_ended);
                SharedPrefsUtil.putBoolean(getContext(), "sensor_duto_alertbol", true);
            }
            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme).setTitle(getResources().getString(R.string.sensor_not_title)).setMessage(msg1)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sensorDutoAlertBol = false;
                            // Confirming clears the preference for the bucket the dialog was shown
                            // for, so that bucket is not shown again.
                            setdutoAlertBol(judgeDotuhour);
                        }
                    })
                    .show();

        } else {
            sensorDutoAlertBol = false;
        }

    }

    /**
     * Shows a one-button dialog with i inserted into the transmitter power message.
     */
    private void alertLowbattery(int i) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme).setTitle(getResources().getString(R.string.sensor_not_title)).setMessage(String.format(getString(R.string.transmitter_power_less), i))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * True when hours falls in a bucket whose preference is still true. Every preference defaults
     * to true, so each bucket counts until setdutoAlertBol clears it. For example, 30 hours is in
     * the 24 to 48 bucket, and 0 or less is in the last one.
     */
    private boolean checkSensorDuto(int hours) {

        return (48 < hours && hours<=72 && SharedPrefsUtil.getBoolean(getContext(), "sensor_48_72_alertbol", true)) || (24 < hours && hours<=48&& SharedPrefsUtil.getBoolean(getContext(), "sensor_24_48_alertbol", true)) || (20 < hours && hours<=24&& SharedPrefsUtil.getBoolean(getContext(), "sensor_24_20_alertbol", true))
                || (16 < hours && hours<=20&& SharedPrefsUtil.getBoolean(getContext(), "sensor_20_16_alertbol", true)) || (12 < hours && hours<=16&& SharedPrefsUtil.getBoolean(getContext(), "sensor_16_12_alertbol", true)) || (8 < hours && hours<=12&& SharedPrefsUtil.getBoolean(getContext(), "sensor_12_8_alertbol", true)) ||
                (4 < hours && hours<=8&& SharedPrefsUtil.getBoolean(getContext(), "sensor_8_4_alertbol", true)) || (hours > 0 && hours<=4&& SharedPrefsUtil.getBoolean(getContext(), "sensor_4_0_alertbol", true)) || (hours <= 0&& SharedPrefsUtil.getBoolean(getContext(), "sensor_0_Low_alertbol", true));

    }

    /**
     * Clears the preference of the bucket that checkSensorDuto tests for the same hours value, so
     * the two ranges must stay in step.
     */
    private void setdutoAlertBol(int hours) {
        if (48 < hours && hours<=72) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_48_72_alertbol", false);
        }  else if (24 < hours && hours<=48) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_24_48_alertbol", false);
        } else if (20 < hours && hours<=24) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_24_20_alertbol", false);
        } else if (16 < hours && hours<=20) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_20_16_alertbol", false);
        } else if (12 < hours && hours<=16) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_16_12_alertbol", false);
        } else if (8 < hours && hours<=12) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_12_8_alertbol", false);
        } else if (4 < hours && hours<=8) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_8_4_alertbol", false);
        } else if (hours > 0 && hours<=4) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_4_0_alertbol", false);
        } else if (hours <= 0) {
            SharedPrefsUtil.putBoolean(getContext(), "sensor_0_Low_alertbol", false);
        }
    }

    Timer timers;
    TimerTask timerTask;
    /**
     * Created with the no-argument constructor on the thread that builds the fragment, so the
     * timer's messages are handled there. Message 100 stops the timer, 1001 starts it, and 0 to 60
     * count seconds. Any other value means the count has passed 60, which turns the connecting
     * state into stopped, due or link lost.
     */
    Handler setTimehandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // counts seconds while connecting; above 60 the link is treated as lost
            if (msg.what <= 60) {
                // The timer sends the current count each tick, so after 61 ticks without a status
                // change the count reaches 61 and the next message takes the final branch.
                timerCount++;
            } else if (msg.what == 100) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timers != null) {
                    timers.cancel();
                    timers = null;
                }
            } else if (msg.what == 1001) {
                timerBackToFlash();
            } else {
                // The time limit is reached: the timer stops and the dialog closes. The flag
                // matching the current status is then set, and a stopped or due status wins over
                // link lost.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timers != null) {
                    timers.cancel();
                    timers = null;
                }
                if (cgmConnectStatueDialog != null) {
                    cgmConnectStatueDialog.dismiss();
                }
                if (cursensorstatue == CGMService.SensorStatus.STOPPED) {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 1;
                } else if (cursensorstatue == CGMService.SensorStatus.SENSOR_DUE_TO) {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_TRANSMITTER_STOPPED] = 0;
                    abnormalArrays[AbnormalTypeIndex.typeIndex_SENSOR_DUE_TO] = 1;
                } else {
                    abnormalArrays[AbnormalTypeIndex.typeIndex_LINK_LOST] = 1;
                    // Records that the connection failed for more than a minute.
                    SharedPrefsUtil.putBoolean(getActivity(), "more1Minutes", true);
                }
                setLinklostViewShow();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Restarts the one-second timer. The count keeps running while the status is unchanged, so
     * repeated restarts for one status still end after about a minute in total.
     */
    public void timerBackToFlash() {
        if (timercursensorstatue == null || timercursensorstatue != cursensorstatue) {
            timerCount = 0;
        }

        timercursensorstatue = cursensorstatue;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timers != null) {
            timers.cancel();
            timers = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; the Handler moves the count back to the thread that
                // owns setTimehandle.
                setTimehandle.sendEmptyMessage(timerCount);
            }
        };
        timers = new Timer();
        // The first tick comes after 1 s, then one every second.
        timers.schedule(timerTask, 1000, 1000);
    }


    /**
     * Pushes the new media volume into volumeServiceOn whenever the music stream volume changes.
     */
    private BroadcastReceiver volumeSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(VOLUME_CHANGED_ACTION)) {
                int type = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (type == AudioManager.STREAM_MUSIC) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        volumeServiceOn.onNext(volume);
                    }
                }
            }
        }
    };

    @Override
    public void onPause() {
        // Stops the connect timer and clears every subscription; onResume recreates them all. The
        // unregister check must match the register check in onResume.
        super.onPause();
        setTimehandle.sendEmptyMessage(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getActivity().unregisterReceiver(volumeSwitchStateReceiver);
        }
        if (disposable != null) disposable.clear();
    }

    @Override
    public void onDestroy() {
        // Clears subscriptions and the timer again and closes the connecting dialog, so no dialog
        // is left attached to a finishing activity.
        super.onDestroy();
        if (disposable != null) disposable.clear();
        setTimehandle.sendEmptyMessage(100);
        if (cgmConnectStatueDialog != null) {
            if (cgmConnectStatueDialog.isShowing()) {
                cgmConnectStatueDialog.dismiss();
            }
            cgmConnectStatueDialog = null;
        }
    }


    @Override
    public void onDestroyView() {
        // View fields are nulled after the view goes away, and subscriptions are cleared so no
        // callback writes to them afterwards.
        super.onDestroyView();
        setTimehandle.sendEmptyMessage(100);
        this.combinedChart = null;
        this.latestReadingTv = null;
        this.unitsTv = null;
        this.remainingDaysProgress = null;
        this.remainingDaysText = null;
        this.yAxisLabel = null;
        this.bgTrendArrow = null;
        this.inRangeCountTv = null;
        this.latestReadingTimeTv = null;
        this.filter1 = null;
        this.filter2 = null;
        this.filter3 = null;
        this.filter4 = null;
        if (disposable != null) disposable.clear();
        if (cgmConnectStatueDialog != null) {
            if (cgmConnectStatueDialog.isShowing()) {
                cgmConnectStatueDialog.dismiss();
            }
            cgmConnectStatueDialog = null;
        }
    }

    /**
     * Configures the chart once per view. The limit lines, a custom left y-axis renderer and a
     * marker view are set, the right axis and legend are hidden, and both scale directions are
     * disabled.
     */
    private void setupHomeChart() {
        setLimitLines();
        //Modify the renderer for Y axis
        combinedChart.setRendererLeftYAxis(new CustomYAxisRenderer(combinedChart.getViewPortHandler(), combinedChart.getAxis(YAxis.AxisDependency.LEFT), combinedChart.getTransformer(YAxis.AxisDependency.LEFT)));
        //Disable Y axis on right
        combinedChart.getAxisRight().setEnabled(false);

        // Lines are drawn before bubbles.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BUBBLE
        });
        binding.homeScreenChart.setScaleYEnabled(false);
        binding.homeScreenChart.setScaleXEnabled(false);

        combinedChart.getDescription().setText("");
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setNoDataText(getResources().getString(R.string.chart_no_avaible_data));

        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(combinedChart); // For bounds control
        combinedChart.setMarker(mv); // Set the marker to the chart
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        XAxis xAxisTop = combinedChart.getXAxis();
        xAxisTop.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisTop.setDrawGridLines(false);
        xAxisTop.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Reverses the x mapping. x = 18 becomes 18 × 100 = 1800 s, which is 30 minutes
                // after timeDelta, shown as HH:mm.
                return simpleDateFormat.format(new Date(TimeUnit.SECONDS.toMillis((long) (value * SCALE_DOWN_FACTOR)) + timeDelta));
            }
        });
    }


    /**
     * Entering landscape hides the toolbar container. Returning to portrait shows it and reapplies
     * the banner for the current flags, and the chart is scrolled to its last point in both cases.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenBol = true;
            setViewVisible(0);
            fullscreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.verticalscreen));
        } else {
            setViewVisible(1);
            fullScreenBol = false;
            // Only the flags decide which banner shows; the -1024 argument does not change the
            // result.
            setLinklostViewShow(null, -1024, 0);
            fullscreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.landscape));
        }
        if (combinedChart.getLineData() != null) {
            combinedChart.moveViewToX(combinedChart.getLineData().getXMax());
        }
    }

    /**
     * Adds high and low threshold lines in the user's unit, plus a line at 0, all drawn behind the
     * data.
     */
    private void setLimitLines() {
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        float limitLineHigh = (float) new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getConvertedValue();
        float limitLineLow = (float) new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getConvertedValue();

        YAxis yAxis = combinedChart.getAxisLeft();

        LimitLine lineHigh = new LimitLine(limitLineHigh, getString(R.string.high_limit_line_name));
        lineHigh.setLineColor(getResources().getColor(R.color.limitLineHigh));
        yAxis.addLimitLine(lineHigh);

        LimitLine lineLow = new LimitLine(limitLineLow, getString(R.string.low_limit_line_name));
        lineLow.setLineColor(getResources().getColor(R.color.limitLineLow));
        yAxis.addLimitLine(lineLow);


        LimitLine lineEvent = new LimitLine(0f, "");
        lineEvent.setLineColor(getResources().getColor(R.color.limitLineBelowLow));

        yAxis.addLimitLine(lineEvent);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setDrawGridLines(false);

        yAxis.setAxisMinimum(0f);
        // The y range is 2.2 to 22.2 for unit 0, and the same range × 18 (39.6 to 399.6)
        // otherwise. This replaces the 0 minimum set just above.
        if (patientSettings.unitsOfMeasure == 0) {
            yAxis.setAxisMinimum(2.2f);
            yAxis.setAxisMaximum(22.2f);
        } else {
            yAxis.setAxisMinimum(2.2f * 18);
            yAxis.setAxisMaximum(22.2f * 18);
        }
    }

    /**
     * Asks the view model to remove the sensor, and once that succeeds, restarts MainActivity with
     * start_from 4 and exportFile 1 so the user can pair a new device.
     */
    private void removeSensorAndAddNewTransmitter() {
        if (sensorStartFlag == 1) {
            SharedPrefsUtil.getSharedPrefs(getContext()).edit().remove("sensor_started_key").apply();
        }
        disposable.add(viewModel.removeSensor(new HomeViewModel.IRemoveSensorCallback() {
            @Override
            public void onRemoveSensorSuccess() {
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("start_from", 4).putExtra("exportFile", 1));
            }
        }));
    }

    /**
     * Shows the history-fetch banner with codeArray[2] and no action button.
     */
    private void setHistoryUI() {
        binding.linkLostTitle.setVisibility(View.VISIBLE);
        binding.linkAbnormalButton.setVisibility(View.GONE);
        binding.linkLostTitle.setText(getResources().getString(R.string.system_get_history));
        binding.linkLostDetail.setVisibility(View.GONE);
        binding.tvHomeCode.setVisibility(View.VISIBLE);
        binding.tvHomeCode.setText(codeArray[AbnormalCodeDesIndex.codeIndex_S03]);
        showHomeCgmStatus(HomeCgmStatus.CgmStatusNormal);
    }

    private void insetTransmitterException(String code) {
    }

    private void insertTransmitterInfoStopSession() {
    }

    private void showHomeCgmStatus(HomeCgmStatus cgmStatus) {

        binding.homeCgmStatus.setVisibility(View.INVISIBLE);
    }

    private enum HomeCgmStatus {
        CgmStatusNone, CgmStatusNormal, CgmStatusAbnormal, CgmStatusWarning
    }


    private boolean checkUIShowConnecting() {
        return true;
    }
}
