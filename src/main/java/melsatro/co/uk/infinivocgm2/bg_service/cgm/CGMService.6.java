package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.ble.CommunicationInterval;
import melsatro.co.uk.infinivocgm2.models.ble.SessionStartTime;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;
import android.bluetooth.BluetoothAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

	public enum SensorStatus {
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
		PWD_ERROR, SENSOR_UPDATE, SENSOR_GET_HISTORY
	}

	/**
	 * Starts a sensor session and returns one StartCgmCommand result. The steps depend on the
	 * stored device type: GN2 types, types 1 and 2, or type 3. Every path clears the readings,
	 * carbs, insulin and alarm tables, then stores a new session row. When Bluetooth is off,
	 * subscribers to bleEnabledSubject get false and the caller gets an empty stream that
	 * completes at once.
	 */
	public Observable<StartCgmCommand> initStartSequence(boolean newTransmitter, String sensorId, String factoryId) {
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!adapter.isEnabled()) {
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
		// unknown device types yield no sequence
		Observable<StartCgmCommand> res = null;
		// The device type comes from preferences, not from the arguments; 0 when never set.
		final int type = SharedPrefsUtil.getInt(this, "i3_device_yes", 0);
		LogUtils.e(String.format("start CGM.....deviceType=%s, sensorId=%s, factoryCode=%s", type, sensorId, factoryId));
		// Captured once at call time, so the start time written to the transmitter is when this
		// method ran, not when the stream is subscribed.
		Calendar c = Calendar.getInstance();
		// GN2 returns here and never reaches the switch below.
		if (Const.isDeviceTypeGN2(type)) {
			return getBinder()
					.startCgmRx(sensorId, factoryId)
					.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
						@Override
						public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
							return new CgmConnectionSequence().setStartCgmCommandResult(startCgmCommand);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readSessionStartTimeRx()
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
												return cgmConnectionSequence.setSst(time.getAsDate().getTime());
											}
										});
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readSessionStartTimeRx()
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
												return cgmConnectionSequence.setSst(time.getAsDate().getTime());
											}
										});
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readCgmStatusRx()
										.map(cgmStatus -> cgmConnectionSequence.setCgmStatus(cgmStatus));
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.concatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
						@Override
						public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							if (startCgmCommand != null && startCgmCommand.isSuccess()) {
								return mManager.readCgmFeatureInfoRx()
										.map(featureInfo -> cgmConnectionSequence.setCgmFeatureInfo(featureInfo));
							}
							return Observable.just(cgmConnectionSequence);
						}
					})
					.map(new Function<CgmConnectionSequence, StartCgmCommand>() {
						@Override
						public StartCgmCommand apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
							StartCgmCommand startCgmCommand = cgmConnectionSequence.getStartCgmCommandResult();
							// A failed start leaves the database and preferences untouched.
							if (!startCgmCommand.isSuccess()) {
								return startCgmCommand;
							}
							// The sequence holds milliseconds; preferences and session rows store
							// seconds, and countMissingRecords converts back.
							sst = TimeUnit.MILLISECONDS.toSeconds(cgmConnectionSequence.sst);
							InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
							InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
							SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
							SharedPrefsUtil.putLong(CGMService.this, "communication_interval", 18L);
							SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", 10L);
							SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", 120L);
							commsInterval = 18L;
							currentMeasurementsInterval = 10L;
							// Expected calibration is 7200 s (2 h) after start, e.g. sst 1,000,000
							// gives 1,007,200.
							long j = sst + 7200;
							CgmSessionModel cgmSessionsModel = new CgmSessionModel();
							cgmSessionsModel.setStartTime(sst);
							cgmSessionsModel.setExpectedCalibrationTime(j);
							InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
							SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
							return startCgmCommand;
						}
					})
					.doOnNext(new Consumer<StartCgmCommand>() {
						@Override
						public void accept(StartCgmCommand startCgmCommand) throws Exception {
							if (startCgmCommand.isSuccess()) {
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						}
					})
					.subscribeOn(Schedulers.io());
		}
		// For any type other than GN2, 1, 2 or 3, res stays null and null is returned, not an
		// empty Observable.
		switch (type) {
			case 1:
			case 2:
				res = getBinder()
						.startCgmRx()
						.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
							@Override
							public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
								final CgmConnectionSequence cgmConnectionSequence = new CgmConnectionSequence();
								return cgmConnectionSequence.setStartCgmCommandResult(startCgmCommand);
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								return getBinder()
										.writeSessionStartTimeRx(c.get(Calendar.YEAR),
												c.get(Calendar.MONTH) + 1,
												c.get(Calendar.DAY_OF_MONTH),
												c.get(Calendar.HOUR_OF_DAY),
												c.get(Calendar.MINUTE),
												c.get(Calendar.SECOND))
										.map(new Function<SessionStartTime, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(SessionStartTime sessionStartTime) throws Exception {
												sst = TimeUnit.MILLISECONDS.toSeconds(sessionStartTime.getAsDate().getTime());
												int timeZone = sessionStartTime.getTimeZone();
												// Maps the transmitter's zone code into "timeZone2":
												// 236 or any code up to 30 stores "236"; 31 to 66
												// stores code minus 50 (58 gives "8"); above 66
												// stores (code - 150) / 4 (170 gives "5.0").
												if (timeZone == 236 || timeZone <= 30) {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "236");
												} else if (timeZone <= 66) {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "" + (sessionStartTime.getTimeZone() - 50));
												} else {
													SharedPrefsUtil.putString(CGMService.this, "timeZone2", "" + ((double) (sessionStartTime.getTimeZone() - 150) / 4.0d));
												}
												return cgmConnectionSequence.setSessionStartTime(sessionStartTime);
											}
										});
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								// The value read back is discarded; this step only waits for the
								// read to finish before the second start.
								return getBinder()
										.readSessionStartTimeRx().
												map(new Function<SessionStartTime, CgmConnectionSequence>() {
													@Override
													public CgmConnectionSequence apply(SessionStartTime time) throws Exception {
														return cgmConnectionSequence;
													}
												});
							}
						})
						.flatMap(new Function<CgmConnectionSequence, ObservableSource<CgmConnectionSequence>>() {
							@Override
							public ObservableSource<CgmConnectionSequence> apply(final CgmConnectionSequence cgmConnectionSequence) throws Exception {
								return getBinder().startCgmRx()
										.map(new Function<StartCgmCommand, CgmConnectionSequence>() {
											@Override
											public CgmConnectionSequence apply(StartCgmCommand startCgmCommand) throws Exception {
												return cgmConnectionSequence.setStartCgmCommandResult(startCgmCommand);
											}
										});
							}

						})
						.map(new Function<CgmConnectionSequence, StartCgmCommand>() {
							@Override
							public StartCgmCommand apply(CgmConnectionSequence cgmConnectionSequence) throws Exception {
								return cgmConnectionSequence.getStartCgmCommandResult();
							}
						})
						.doOnNext(new Consumer<StartCgmCommand>() {
							@Override
							public void accept(StartCgmCommand startCgmCommand) throws Exception {
								// Runs for every emitted result, whatever startCgmRx reported.
								InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
								SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
								SharedPrefsUtil.putLong(CGMService.this, "communication_interval", 18L);
								SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", 10L);
								SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", 120L);
								sensorStatus.onNext(SensorStatus.RUNNING);
								commsInterval = 18L;
								currentMeasurementsInterval = 10L;
								long j = sst + 7200;
								CgmSessionModel cgmSessionsModel = new CgmSessionModel();
								cgmSessionsModel.setStartTime(sst);
								cgmSessionsModel.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
								cgmSessionsModel.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
								cgmSessionsModel.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
								cgmSessionsModel.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
								cgmSessionsModel.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
								cgmSessionsModel.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
								cgmSessionsModel.setStartByThisDevice(true);
								cgmSessionsModel.setNotRemovedManually(true);
								cgmSessionsModel.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
								cgmSessionsModel.setExpectedCalibrationTime(j);
								cgmSessionsModel.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
								cgmSessionsModel.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
								cgmSessionsModel.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
								cgmSessionsModel.setDataTimeZone(Utils.getCurrentTimeZone());
								cgmSessionsModel.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
								InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
								SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						})
						.subscribeOn(Schedulers.io());


				break;
			case 3:
				res = getBinder().startCgmRx()
						.flatMap(new Function<StartCgmCommand, ObservableSource<SessionStartTime>>() {
							@Override
							public ObservableSource<SessionStartTime> apply(StartCgmCommand startCgmCommand) throws Exception {
								String transmitterFw = SharedPrefsUtil.getString(CGMService.this, "transmitter_software", "");
								// Firmware that is empty, "-" or "1.0.9" takes the else branch,
								// which sends the 0-based Calendar month without +1.
								if (transmitterFw != null && !transmitterFw.equals("") && !transmitterFw.equals("-") && !transmitterFw.equals("1.0.9")) {
									return getBinder()
											.writeSessionStartTimeRx2(c.get(Calendar.YEAR),
													c.get(Calendar.MONTH) + 1,
													c.get(Calendar.DAY_OF_MONTH),
													c.get(Calendar.HOUR_OF_DAY),
													c.get(Calendar.MINUTE),
													c.get(Calendar.SECOND),
													(c.get(Calendar.ZONE_OFFSET) / 3600000) + 13);
								} else {
									return getBinder()
											.writeSessionStartTimeRx2(c.get(Calendar.YEAR),
													c.get(Calendar.MONTH),
													c.get(Calendar.DAY_OF_MONTH),
													c.get(Calendar.HOUR_OF_DAY),
													c.get(Calendar.MINUTE),
													c.get(Calendar.SECOND),
													(c.get(Calendar.ZONE_OFFSET) / 3600000) + 13);
								}
							}
						})
						.flatMap(new Function<SessionStartTime, ObservableSource<StartCgmCommand>>() {
							@Override
							public ObservableSource<StartCgmCommand> apply(SessionStartTime sessionStartTime) throws Exception {
								sst = TimeUnit.MILLISECONDS.toSeconds(sessionStartTime.getAsDate().getTime());
								// Only a new transmitter gets its communication interval set;
								// otherwise a placeholder command keeps the chain going.
								return newTransmitter ?
										getBinder()
												.setCommunicationInterval() :
										Observable.just(new StartCgmCommand(1));
							}
						})
						.flatMap(new Function<StartCgmCommand, ObservableSource<StartCgmCommand>>() {
							@Override
							public ObservableSource<StartCgmCommand> apply(StartCgmCommand startCgmCommand) throws Exception {
								// Simulation mode is enabled only for a new transmitter; otherwise
								// the previous result passes through.
								return newTransmitter ?
										getBinder()
												.enableSimulationMode() :
										Observable.just(startCgmCommand);
							}
						})
						.flatMap(new Function<StartCgmCommand, ObservableSource<CommunicationInterval>>() {
							@Override
							public ObservableSource<CommunicationInterval> apply(StartCgmCommand simulationResult) throws Exception {
								return getBinder()
										.readCommunicationIntervalRx();
							}
						})
						.flatMap(communicationInterval -> {
							// Type 3 reads the intervals back from the transmitter instead of
							// using the fixed 18 and 10 of the other branches.
							commsInterval = communicationInterval.getCommunicationInterval();
							return getBinder()
									.readMeasurementsIntervalRx();
						})
						.flatMap(measurementInterval -> {
							currentMeasurementsInterval = measurementInterval.getCurrentMeasurementInterval();
							sensorWarmTime = measurementInterval.getSensorWarmTime();
							return getBinder()
									.startCgmRx222();
						})
						.doOnNext(new Consumer<StartCgmCommand>() {
							@Override
							public void accept(StartCgmCommand startCgmCommand) throws Exception {
								InfinovoDb.getDatabase(getApplicationContext()).readingsDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientCarbsEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientInsulinEventDao().deleteAll();
								InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().deleteAll();
								SharedPrefsUtil.putLong(CGMService.this, "session_start_time", sst);
								SharedPrefsUtil.putLong(CGMService.this, "communication_interval", commsInterval);
								SharedPrefsUtil.putLong(CGMService.this, "current_measurement_interval", currentMeasurementsInterval);
								SharedPrefsUtil.putLong(CGMService.this, "sensor_warm_time", sensorWarmTime);
								sensorStatus.onNext(SensorStatus.RUNNING);
								// With commsInterval 18 and measurement interval 10: (18 + 42) *
								// 10 + 18 * 60 * 10 = 600 + 10800, so calibration is expected at
								// sst + 11400.
								long calibrationTime = ((commsInterval + 42) * currentMeasurementsInterval) + (commsInterval * 60 * currentMeasurementsInterval) + sst;
								CgmSessionModel cgmSessionsModel = new CgmSessionModel();
								cgmSessionsModel.setStartTime(sst);
								cgmSessionsModel.setTransmitterId(SharedPrefsUtil.getString(CGMService.this, "transmitter_id_key", ""));
								cgmSessionsModel.setTransmitterSerialNumber(SharedPrefsUtil.getTransmitterLotBySN(CGMService.this, SharedPrefsUtil.getTransmitterID(getApplicationContext())));
								cgmSessionsModel.setFactoryCode(SharedPrefsUtil.getString(CGMService.this, "factory_id", ""));
								cgmSessionsModel.setFactoryCodeOriginal(SharedPrefsUtil.getString(CGMService.this, "factory_id_original", ""));
								cgmSessionsModel.setFactoryCodeCoefficient(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient", ""));
								cgmSessionsModel.setFactoryCodeCoefficientId(SharedPrefsUtil.getString(CGMService.this, "factory_id_coefficient_id", ""));
								cgmSessionsModel.setStartByThisDevice(true);
								cgmSessionsModel.setNotRemovedManually(true);
								cgmSessionsModel.setSensorId(SharedPrefsUtil.getString(CGMService.this, "sensor_id__key", ""));
								cgmSessionsModel.setExpectedCalibrationTime(calibrationTime);
								cgmSessionsModel.setTransmitterMac(SharedPrefsUtil.getString(CGMService.this, "transmitter_mac_key", ""));
								cgmSessionsModel.setTransmitterFirmwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_firmware", ""));
								cgmSessionsModel.setTransmitterSoftwareVersion(SharedPrefsUtil.getString(CGMService.this, "transmitter_software", ""));
								cgmSessionsModel.setDataTimeZone(Utils.getCurrentTimeZone());
								// Type 3 never writes "timeZone2" here, so this reads an earlier
								// session's value or the default "236".
								cgmSessionsModel.setStartTimeZone(Double.parseDouble(SharedPrefsUtil.getString(CGMService.this, "timeZone2", "236")));
								InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().insert(cgmSessionsModel);
								SharedPrefsUtil.putBoolean(getApplicationContext(), "sensor_started_key", true);
								sensorStatus.onNext(SensorStatus.RUNNING);
							}
						})
						.subscribeOn(Schedulers.io());

				break;
		}
		return res;
	}
	/**
	 * Parses hex text two characters per byte, e.g. "1aff" gives {0x1a, -1}, since 255 cast to
	 * byte is -1. An odd trailing character is ignored, and a pair that is not hex leaves 0 in its
	 * slot.
	 */
	public static byte[] stringToBytes(String str) {
		int len = str.length() / 2;
		byte[] byteArray = new byte[len];
		for (int i = 0; i < len; i++) {
			int index = i * 2;
			try {
				byte b = (byte) Integer.parseInt(str.substring(index, index + 2), 16);
				byteArray[i] = b;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return byteArray;
	}

	/**
	 * Returns flat pairs of inclusive [first, last] idWithinSession ranges with no stored reading.
	 * Ids are expected from 0 to sensorInterval - 1. A sensorInterval of 0 or less, or more
	 * readings than sensorInterval, gives an empty list.
	 */
	private Observable<List<Integer>> countMissingRecords(final int sensorInterval) {
		final String transId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
		// Stored in seconds, the DAO takes milliseconds; with no stored start, 0 queries from the
		// epoch.
		final long from = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0));
		Observable<List<BgReading>> readingsForSession = InfinovoDb.getDatabase(getApplicationContext())
				.readingsDao()
				.getRecordsForSession(transId, from)
				.take(1);
		return readingsForSession.flatMap(new Function<List<BgReading>, ObservableSource<List<Integer>>>() {
			@Override
			public ObservableSource<List<Integer>> apply(List<BgReading> readings) throws Exception {
				List<Integer> res = new ArrayList<>();
				if (sensorInterval > 0) {
					if (readings.size() > sensorInterval) {
						//we for some reason got more records then expected
					} else {
						if (!readings.isEmpty()) {
							// Gap before the first stored reading, e.g. first id 2 adds (0, 1).
							if (readings.get(0).idWithinSession > 0) {
								res.add(0);
								res.add(readings.get(0).idWithinSession - 1);
							}
							// Compares neighbours, so the readings must arrive ordered by
							// idWithinSession. Ids 3 then 6 add (4, 5).
							for (int i = 0; i < readings.size() - 1; i++) {
								if (readings.get(i).idWithinSession + 1 != readings.get(i + 1).idWithinSession) {
									res.add(readings.get(i).idWithinSession + 1);
									res.add(readings.get(i + 1).idWithinSession - 1);
								}
							}
							// The tail pair starts at the last stored id itself. With
							// sensorInterval 10 and last id 6 it adds (6, 9).
							if (readings.get(readings.size() - 1).idWithinSession < sensorInterval - 1) {
								res.add(readings.get(readings.size() - 1).idWithinSession);
								res.add(sensorInterval - 1);
							}
						} else {
							// No readings at all: the whole range, e.g. (0, 9) for sensorInterval
							// 10.
							res.add(0);
							res.add(sensorInterval - 1);
						}
					}

				}
				return Observable.just(res);
			}
		});
	}
	/**
	 * BehaviorSubject replays the latest status to each new subscriber.
	 */
	public BehaviorSubject<SensorStatus> sensorStatus;
	private BehaviorSubject<Boolean> bleEnabledSubject;
	private CGMSManager mManager;
	/**
	 * sst is in seconds. These fields are shared by all start paths and overwritten by whichever
	 * chain runs last.
	 */
	private long sst,
			commsInterval,
			currentMeasurementsInterval,
			sensorWarmTime;
}
