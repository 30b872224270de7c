/*
 * Runs the main screen of a glucose-reading app: it ties the toolbar, bottom navigation bar and
 * drawer to one NavController and changes the toolbar icons on each destination change. Every
 * resume starts a permission chain through PermissionX, first Bluetooth and then location. Only
 * after both are fully granted does it start the CGM service through the view model and call
 * onPermissionNecessaryGranted. That method takes each CGMService emitted by serviceReadySubject,
 * keeps it in bgReaderService, and subscribes to its streams for missed-reading progress, sensor
 * status, Bluetooth state combined with the location switch, and buckled-sensor faults. All of
 * these subscriptions share one CompositeDisposable that onPause clears, so they are built again
 * after the next resume grants permissions.
 */
package melsatro.co.uk.infinivocgm2;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorBuckledFaultDialog;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.PermissionUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.location.LocationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Implements OnDestinationChangedListener so that setupNavigation can register the activity itself
 * with the NavController and update the toolbar icons for each destination.
 */
public class HomeScreenActivity extends AppCompatActivity implements NavController.OnDestinationChangedListener {

    private ActionBarDrawerToggle toggle;

    private DrawerLayout drawer;
    private BottomNavigationView bottomNavigationView;
    /**
     * Stays null until serviceReadySubject emits after permissions are granted. subscribeToService
     * does nothing while it is null, and the debug Connect/Disconnect handler also checks it
     * first.
     */
    public CGMService bgReaderService;

    /**
     * Shared by every subscription made in this class. onPause calls clear() and not dispose(), so
     * the same container can take new subscriptions after the next resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Button bottomLeft;
    private Button bottomRight;
    private Button topLeft;
    private Button topRight;
    private NavController navController;
    /**
     * Set in onConfigurationChanged, true while the device is in landscape. onBackPressed reads it
     * to rotate back to portrait instead of leaving the screen.
     */
    private boolean fullScreenBol = false;
    private Toolbar mTopToolbar;
    public ImageView arrowDown;
    public ImageView helpIcon;
    private static final int REQUEST_LOCATION_PERMISSION_REQ_CODE = 23546;
    /**
     * Created lazily the first time location or Bluetooth is reported off, then reused. Its text
     * is replaced on each later change instead of stacking new snackbars.
     */
    private Snackbar mySnackbar;
    private Snackbar mySnackbar1;
    public ImageView addEventIcon;

    /**
     * Each flag is set just before its PermissionX request and cleared in that request's result
     * callback. While either is true, checkPermissionsNecessary will not start another chain.
     */
    private boolean isBluetoothPermissionRequesting = false;
    private boolean isLocationPermissionRequesting = false;
    private HomeViewModel mViewModel;
    /**
     * Assigned the same instance as mViewModel in onCreate. Both names refer to one view model.
     */
    private HomeViewModel mainViewModel;

    /**
     * The buckled-fault dialog currently owned by the activity, or null. While it is showing, new
     * readings update it instead of opening a second dialog.
     */
    private InfinovoSensorBuckledFaultDialog infinovoSensorBuckledFaultDialog = null;


    private static final String TAG = "HomeScreenActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_screen_layout);
        // Loads Joda-Time's time zone data once, before any code on this screen formats or
        // compares Joda dates.
        JodaTimeAndroid.init(getApplicationContext());
        // Registers this activity as the current one. onResume repeats this because another
        // activity may have replaced it in between.
        MyApplication.ins().setCurActivity(this);

        // Resets the stored "more1Minutes" flag to false each time the activity is created.
        SharedPrefsUtil.putBoolean(this, "more1Minutes", false);

        mViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        mainViewModel = mViewModel;
        mTopToolbar = findViewById(R.id.infinovo_toolbar);
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the up/home icon that setDisplayHomeAsUpEnabled just enabled. onDestinationChanged
        // does the same again because NavigationUI can set an icon on each navigation.
        mTopToolbar.getNavigationIcon().setVisible(false, false);
        mTopToolbar.setNavigationIcon(null);
        arrowDown = findViewById(R.id.toolbar_down_arrow);
        helpIcon = findViewById(R.id.toolbar_help);
        addEventIcon = findViewById(R.id.toolbar_add_event);
        // Each tap builds and shows a new dialog instance. Nothing here keeps a reference to it.
        addEventIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfinovoDialog(HomeScreenActivity.this).show();
            }
        });
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_menu_help);
            }
        });
        // The popup's menu item ids from toolbar_menu are used directly as navigation destination
        // ids, so each item must match a destination in the graph.
        arrowDown.setOnClickListener(v -> {
            ContextThemeWrapper ctw = new ContextThemeWrapper(HomeScreenActivity.this, R.style.FragmentPickerPopup);
            PopupMenu popupMenu = new PopupMenu(ctw, arrowDown);
            popupMenu.getMenuInflater().inflate(R.menu.toolbar_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Tapping the destination already shown does nothing. Otherwise
                    // setPopUpTo(itemId, true) first pops any earlier copy of that destination and
                    // everything above it, so switching back and forth between reports does not
                    // grow the back stack.
                    if (item.getItemId() != navController.getCurrentDestination().getId()) {
                        navController.navigate(item.getItemId(), new Bundle(), new NavOptions.Builder().setPopUpTo(item.getItemId(), true).build());
                    }
                    return true;
                }
            });
            popupMenu.show();
        });

        // setupButtons must run first because showDebugButtons reads the four button fields that
        // setupButtons fills.
        setupButtons();
        showDebugButtons(false);

        drawer = findViewById(R.id.activity_main);
        bottomNavigationView = findViewById(R.id.bottom_navogation_view);
        // Must be found before setupNavigation runs and before the help icon or the report popup
        // can be tapped, since both use navController.
        navController = Navigation.findNavController(HomeScreenActivity.this, R.id.nav_host_fragment);

        // Setting any reselect listener stops BottomNavigationView from sending a reselect to the
        // selected listener, which NavigationUI installs below. An empty body therefore means
        // tapping the current tab does not navigate again.
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

            }
        });


        // The two zero arguments are the string resources for the open and close accessibility
        // descriptions; none are given here.
        toggle = new ActionBarDrawerToggle(this, drawer, 0, 0);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);//设置图片
        toggle.getDrawerArrowDrawable().setColor(Color.parseColor("#FFFFFF"));//设置颜色
        // Brings the drawer indicator in line with the drawer's current open or closed state after
        // the listener is attached.
        toggle.syncState();
        SharedPrefsUtil.getPatientData(this);
        // Runs last because it needs drawer, bottomNavigationView and navController, which are all
        // set above.
        setupNavigation();
    }


    /**
     * Only logs the request code, permissions and results, then passes them to the superclass,
     * which forwards them to the fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, String.format("onRequestPermissionsResult requestCode=%s, permission=%s, grantResults=%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setupNavigation() {
        // The bottom bar and the drawer's NavigationView both drive the same controller, so
        // selecting an item in either one changes the shared back stack.
        NavigationUI.setupWithNavController(
                bottomNavigationView, navController);
        // The drawer (nav_view, menu/drawer_menu) opens my details and logout.
        NavigationUI.setupWithNavController((com.google.android.material.navigation.NavigationView) findViewById(R.id.nav_view), navController);
        // These ids are treated as top-level destinations. On them the action bar shows the drawer
        // indicator, while on any other destination it shows an up arrow.
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(R.id.navbar_home, R.id.sensor_warmup, R.id.navbar_calibrate, R.id.navbar_reports, R.id.navbar_logbook, R.id.navbar_settings
        ).setDrawerLayout(drawer).build();
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
        // Removing before adding keeps the activity registered only once if setupNavigation runs
        // again. NavController also calls a newly added listener right away with the current
        // destination.
        navController.removeOnDestinationChangedListener(this);
        navController.addOnDestinationChangedListener(this);
    }


    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {

        // Clears again any navigation icon that NavigationUI set for the new destination, so the
        // toolbar never shows a home or up icon.
        mTopToolbar.getNavigationIcon().setVisible(false, false);
        mTopToolbar.setNavigationIcon(null);

        // Only the home destination shows the add-event icon. The report destinations, including
        // those reached from the toolbar popup, show the down arrow that opens it. Every other
        // destination hides all three icons.
        switch (destination.getId()) {
            case R.id.navbar_home:
                addEventIcon.setVisibility(View.VISIBLE);
                helpIcon.setVisibility(View.GONE);
                arrowDown.setVisibility(View.GONE);
                break;
            case R.id.navbar_reports:
            case R.id.nav_menu_daily_patterns:
            case R.id.nav_menu_average_glucose:
            case R.id.nav_menu_glucose_events:
            case R.id.nav_menu_historical_readings:
            case R.id.nav_menu_time_in_target:
                helpIcon.setVisibility(View.GONE);
                arrowDown.setVisibility(View.VISIBLE);
                addEventIcon.setVisibility(View.GONE);
                break;
            case R.id.navbar_settings:
                helpIcon.setVisibility(View.GONE);
                arrowDown.setVisibility(View.GONE);
                addEventIcon.setVisibility(View.GONE);
                break;
            default:
                addEventIcon.setVisibility(View.GONE);
                helpIcon.setVisibility(View.GONE);
                arrowDown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs each time serviceReadySubject hands over a service. It adds three subscriptions, all on
     * the main thread, which end when onPause clears compositeDisposable.
     */
    private void subscribeToService() {
        if (bgReaderService != null) {
            // Each pair is read as (readings fetched so far, total). (0, 0) means no fetch is
            // running: the get_history_data_ing flag is cleared and the banner is hidden. A second
            // value of -200 marks a fetch in progress while keeping the banner hidden. Any other
            // pair, such as (12, 40), sets the flag, shows the banner with both numbers in the
            // text, and fills the bar to 12 of 40.
            compositeDisposable.add(
                    bgReaderService.missedReadingsUpdate.
                            subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturnItem(new Pair<>(0, 0))
                            .subscribe(new Consumer<Pair<Integer, Integer>>() {
                                @Override
                                public void accept(Pair<Integer, Integer> pair) throws Exception {
                                    if (pair.first == 0 && pair.second == 0) {
                                        SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", false);
                                        findViewById(R.id.snack_bar).setVisibility(View.GONE);
                                    } else if (pair.second == -200) {
                                        SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", true);
                                        findViewById(R.id.snack_bar).setVisibility(View.GONE);
                                    } else {
                                        SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", true);
                                        findViewById(R.id.snack_bar).setVisibility(View.VISIBLE);
                                        ((TextView) findViewById(R.id.progress_text)).setText(String.format(getString(R.string.home_screen_retrieving_missed_readings_count), pair.first, pair.second));
                                        ((ProgressBar) findViewById(R.id.history_progress)).setMax(pair.second);
                                        ((ProgressBar) findViewById(R.id.history_progress)).setProgress(pair.first);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    SharedPrefsUtil.putBoolean(getApplicationContext(), "get_history_data_ing", false);
                                    findViewById(R.id.snack_bar).setVisibility(View.GONE);
                                    LogUtils.e("error while retrieving history: \n" + throwable);
                                    throwable.printStackTrace();
                                }
                            }));

            // When calibration is reported done, the badge on the calibrate tab is removed. Other
            // statuses change nothing in the UI here.
            compositeDisposable.add(
                    bgReaderService.getSensorStatus2().
                            subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<CGMService.SensorStatus>() {
                                @Override
                                public void accept(CGMService.SensorStatus sensorStatus) throws Exception {
                                    switch (sensorStatus) {
                                        case CALIBRATION_RECOMMENDED:
                                            String lastCalibration = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
                                            break;
                                        case CALIBRATION_DONE:
                                            bottomNavigationView.removeBadge(R.id.navbar_calibrate);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }));

            // Combines the location switch with the Bluetooth state of the newest service.
            // startWith(false) counts Bluetooth as off until the service reports, and
            // locationServiceOn starts at true. So the first pair is (true, false), which shows
            // the Bluetooth-off text. switchMap drops the old service's stream whenever a new
            // service is emitted.
            compositeDisposable.add(
                    Observable.combineLatest(
                            locationServiceOn,
                            mViewModel.serviceReadySubject.switchMap(CGMService::getBleState).startWith(false),
                            new BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                                @Override
                                public Pair<Boolean, Boolean> apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                                    return new Pair<>(aBoolean, aBoolean2);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Pair<Boolean, Boolean>>() {
                                @Override
                                public void accept(Pair<Boolean, Boolean> pair) throws Exception {
                                    // Each off source adds its message and an on source adds "".
                                    // For example, (false, false) joins both messages, (true,
                                    // false) gives only the Bluetooth text after trim(), and
                                    // (true, true) dismisses the snackbar.
                                    String snackbarText1 = pair.first ? "" : getString(R.string.location_off_alert);
                                    String snackbarText2 = pair.second ? "" : getString(R.string.snackbar_ble_off);
                                    if (!pair.first || !pair.second) {
                                        if (mySnackbar == null) {
                                            // LENGTH_INDEFINITE keeps it on screen until both
                                            // sources are on again. Anchoring it to the bottom bar
                                            // places it above the bar instead of over it.
                                            mySnackbar = Snackbar.make(findViewById(R.id.coordinator_layout), (snackbarText1 + snackbarText2).trim(), Snackbar.LENGTH_INDEFINITE);
                                            mySnackbar.setAnchorView(R.id.bottom_navogation_view);
                                            mySnackbar.setBackgroundTint(getResources().getColor(R.color.snackbar_background));
                                            mySnackbar.setTextColor(getResources().getColor(R.color.snackbar_text));
                                            mySnackbar.show();
                                        } else {
                                            mySnackbar.setText((snackbarText1 + snackbarText2).trim());
                                            mySnackbar.show();
                                        }
                                    } else {
                                        if (mySnackbar != null)
                                            mySnackbar.dismiss();
                                    }
                                }
                            }));

        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the bars are hidden, so back first forces portrait. onConfigurationChanged
        // then shows the bars again and clears fullScreenBol, and only a later back press reaches
        // the normal handling.
        if (fullScreenBol)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            super.onBackPressed();
    }

    /**
     * Records whether the location receiver was registered in this resume cycle. Without it,
     * onPause would call unregisterReceiver on a receiver that was never registered, which throws
     * IllegalArgumentException.
     */
    private boolean hasRegisterLocationReceiver = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume so that onPause only unregisters what this cycle registered in
        // onPermissionNecessaryGranted.
        hasRegisterLocationReceiver = false;
        MyApplication.ins().setCurActivity(this);
        // Runs the permission chain on every resume. The service subscriptions that onPause
        // cleared are rebuilt only when this chain ends with every permission granted.
        checkPermissionsNecessary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends every Rx subscription made in this class. onResume brings them back through the
        // permission chain.
        compositeDisposable.clear();
        // Uses the same API level check as the registration in onPermissionNecessaryGranted, since
        // the receiver is only registered on Android Q and later.
        if (hasRegisterLocationReceiver && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            unregisterReceiver(locationSwitchStateReceiver);
    }

    public void calibrationDone(int result) {
        // Navigates to home and pops the stack down to and including any existing home entry. Back
        // from the new home then does not return to the calibration screens.
        navController.navigate(R.id.navbar_home, new Bundle(), new NavOptions.Builder().setPopUpTo(R.id.navbar_home, true).build());
    }

    /**
     * The labels set here are the exact strings the top_left click handler switches on, so
     * changing one means changing the matching case in setupButtons.
     */
    private void updateDebugButton(CGMService.SensorStatus status) {
        switch (status) {
            case READY:
                topLeft.setText("Disconnect");
                break;
            case DISCONNECTED:
                topLeft.setText("Connect");
                break;
            case CONNECTING:
                topLeft.setText("Connecting");
                break;
            default:
                break;
        }
    }

    /**
     * Hides the four buttons that setupButtons looked up.
     */
    private void showDebugButtons(boolean show) {
        topLeft.setVisibility(View.GONE);
        topRight.setVisibility(View.GONE);
        bottomLeft.setVisibility(View.GONE);
        bottomRight.setVisibility(View.GONE);
    }

    private void setupButtons() {
        topLeft = findViewById(R.id.top_left);
        topRight = findViewById(R.id.top_right);
        bottomLeft = findViewById(R.id.bottom_left);
        bottomRight = findViewById(R.id.bottom_right);

        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgReaderService != null) {

                    // Chooses the action from the button's current label. "Connect" starts a scan
                    // for the stored transmitter id, or shows a toast when no id is stored.
                    // "Disconnect" and "Connecting" disconnect through the service binder. Any
                    // other label does nothing.
                    switch (((Button) findViewById(R.id.top_left)).getText().toString()) {
                        case "Connect":
                            String transmitterID = SharedPrefsUtil.getString(HomeScreenActivity.this, "transmitter_id_key", "");
                            if (!transmitterID.equals(""))
                                bgReaderService.startLeScan(transmitterID, 2);
                            else
                                Toast.makeText(HomeScreenActivity.this, "Transmitter not added!", Toast.LENGTH_SHORT).show();
                            break;
                        case "Disconnect":
                        case "Connecting":
                            bgReaderService.getBinder().disconnect();
                            break;
                    }
                }
            }
        });

        findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the service's start sequence on an io thread and logs the result of the
                // returned command.
                bgReaderService.initStartSequence(true).subscribeOn(Schedulers.io()).subscribe(command -> {
                    Log.e("devuser", "startCommandResult: " + command.getResult());
                }, e -> {
                    Toast.makeText(HomeScreenActivity.this, "Error, please try again", Toast.LENGTH_SHORT).show();
                });

            }
        });

        findViewById(R.id.bottom_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On an io thread, loads the last active session for the stored transmitter and
                // session start time. It then rewrites every reading returned by
                // getAllBrokenReadings and passes the list to markAsSynced. A toast on the main
                // thread reports success or failure.
                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        CgmSessionModel currentSession = InfinovoDb.getDatabase(HomeScreenActivity.this).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));

                        List<BgReading> readings = InfinovoDb.getDatabase(HomeScreenActivity.this).readingsDao().getAllBrokenReadings();
                        for (BgReading reading : readings) {
                            long sessionStartTime = SharedPrefsUtil.getLong(HomeScreenActivity.this, "session_start_time", 0L);
                            long currentMeasurementInterval = SharedPrefsUtil.getLong(HomeScreenActivity.this, "current_measurement_interval", 0L);
                            long sensorWarmTime = SharedPrefsUtil.getLong(HomeScreenActivity.this, "sensor_warm_time", 0L);
                            long communicationInterval = SharedPrefsUtil.getLong(HomeScreenActivity.this, "communication_interval", 0L);
                            int idWithinSession = reading.idWithinSession;

                            // Formats the reading's epoch-millisecond time with milliseconds and a
                            // numeric zone offset such as +0000.
                            reading.timeString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(reading.time));
                            // Gives each reading a new random UUID as its id, replacing the
                            // previous one.
                            reading.id = UUID.randomUUID().toString();
                            reading.patientId = SharedPrefsUtil.getString(HomeScreenActivity.this, "patient_uuid_key", "");
                            reading.rawValue = new Random().nextInt(500);
                            reading.sensorId = SharedPrefsUtil.getString(HomeScreenActivity.this, "sensor_id__key", "");
                            reading.transmitterId = SharedPrefsUtil.getString(HomeScreenActivity.this, "transmitter_id_key", "");
                            reading.unitsOfMeasure = "mmol";
                            // If no active session was found, currentSession is null. getId() then
                            // throws inside fromCallable, the error reaches the failure consumer,
                            // and the "Error Fixing DB!" toast is shown.
                            reading.sessionId = currentSession.getId();
                        }
                        InfinovoDb.getDatabase(HomeScreenActivity.this).readingsDao().markAsSynced(readings);


                        return new Object();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Toast.makeText(HomeScreenActivity.this, "Database Fixed!", Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(HomeScreenActivity.this, "Error Fixing DB!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        findViewById(R.id.bottom_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the service binder to stop CGM receiving. This handler has no null check on
                // bgReaderService.
                bgReaderService.getBinder().stopCgmRx();
            }
        });

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom bar and toolbar and sets fullScreenBol. Any other orientation
        // shows them again and clears the flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenBol = true;
            bottomNavigationView.setVisibility(View.GONE);
            mTopToolbar.setVisibility(View.GONE);
        } else {
            fullScreenBol = false;
            bottomNavigationView.setVisibility(View.VISIBLE);
            mTopToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("wwwww");
        // Dismisses a buckled-fault dialog that is still showing, so its window does not outlive
        // the activity.
        dismissDialog(infinovoSensorBuckledFaultDialog);
    }

    @Override
    public Resources getResources() {
        // Every getResources call in this class goes through Utils.getdefaultRefource, including
        // the snackbar colours and all permission dialog strings.
        return Utils.getdefaultRefource(super.getResources());
    }

    protected void dismissDialog(Dialog dialog) {
        // A null dialog and a dialog that is not showing are both ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void dismissSensorBuckledFaultDialog() {
        dismissDialog(infinovoSensorBuckledFaultDialog);
        // Clearing the field makes the next showSensorBuckledFaultDialog build a new dialog
        // instead of updating a closed one.
        infinovoSensorBuckledFaultDialog = null;
    }

    private void checkForSensorBuckledSuccessfully() {
        // switchMap follows only the newest service's fault subject. The second switchMap delays
        // each pair by 500 ms and cancels a pending pair when a newer one arrives, and debounce
        // then waits for 500 ms of quiet. For example, a pair at 0 ms with no follow-up reaches
        // the UI at about 1000 ms. If a second pair comes at 300 ms, the first is dropped and the
        // second reaches the UI at about 1300 ms.
        Disposable disposable = mainViewModel.serviceReadySubject
                .switchMap(new Function<CGMService, ObservableSource<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>>>() {
                    @Override
                    public ObservableSource<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>> apply(CGMService cgmService) throws Exception {
                        return cgmService.sensorBuckledFaultSubject;
                    }
                })
                .switchMap(new Function<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>, ObservableSource<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>>>() {
                    @Override
                    public ObservableSource<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>> apply(Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading> pair) throws Exception {
                        return Observable.just(pair).delay(500, TimeUnit.MILLISECONDS);
                    }
                })
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading>>() {
                    @Override
                    public void accept(Pair<CGMService.SensorBuckledFaultNotifyStatus, BgReading> pair) throws Exception {
                        CGMService.SensorBuckledFaultNotifyStatus status = pair.first;
                        BgReading bgReading = pair.second;

                        Log.i(TAG, String.format("checkForSensorBuckled status=%s, idWithSession=%s", status.name(), bgReading == null ? null : bgReading.idWithinSession));

                        if (status == CGMService.SensorBuckledFaultNotifyStatus.SHOW_NOTIFY) {
                            if (bgReading != null) {
                                long idWithSession = bgReading.idWithinSession;
                                long dialogIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyDialogIdWithSession(HomeScreenActivity.this);
                                long nextIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyNextIdWithSession(getApplicationContext());
                                Log.i(TAG, String.format("checkForSensorBuckled show notify idWithSession=%s, lastDialogIdWithSession=%s, nextIdWithSession=%s", idWithSession, dialogIdWithSession, nextIdWithSession));

                                // Skips readings at or before the one already shown in a dialog.
                                // For example, with a stored dialog id of 20, reading 20 is
                                // ignored and reading 21 goes on to the next check.
                                if (idWithSession <= dialogIdWithSession) {
                                    return;
                                }

                                // Skips readings before the next allowed id that
                                // updateNotifyIdWithSession stores. For example, with a next id of
                                // 45, readings 41 to 44 are ignored and reading 45 may show the
                                // dialog.
                                if (idWithSession < nextIdWithSession) {
                                    return;
                                }

                                // Check if the TransmitterID is empty
                                if (TextUtils.isEmpty(SharedPrefsUtil.getTransmitterID(getApplicationContext()))) {
                                    // If TransmitterID is empty, dismiss the dialog and do not show it
                                    dismissSensorBuckledFaultDialog();
                                } else {
                                    // Show the dialog if TransmitterID is present in SharedPreferences
                                    showSensorBuckledFaultDialog(pair.second);
                                }

                            }
                        } else if (status == CGMService.SensorBuckledFaultNotifyStatus.HIDE_NOTIFY) {
                            // HIDE_NOTIFY closes any open dialog, whatever reading came with it.
                            dismissSensorBuckledFaultDialog();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After an error the stream ends and the dialog is closed. Fault checks
                        // only start again when onPermissionNecessaryGranted calls this method on
                        // a later resume.
                        dismissSensorBuckledFaultDialog();
                        throwable.printStackTrace();
                    }
                });
        // Added to the shared container, so onPause ends this subscription as well.
        compositeDisposable.add(disposable);
    }

    /**
     * Ignores a null reading. If a dialog is already showing, it only updates that dialog's
     * reading. Otherwise it clears any closed dialog and builds a new one.
     */
    protected void showSensorBuckledFaultDialog(BgReading bgReading) {

        Log.i(TAG, String.format("showSensorBuckledFaultDialog bgReading idWithSession=%s", bgReading == null ? null : bgReading.idWithinSession));

        if (bgReading == null)
            return;

        if (infinovoSensorBuckledFaultDialog != null && infinovoSensorBuckledFaultDialog.isShowing()) {
            infinovoSensorBuckledFaultDialog.updateBgReading(bgReading);
            Log.i(TAG, "showSensorBuckledFaultDialog updateBgReading");
            return;
        } else {
            Log.i(TAG, "showSensorBuckledFaultDialog create");
            dismissSensorBuckledFaultDialog();
            infinovoSensorBuckledFaultDialog = new InfinovoSensorBuckledFaultDialog(this);
            infinovoSensorBuckledFaultDialog.setOnItemClickListener(new InfinovoSensorBuckledFaultDialog.IOnItemClickListener() {
                @Override
                public void onClickClose(View view) {
                    // The original and updated readings are read before
                    // dismissSensorBuckledFaultDialog sets the field to null, because these
                    // handlers reach the dialog through that field. Close uses a delta of 1.
                    BgReading bgReadingOriginal = infinovoSensorBuckledFaultDialog.getBgReadingOriginal();
                    updateNotifyOnce(bgReadingOriginal, infinovoSensorBuckledFaultDialog.getUpdateBgReading());
                    mainViewModel.cancelSensorBuckledFaultNotify();
                    dismissSensorBuckledFaultDialog();
                }

                @Override
                public void onClickOk(View view) {
                    // OK uses a delta of 5, so the dialog waits longer before it can appear again
                    // than after close or cancel.
                    BgReading bgReadingOriginal = infinovoSensorBuckledFaultDialog.getBgReadingOriginal();
                    updateNotifyNextTime(bgReadingOriginal, infinovoSensorBuckledFaultDialog.getUpdateBgReading());
                    mainViewModel.cancelSensorBuckledFaultNotify();
                    dismissSensorBuckledFaultDialog();
                }

                @Override
                public void onClickCancel(View view) {
                    // Cancel is handled like close, with a delta of 1.
                    BgReading bgReadingOriginal = infinovoSensorBuckledFaultDialog.getBgReadingOriginal();
                    updateNotifyOnce(bgReadingOriginal, infinovoSensorBuckledFaultDialog.getUpdateBgReading());
                    mainViewModel.cancelSensorBuckledFaultNotify();
                    dismissSensorBuckledFaultDialog();
                }
            });

            // The original reading is set before show(). The button handlers later read it back to
            // compute the next allowed id.
            infinovoSensorBuckledFaultDialog.setBgReadingOriginal(bgReading);
            infinovoSensorBuckledFaultDialog.show();
        }
    }

    /**
     * 关闭/取消：下一个读数后再提示
     */
    private void updateNotifyOnce(BgReading bgReadingOriginal, BgReading bgReadingUpdate) {
        updateNotifyIdWithSession(bgReadingOriginal, bgReadingUpdate, 1);
    }

    /**
     * 确定：5个读数后再提示
     */
    private void updateNotifyNextTime(BgReading bgReadingOriginal, BgReading bgReadingUpdate) {
        updateNotifyIdWithSession(bgReadingOriginal, bgReadingUpdate, 5);  // 设置为增加的次数
    }

    /**
     * Uses the update reading's transmitter id and session start time when there is one, and
     * otherwise the original's. A null original stops the method before any query is made.
     */
    private void updateNotifyIdWithSession(final BgReading bgReadingOriginal, final BgReading bgReadingUpdate, final long thresholdOfDelta) {
        Log.i(TAG, String.format("updateNotifyIdWithSession idWithSession=%s, deltaCount=%s", bgReadingOriginal == null ? null : bgReadingOriginal.idWithinSession, thresholdOfDelta));

        if (bgReadingOriginal == null)
            return;

        String transmitterId = bgReadingOriginal.transmitterId;
        long sessionStartTime = bgReadingOriginal.startTime;
        if (bgReadingUpdate != null) {
            transmitterId = bgReadingUpdate.transmitterId;
            sessionStartTime = bgReadingUpdate.startTime;
        }

        // take(1) uses only the first list the query emits and then ends the subscription. The
        // work runs on an io thread, and this subscription is not added to compositeDisposable.
        InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllReadingsStatueRx2(transmitterId, sessionStartTime, 1).take(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<BgReading>>() {
            @Override
            public void accept(List<BgReading> bgReadings) throws Exception {
                long nextIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyNextIdWithSession(getApplicationContext());
                if (!bgReadings.isEmpty()) {
                    // Treats the first element as the latest reading. With a latest id of 40 and a
                    // delta of 5, the target is 45. It is stored only if it is larger than the
                    // current next id, so the limit never moves backwards: a stored 50 stays 50.
                    long targetNextIdWithSession = bgReadings.get(0).idWithinSession + thresholdOfDelta;
                    if (targetNextIdWithSession > nextIdWithSession) {
                        SharedPrefsUtil.setSessionBuckledFaultNotifyNextIdWithSession(getApplicationContext(), targetNextIdWithSession);
                    }
                }

                Log.i(TAG, String.format("updateNotifyIdWithSession nextIdWithSession=%s, targetNextIdWithSession=%s, deltaCount=%s, latestIdWithSession=%s, originalIdWithSession=%s, updateIdWithSession=%s",
                        nextIdWithSession,
                        (bgReadings.isEmpty() ? null : (bgReadings.get(0).idWithinSession + thresholdOfDelta)),
                        thresholdOfDelta,
                        bgReadings.isEmpty() ? null : bgReadings.get(0).idWithinSession,
                        bgReadingOriginal.idWithinSession,
                        bgReadingUpdate == null ? null : bgReadingUpdate.idWithinSession)
                );

                // Records which choice the user made. A delta of 1 goes to the once record and 5
                // to the next-time record. Any other delta records nothing.
                if (mainViewModel != null) {
                    BgReading latestBgReading = bgReadings.isEmpty() ? null : bgReadings.get(0);
                    if (1 == thresholdOfDelta) {
                        mainViewModel.insertTransmitterBuckledFaultNotifyOnceRecord(bgReadingOriginal, bgReadingUpdate, latestBgReading);
                    } else if (5 == thresholdOfDelta) {
                        mainViewModel.insertTransmitterBuckledFaultNotifyNextTimeRecord(bgReadingOriginal, bgReadingUpdate, latestBgReading);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts as true so that location counts as on until the receiver or
     * onPermissionNecessaryGranted pushes the real state. This matters below Android Q, where the
     * receiver is never registered.
     */
    private BehaviorSubject<Boolean> locationServiceOn = BehaviorSubject.createDefault(true);
    private BroadcastReceiver locationSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //监听GPS开关状态的广播
            if (intent.getAction() != null) {
                // Only the providers-changed action is acted on. Each broadcast reads the location
                // switch again through LocationManagerCompat and pushes it to locationServiceOn,
                // which feeds the snackbar subscription.
                if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
                    if (locationManager != null) {
                        boolean isGpsProvider = LocationManagerCompat.isLocationEnabled(locationManager);
                        locationServiceOn.onNext(isGpsProvider);
                    }
                }

            }
        }
    };

    protected void checkPermissionsNecessary() {
        // onResume runs again when a system permission dialog closes. This guard stops a second
        // chain from starting while one is still waiting for its result.
        if (isRequestPermissionsNecessary()) {
            Log.i(TAG, String.format("checkPermissionsNecessary is requesting ignore, bluetooth=%s, location=%s", isBluetoothPermissionRequesting, isLocationPermissionRequesting));
            return;
        }

        checkBluetoothPermission();
    }

    /**
     * Returns true while either the Bluetooth or the location request is waiting for its result.
     */
    protected boolean isRequestPermissionsNecessary() {
        return isBluetoothPermissionRequesting || isLocationPermissionRequesting;
    }

    protected void checkBluetoothPermission() {
        isBluetoothPermissionRequesting = true;

        String[] permissions = PermissionUtils.getBluetoothPermission();
        // explainReasonBeforeRequest shows the reason dialog before the system prompt.
        // onForwardToSettings covers permissions the system will no longer prompt for, by offering
        // to open the settings page.
        PermissionX.init(this)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {

                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        String message = getResources().getString(R.string.string_permission_ble_explain_reason);
                        scope.showRequestReasonDialog(deniedList, message, getResources().getString(R.string.permission_dialog_ok), getResources().getString(R.string.permission_dialog_cancel));
                    }

                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        String message = getResources().getString(R.string.string_permission_ble_forward_to_settings);
                        scope.showForwardToSettingsDialog(deniedList, message, getResources().getString(R.string.permission_dialog_ok), getResources().getString(R.string.permission_dialog_cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> deniedList) {
                        Log.i(TAG, "bluetooth permissionResult allGranted=" + allGranted + ", granted=" + granted + ", denied=" + deniedList);
                        isBluetoothPermissionRequesting = false;
                        // Only a full grant moves on to the location request. A denial shows a
                        // toast listing the denied permissions, and the chain stops until the next
                        // resume.
                        if (allGranted) {
                            checkLocationPermissions();
                        } else {
                            showToast(getResources().getString(R.string.permission_close) + deniedList);
                        }
                    }
                });
    }

    protected void checkLocationPermissions() {
        isLocationPermissionRequesting = true;

        String[] permissions = PermissionUtils.getLocationPermission();
        PermissionX.init(this)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {

                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        String message = getResources().getString(R.string.string_location_message);
                        // This reason dialog offers only a positive button, unlike the Bluetooth
                        // one, which has OK and cancel.
                        scope.showRequestReasonDialog(deniedList, message, getResources().getString(R.string.cgm_status_dialog_ok));
                    }

                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        String messageExplained = getResources().getString(R.string.location_permission_explanation);
                        scope.showForwardToSettingsDialog(deniedList, messageExplained, getResources().getString(R.string.permission_dialog_ok), getResources().getString(R.string.permission_dialog_cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> granted, List<String> deniedList) {
                        Log.i(TAG, "location permissionResult allGranted=" + allGranted + ", granted=" + granted + ", denied=" + deniedList);
                        isLocationPermissionRequesting = false;
                        // A full grant stores the requested flag, starts the CGM service through
                        // the view model, and then attaches to it in onPermissionNecessaryGranted.
                        if (allGranted) {
                            SharedPrefsUtil.putBoolean(getApplication(), "location_permission_requested", true);
                            mainViewModel.startCgmService();
                            onPermissionNecessaryGranted();
                        } else {
                            showToast(getResources().getString(R.string.permission_close) + deniedList);
                        }
                    }
                });
    }

    private void onPermissionNecessaryGranted() {
        // If the alarm flag is set, it brings AlarmActivity to the front unless it is already the
        // current activity. REORDER_TO_FRONT, SINGLE_TOP and CLEAR_TOP reuse an existing instance
        // instead of stacking a new one.
        if (SharedPrefsUtil.getBoolean(getApplicationContext(), "alarm_medio_played", false)) {
            if (MyApplication.ins().getCurActivity() == null || !(MyApplication.ins().getCurActivity() instanceof AlarmActivity))
                startActivity(new Intent(getApplicationContext(), AlarmActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        // Each service emitted by the view model replaces bgReaderService and adds a new set of
        // service subscriptions through subscribeToService.
        compositeDisposable.add(mViewModel.serviceReadySubject
                .subscribe(new Consumer<CGMService>() {
                    @Override
                    public void accept(CGMService cgmService) throws Exception {
                        bgReaderService = cgmService;
                        LogUtils.e("CGMService =" + bgReaderService);
                        subscribeToService();
                    }
                }));

        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        // Registers the location receiver only on Android Q and later. It then pushes the current
        // switch state at once, because the receiver reports only later changes. If
        // LocationManager is unavailable, location is counted as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerReceiver(locationSwitchStateReceiver, intentFilter);
            hasRegisterLocationReceiver = true;
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean isLocationAvailable = true;
            if (locationManager != null) {
                isLocationAvailable = LocationManagerCompat.isLocationEnabled(locationManager);
            }
            locationServiceOn.onNext(isLocationAvailable);
        }

        // Starts fault checks last, after the service subscription is in place, so the first
        // service emitted is also followed for buckled-sensor faults.
        checkForSensorBuckledSuccessfully();
    }

}
