package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsSensorBuckledFaultModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Foreground BLE service that turns incoming CGM readings into stored rows, a trend, calibration
 * prompts, sensor status and the buckled-fault notification. State is published through
 * BehaviorSubjects, so late subscribers get the latest value.
 */
@SuppressWarnings("LongLogTag")
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

	private String facory;

	private long sst;

	private BgReading lastLiveBgReading;

	public static enum SensorStatus {
		UNKNOWN,
		NO_SENSOR,
		STOPPED,
		RUNNING,
		WARMING_UP,
		CALIBRATION_NEEDED,
		CALIBRATION_RECOMMENDED,
		CALIBRATION_DONE,
		DISCONNECTED,
		LINK_LOST,
		CONNECTING,
		CONNECTED,
		READY,
		SCANNING,
		SCANNING_FAILED,
		SENSOR_DUE_TO,
		PWD_ERROR,
		SENSOR_UPDATE,
		SENSOR_GET_HISTORY
	}

	public enum SensorBuckledFaultNotifyStatus {
		NONE,
		SHOW_NOTIFY,
		HIDE_NOTIFY
	}

	public BehaviorSubject<SensorStatus> sensorStatus;
	public BehaviorSubject<Integer> calibrationNeeded; // 0 needed in future, 1 needed now, 2 overdue
	public final BehaviorSubject<Pair<SensorBuckledFaultNotifyStatus, BgReading>> sensorBuckledFaultSubject;

	private NotificationsModule notificationsModule;
	private NotificationsSensorBuckledFaultModule notificationsModuleForSensorBuckledFault;

	SharedPreferences.OnSharedPreferenceChangeListener spChangeListener;
	private final DfuProgressListener mDfuProgressListener;
	BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver bleAdapterStatusReceiver;
	private final BroadcastReceiver mDisconnectActionBroadcastReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every receiver registered here is unregistered in onDestroy. Keep the pairs matched,
		// because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(mDisconnectActionBroadcastReceiver, new IntentFilter("no.nordicsemi.android.nrftoolbox.cgms.ACTION_DISCONNECT"));
		registerReceiver(bleAdapterStatusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		facory = SharedPrefsUtil.getString(getApplicationContext(), "factory_id", "");
		notificationsModule = new NotificationsModule(this);

		LogUtils.e("Create CGM Service " + this);

		// Subscribers start from a hidden fault state.
		sensorBuckledFaultSubject.onNext(Pair.create(SensorBuckledFaultNotifyStatus.HIDE_NOTIFY, null));

		notificationsModule.createNotificationChannel();
		// The channel is created first because on Android 8+ a notification needs an existing
		// channel.
		startForeground(23456, notificationsModule.buildForegroundNotification(getString(R.string.system_ready), "", R.drawable.ic_reading_24dp, Uri.parse(""), new long[]{0}));

		notificationsModuleForSensorBuckledFault = new NotificationsSensorBuckledFaultModule(this);
		notificationsModuleForSensorBuckledFault.createNotificationChannel();

		final IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(connectivityReceiver, filter);

		final String deviceId = SharedPrefsUtil.getString(this, "transmitter_id_key", "");
		// With a stored transmitter id a scan starts at once. Otherwise the status begins at
		// NO_SENSOR.
		if (!deviceId.isEmpty()) {
			startLeScan(deviceId, 2);
		} else {
			sensorStatus.onNext(SensorStatus.NO_SENSOR);
		}

		SharedPrefsUtil.getSharedPrefs(this).registerOnSharedPreferenceChangeListener(spChangeListener);

		timerBackToFlash();
		DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("CGMService", "Destroy CGM service");
		// Resets the calibration base, so a later reading compares against 0.
		sst=0;
		notificationsModule.cancelNotification();
		notificationsModuleForSensorBuckledFault.cancelNotification();

		unregisterReceiver(mDisconnectActionBroadcastReceiver);
		unregisterReceiver(bleAdapterStatusReceiver);
		unregisterReceiver(connectivityReceiver);
		notificationsModule.dispose();
		DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
		cancelTask();

	}

	@Override
	protected void onRebind() {
		// The notification is shown only while no client is bound and is removed when one binds
		// again.
		notificationsModule.cancelNotification();
		notificationsModuleForSensorBuckledFault.cancelNotification();
	}

	@Override
	protected void onUnbind() {
		createNotification(R.string.csc_notification_connected_message, 0);
	}

	@Override
	public void onCGMValueReceived(final BluetoothDevice bluetoothDevice, final BgReading record) {
		LogUtils.e("onCGMValueReceived  record="+record.byteArray+"-"+record.value);
		Observable.fromCallable(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// Calibration counts as needed now once the current time in seconds reaches sst
				// plus 7200 s. While sst is 0, st is always at or before t, so this branch always
				// reports 1.
				final long st = sst + 7200L;

				final long t = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
				CgmSessionModel cgmSessionModel= InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));
				if (cgmSessionModel!=null){
					Log.e("CGMService", "calibration required in " +(cgmSessionModel.getExpectedCalibrationTime()-t)+" seconds");
				}
				// A zero-value reading with no calibration yet yields 0 or 1. Otherwise 2 is
				// emitted only after the expected calibration time. Nothing is emitted without an
				// active session.
				if (cgmSessionModel!=null && !cgmSessionModel.isCalibrationPerformed() && record.getValue()==0.0) {
					if (st <= t) {
						calibrationNeeded.onNext(1); // needed now
					} else {
						calibrationNeeded.onNext(0); // needed in future
					}
				} else if (cgmSessionModel!=null && t > cgmSessionModel.getExpectedCalibrationTime()) {
					calibrationNeeded.onNext(2); // past the expected calibration time
				}
				return new Object();
			}
		}).subscribeOn(Schedulers.io())
				.subscribe();

		// This runs as a separate subscription from the calibration check above, so the two have
		// no guaranteed order.
		Observable.fromCallable(new Callable<BgReading>() {
			@Override
			public BgReading call() throws Exception {
				CgmSessionModel cgmSessionModel= InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),SharedPrefsUtil.getSessionSatrtTimeSeconds(getApplicationContext()));


				BgReading retrive = completeBgReading(record, cgmSessionModel==null? -1 :cgmSessionModel.getId(), false, cgmSessionModel,false);
				if (retrive!=null) {
					if (SharedPrefsUtil.getBoolean(getApplicationContext(), "get_history_data_ing", false)) {
						retrive.waitUpload =true;
					}
					// While history is being fetched and the last 10 have not arrived, the reading
					// is stored with isWaitShow and no trend. Otherwise the trend is set before
					// insert, so the stored row carries it.
					if (SharedPrefsUtil.getBoolean(getApplicationContext(), "get_history_data_ing", false) && !SharedPrefsUtil.getBoolean(getApplicationContext(), "hasGetLast10", false)) {
						retrive.isWaitShow=true;
						InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(retrive);
					} else {
						retrive.isWaitShow=false;
						if (!retrive.isAbnormal) {
							getTrendAndUpdate(retrive);
						}
						InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(retrive);

					}
					lastLiveBgReading = record;
					return retrive;
				}
				// fromCallable may not emit null in RxJava 2, so an object is returned instead.
				return new BgReading(-1);
			}
		}).subscribeOn(Schedulers.io())
				.subscribe(new Consumer<BgReading>() {
					@Override
					public void accept(BgReading retrive) throws Exception {
						// Only readings with a transmitter id go on to the fault check, status and
						// alarms.
						if (retrive.transmitterId == null || retrive.transmitterId.isEmpty()) {
							Log.e("CGMService", "onCGMValueReceived ignore data=" + retrive.idWithinSession);
							return;
						}
						try {
							checkForSensorBuckledSuccessfully(retrive, true);
							// Checked before the status bits, so reaching this index reports
							// SENSOR_DUE_TO whatever the status says.
							if (retrive.idWithinSession >= 6719) {
								sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
							} else if (Const.DeviceTypeGN2.CgmStatus.isCgmStoppedTimeNormallyExpired(retrive.status)) {
								sensorStatus.onNext(SensorStatus.SENSOR_DUE_TO);
							} else if (Const.DeviceTypeGN2.CgmStatus.isCgmStopped(retrive.status) && sensorStatus.getValue() != SensorStatus.STOPPED) {
								sensorStatus.onNext(SensorStatus.STOPPED);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						//保存到数据库后
						updateAlarm(retrive);

						notificationsModule.checkForAlarms(retrive);
						lastLiveBgReading = record;
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						e.printStackTrace();
						LogUtils.e("onCGMValueReceived" + e);
					}
				});


	}

	/**
	 * Sets trend 1..7 from the change against the previous stored reading; 4 means flat. Trend is
	 * 0 when there is no previous reading, when a calibration lies between the two, or when the
	 * product falls outside -3..3.
	 */
	private void getTrendAndUpdate(final BgReading retrive) {
		String transmitterId = SharedPrefsUtil.getSharedPrefs(CGMService.this).getString("transmitter_id_key", "");
		long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0);
		// session_start_time is kept in seconds, while the query takes milliseconds.
		List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(retrive.idWithinSession-1, transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime));
		if (bgReadingList.size()<1){
			retrive.trend=0;
		}else {
			// Only the last entry of the result is compared.
			List<BgReading> bgReadingList2=bgReadingList.subList(bgReadingList.size()-1,bgReadingList.size());
			if (InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getCalibrationBetweenTime(bgReadingList2.get(0).time,retrive.time,transmitterId, TimeUnit.SECONDS.toMillis(sessionStartTime)).size()>0){
				retrive.trend=0;
			}else{
				double chartDataValue = retrive.value;
				double chartPreviousValue = bgReadingList2.get(0).value;
				double diffValue = chartDataValue - chartPreviousValue;
				int diffFactor=0;


				// Dead band of 1/6: a change of exactly ±1/6 still counts as flat, and a zero
				// factor always gives trend 4. Example: 6.0 to 6.5 is +0.5, so the factor is 1 and
				// the sign comes from the speed.
				if (Math.abs(diffValue) <= 0.16666666666666666) {
					diffFactor = 0;
				} else if (diffValue > 0.16666666666666666 ) {
					diffFactor = 1; // ascending
				} else if (diffValue < -0.16666666666666666) {
					diffFactor = -1; // descending
				}

				switch (diffFactor * Utils.bgVariationSpeed(chartDataValue, chartPreviousValue)) {
					case -3: retrive.trend=7;
						break;
					case -2: retrive.trend=6;
						break;
					case -1: retrive.trend=5;
						break;
					case 0: retrive.trend=4;
						break;
					case 1: retrive.trend=3;
						break;
					case 2: retrive.trend=2;
						break;

					case 3: retrive.trend=1;
						break;

					default:retrive.trend=0;
						break;

				}
			}
		}
	}

	@Override
	public void onHistoricalCGMValueReceived(BluetoothDevice device, BgReading record) {
		Log.e("CGMService","new HISTORY record received: " + record.value +  ",  " +  record.byteArray);
	}

	private void checkLastBeReadingForSensorBuckled() {
		String transmitterId = SharedPrefsUtil.getSharedPrefs(CGMService.this).getString("transmitter_id_key", "");
		long sessionStartTime = SharedPrefsUtil.getLong(this, "session_start_time", 0);
		// Only the first emission of the query is used, and history readings are not skipped here.
		InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getAllReadingsStatueRx2(transmitterId,
				TimeUnit.SECONDS.toMillis(sessionStartTime), 1)
				.take(1)
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<List<BgReading>>() {
							   @Override
							   public void accept(List<BgReading> bgReadingList) throws Exception {
								   Log.i("CGMService", "checkLastBeReadingForSensorBuckled dataSize=" + bgReadingList.size());

								   if (!bgReadingList.isEmpty()) {
									   checkForSensorBuckledSuccessfully(bgReadingList.get(0), false);
								   }
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						});
	}

	/**
	 * @param bgReading 检查bgReading及之前10条数据中是否有类似故障的数据
	 * @param isNeedIgnoreHistoryData 检测的数据是否需要忽略History数据
	 */
	private void checkForSensorBuckledSuccessfully(final  BgReading bgReading, boolean isNeedIgnoreHistoryData) {
		if (bgReading == null){
			return;
		}
		Log.d("CGMService", String.format("checkForSensorBuckled idWithSession=%s, isHistory=%s, isNeedIgnoreHistoryData=%s",
				bgReading.idWithinSession, bgReading.isHistory, isNeedIgnoreHistoryData));
		// The live path passes true, so history readings never drive the fault state from there.
		if (isNeedIgnoreHistoryData && bgReading.isHistory){
			return;
		}
		Single.just(bgReading).map(new Function<BgReading, Pair<SensorBuckledFaultNotifyStatus, BgReading>>() {
			@Override
			public Pair<SensorBuckledFaultNotifyStatus, BgReading> apply(BgReading record) throws Exception {
				SensorBuckledFaultNotifyStatus needShowNotifyStatus = SensorBuckledFaultNotifyStatus.NONE;
				boolean isSensorWarmup = BgUtils.isSensorWarmUp(record);
				// Faults below this id are never reported again, though they still block HIDE.
				long notifyNextIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyNextIdWithSession(getApplicationContext());
				BgReading reading = null;

				if (isSensorWarmup) {
					long idWithSession = record.idWithinSession;
					// The window runs from idWithinSession-10 to idWithinSession, clamped at 0.
					// For id 25 that is 15..25, at most 11 readings.
					long start = Math.max(0, idWithSession - 10);
					long end = idWithSession;
					List<BgReading> bgReadingList = InfinovoDb.getDatabase(getApplicationContext()).readingsDao()
							.getAllReadingsByIdWithSessionInRange(record.transmitterId, record.startTime, start, end);

					for (BgReading item : bgReadingList) {
						if (BgUtils.checkSensorBuckledFault(item)) {
							if (item.idWithinSession >= notifyNextIdWithSession) {
								needShowNotifyStatus = SensorBuckledFaultNotifyStatus.SHOW_NOTIFY;
								reading = item;
								break;
							}
						}
					}

					if (needShowNotifyStatus == SensorBuckledFaultNotifyStatus.NONE) {
						// only a full range of 11 readings is checked for faults
						boolean isAllDataNormal = true;
						// With fewer than 11 readings isAllDataNormal stays true, so HIDE is sent
						// even if an already-reported fault is in range. With 11 readings, such a
						// fault leaves the status at NONE.
						if (bgReadingList.size() == 11) {
							for (BgReading item : bgReadingList) {
								if (BgUtils.checkSensorBuckledFault(item)) {
									isAllDataNormal = false;
									break;
								}
							}
						}

						if (isAllDataNormal) {
							needShowNotifyStatus = SensorBuckledFaultNotifyStatus.HIDE_NOTIFY;
						}
						Log.i("CGMService", String.format("checkForSensorBuckled needShowNotifyStatus=%s, isAllDataNormal=%s, bgReadingListSize=%s",
								needShowNotifyStatus.name(), isAllDataNormal, bgReadingList.size()));
					}
				} else {
					// Outside warm-up the fault notification is always hidden.
					needShowNotifyStatus = SensorBuckledFaultNotifyStatus.HIDE_NOTIFY;
				}
				Log.i("CGMService", String.format("checkForSensorBuckled needShowNotifyStatus=%s, isSensorWarmup=%s, notifyNextIdWithSession=%s, targetId=%s, targetIsHistory=%s, idWithSession=%s, isHistory=%s",
						needShowNotifyStatus.name(), isSensorWarmup, notifyNextIdWithSession, reading == null ? null : reading.idWithinSession,
						reading == null ? null : reading.isHistory, record.idWithinSession, record.isHistory));
				return Pair.create(needShowNotifyStatus, reading);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Pair<SensorBuckledFaultNotifyStatus, BgReading>>() {
							   @Override
							   public void accept(Pair<SensorBuckledFaultNotifyStatus, BgReading> pair) throws Exception {
								   // Without a transmitter id the result is overridden and the
								   // fault state is cleared.
								   if(TextUtils.isEmpty(SharedPrefsUtil.getTransmitterID(getApplicationContext()))){
									   sensorBuckledFaultSubject.onNext(Pair.create(SensorBuckledFaultNotifyStatus.HIDE_NOTIFY, null));
									   notificationsModuleForSensorBuckledFault.cancelNotification();
									   return;
								   }
								   if (pair.first == SensorBuckledFaultNotifyStatus.SHOW_NOTIFY) {
									   if (pair.second != null) {
										   long lastNotifyIdWithSession = SharedPrefsUtil.getSessionBuckledFaultNotifyIdWithSession(getApplicationContext());
										   long idWithSession = pair.second.idWithinSession;
										   // Notifies only for an id above the last one notified,
										   // so the same reading is not notified twice. The pair
										   // is still published below.
										   if (idWithSession > lastNotifyIdWithSession) {
											   SharedPrefsUtil.setSessionBuckledFaultNotifyIdWithSession(getApplicationContext(), idWithSession);
											   notificationsModuleForSensorBuckledFault.notifySensorBuckledFaultCheck(pair.second);
										   }
										   Log.i("CGMService", String.format("checkForSensorBuckled notify idWithSession=%s, lastNotifyIdWithSession=%s",
												   idWithSession, lastNotifyIdWithSession));
									   }
								   } else if (pair.first == SensorBuckledFaultNotifyStatus.HIDE_NOTIFY) {
									   notificationsModuleForSensorBuckledFault.cancelNotification();
								   }

								   // NONE is not published, so subscribers keep the previous
								   // state.
								   if (pair.first != SensorBuckledFaultNotifyStatus.NONE) {
									   sensorBuckledFaultSubject.onNext(pair);
								   }
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						});
	}

	@Override
	public void onOperationStarted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationStarted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");

		// Notify the UI that the operation started
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_STARTED");
		// Local broadcasts reach only receivers inside this app. All four operation callbacks send
		// the same extras and differ only in the action.
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationCompleted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationCompleted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");

		// Notify the UI that the operation has finished
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_COMPLETED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationFailed(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationFailed  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");
		// Notify the UI that the operation failed
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_FAILED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

	@Override
	public void onOperationAborted(BluetoothDevice bluetoothDevice) {
		LogUtils.e("onOperationAborted  device="+bluetoothDevice.getName()+"("+bluetoothDevice.getAddress()+")");
		// Notify the UI that the operation was aborted
		final Intent intent1 = new Intent("no.nordicsemi.android.nrftoolbox.cgms.OPERATION_ABORTED");
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", getBluetoothDevice());
		intent1.putExtra("no.nordicsemi.android.nrftoolbox.cgms.EXTRA_DATA", true);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
	}

}
