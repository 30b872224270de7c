package melsatro.co.uk.infinivocgm2.bg_service.cgm;
import melsatro.co.uk.infinivocgm2.bg_service.AES;
import melsatro.co.uk.infinivocgm2.bg_service.toolbox.BleProfileService;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.models.ble.RecordsCountResponse;
import melsatro.co.uk.infinivocgm2.models.ble.SendValidCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.SetNewCgmPwdCommand;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteFactoryCalibrationCodeCommand;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * CGMService is the Android's Service that contains {@link CGMSManager} and handles Bluetooth events.
 */
public class CGMService extends BleProfileService implements CGMSManagerCallbacks {

	private NotificationsModule notificationsModule;
    BehaviorSubject<Integer> cgmConnectedStatus = BehaviorSubject.create();

	public enum SensorStatus {
		UNKNOWN, NO_SENSOR, STOPPED, RUNNING, WARMING_UP, CALIBRATION_NEEDED, CALIBRATION_RECOMMENDED, CALIBRATION_DONE, DISCONNECTED,
		LINK_LOST, CONNECTING, CONNECTED, READY, SCANNING,
		SCANNING_FAILED, SENSOR_DUE_TO, PWD_ERROR,SENSOR_UPDATE,SENSOR_GET_HISTORY
	}

	public BehaviorSubject<SensorStatus> sensorStatus;
    public BehaviorSubject<Pair<Integer, Integer>> missedReadingsUpdate;
    private BehaviorSubject<Boolean> bleEnabledSubject;
	// Manager
	private CGMSManager mManager;

	private void checkAndResetDataWithCgmSessionStartByThisDevice(String querySn, long queryId, CgmSessionModel cgmSession,int type){
        CgmSessionModel cgmSessionModel = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getTargetSessionStartedByThisDevice(querySn,queryId);
		String factoryCodeCurr = null;
		String factoryCodeOriginalCurr = null;
		String factoryCodeCoefficientCurr = null;
		String factoryCodeCoefficientIdCurr = null;
		String sensorIdCurr =null;
		if (cgmSessionModel!=null){
			factoryCodeCurr = cgmSessionModel.getFactoryCode();
			factoryCodeOriginalCurr = cgmSessionModel.getFactoryCodeOriginal();
			factoryCodeCoefficientCurr = cgmSessionModel.getFactoryCodeCoefficient();
			factoryCodeCoefficientIdCurr = cgmSessionModel.getFactoryCodeCoefficientId();
			sensorIdCurr = cgmSessionModel.getSensorId();
		}


		if (type == 3) {
            SharedPrefsUtil.putString(this, "factory_id", factoryCodeCurr);
		}
        SharedPrefsUtil.putString(this, "factory_id_original", factoryCodeOriginalCurr);
        SharedPrefsUtil.putString(this, "factory_id_coefficient", factoryCodeCoefficientCurr);
        SharedPrefsUtil.putString(this, "factory_id_coefficient_id", factoryCodeCoefficientIdCurr);
		SharedPrefsUtil.putString(this, "sensor_id__key", sensorIdCurr);
        if (cgmSession == null || !cgmSession.isStartByThisDevice()) {
            InfinovoDb.getDatabase(getApplication()).cgmSessionsDao().updateCgmSessionRemovedManually(querySn, queryId);
        }
		Log.i("CGMService",String.format("checkAndResetDataWithStartByThisDevice queryId=%s, querySn=%s, cgmSessionId=%s, startTime=%s, sn=%s, mac=%s, curIsStartByThisDevice=%s",
				queryId,
				querySn,
                cgmSessionModel == null ? null : cgmSessionModel.getId(),
                cgmSessionModel == null ? null : cgmSessionModel.getStartTime(),
                cgmSessionModel == null ? null : cgmSessionModel.getTransmitterId(),
                cgmSessionModel == null ? null : cgmSessionModel.getTransmitterMac(),
				cgmSession != null ? cgmSession.isStartByThisDevice() : null));
	}

	private void getReadingByIdWithSession(int idWinthinSession, RecordsCountResponse recordsCountResponse, List<BgReading> bgReadings) {
		List<Observable<BgReading>> obs = new ArrayList<>();
        Observable<BgReading> observable = mManager.reportRangeOfRecords(idWinthinSession, idWinthinSession);
        obs.add(observable);

		Observable.concat(obs).flatMap(new Function<BgReading, Observable<BgReading>>() {
			@Override
			public Observable<BgReading> apply(BgReading bgReading) throws Exception {
				CgmSessionModel currentSession = InfinovoDb.getDatabase(getApplicationContext()).cgmSessionsDao().getLastActiveSession(SharedPrefsUtil.getTransmitterID(getApplicationContext()),
						SharedPrefsUtil.getSessionStartTimeSeconds(getApplicationContext()));
				try {
					String currentSessionId = SharedPrefsUtil.getString(getApplicationContext(), "transmitter_id_key", "");
                    long querySessionStartTime = TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(getApplicationContext(), "session_start_time", 0L));
					//检查数据库是否有该数据点
					List<BgReading> bgReadings1 = InfinovoDb.getDatabase(getApplicationContext()).readingsDao().getReadingsbyOffSet(bgReading.idWithinSession, currentSessionId, querySessionStartTime);
					BgReading bgReadingFinalize = completeBgReading(bgReading, currentSession == null ? -1 : currentSession.getId(), false, currentSession, true);
					if (bgReadings1 == null || bgReadings1.size() <= 0) {
                        if (bgReadingFinalize != null) {
                            if (!bgReadingFinalize.isAbnormal) {
                                //设置bgreading 数据的趋势,并且保存
                                int trend = getTrendAndUpdateAfterHistory(bgReadingFinalize);
                                bgReadingFinalize.trend = trend;
                            }
                            InfinovoDb.getDatabase(getApplicationContext()).readingsDao().insert(bgReadingFinalize);
                        }
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}

                return Observable.just(bgReading);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Consumer<BgReading>() {
                    @Override
                    public void accept(BgReading bgReading) throws Exception {
                        missedReadingsUpdate.onNext(new Pair<>(0, -200));
                        if (recordsCountResponse.getCount() > 10 && recordsCountResponse.getCount() != bgReadings.size()) {
                            getLast10Data(recordsCountResponse.getCount());
                        } else {
                            SharedPrefsUtil.putBoolean(CGMService.this, "hasGetLast10", false);
                            getMissedReadings(false);
                        }
                    }

                }
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						}
				);
	}


	byte[] packet1;
	byte[] packet2;


	public byte[] setHMACKey(byte[] payload, String brandString) {
		byte[] secret = stringToBytes(SharedPrefsUtil.getString(this,"cgm_pin", ""));
		byte[] brand = brandString.getBytes();
		String mobileNumber = SharedPrefsUtil.getPatientData(this).mobileNumber;
		if(mobileNumber.length()<11){
			StringBuilder mobileNumberBuilder;
			mobileNumberBuilder = new StringBuilder(mobileNumber);
			while(mobileNumberBuilder.length()<11){
				mobileNumberBuilder.insert(0,"0");
			}
			mobileNumber = mobileNumberBuilder.toString();
		}else{
			mobileNumber = mobileNumber.substring(0,11);
		}
		byte[] number = mobileNumber.getBytes();
		// brand + pin + padded mobile number + payload
		byte[] signInput = new byte[secret.length + brand.length + number.length + payload.length];
		System.arraycopy(brand, 0, signInput, 0, brand.length);
		System.arraycopy(secret, 0, signInput, brand.length, secret.length);
		System.arraycopy(number, 0, signInput, brand.length + secret.length, number.length);
		System.arraycopy(payload, 0, signInput, brand.length + secret.length + number.length, payload.length);
		byte[] signature = AES.stringToSign(signInput);
		byte[] packet = new byte[18];
		packet1 = packet;
		packet[0] = 102;
		packet[1] = -15;
		packet = new byte[18];
		packet2 = packet;
		packet[0] = 102;
		packet[1] = -14;
		System.arraycopy(signature, 0, this.packet1, 2, signature.length / 2);
		System.arraycopy(signature, signature.length / 2, this.packet2, 2, signature.length / 2);
		return packet1;
	}

	public byte[] setSecretKey(byte[] payload) {
		AES aes = new AES();
		// placeholder: the real AES key goes here
		byte[] secretKey = new byte[16];
		byte[] secret = stringToBytes(SharedPrefsUtil.getString(this,"cgm_pin", ""));
		String mobileNumber = SharedPrefsUtil.getPatientData(this).mobileNumber;
		if(mobileNumber.length()<11){
			StringBuilder mobileNumberBuilder;
			mobileNumberBuilder = new StringBuilder(mobileNumber);
			while(mobileNumberBuilder.length()<11){
				mobileNumberBuilder.insert(0,"0");
			}
			mobileNumber = mobileNumberBuilder.toString();
		}else{
			mobileNumber = mobileNumber.substring(0,11);
		}
		byte[] number = mobileNumber.getBytes();
		byte[] plain = new byte[secret.length + number.length + payload.length];
		System.arraycopy(secret, 0, plain, 0, secret.length);
		System.arraycopy(number, 0, plain, secret.length, number.length);
		System.arraycopy(payload, 0, plain, secret.length + number.length, payload.length);
		payload = aes.encrypt(plain, secretKey);
		byte[] packet = new byte[18];
		packet1 = packet;

		packet[0] = 101;
		packet[1] = -15;
		packet = new byte[18];
		packet2 = packet;
		packet[0] = 101;
		packet[1] = -14;
		System.arraycopy(payload, 0, packet1, 2, payload.length / 2);
		System.arraycopy(payload, payload.length / 2, packet2, 2, payload.length / 2);
		return packet1;
	}

	@Override
	public void onLinkLossOccurred(final BluetoothDevice device) {
		super.onLinkLossOccurred(device);

		LogUtils.e("onLinkLossOccurred  device=" + device.getName() + "(" + device.getAddress() + ")");
		notificationsModule.updateNotification(getString(melsatro.co.uk.infinivocgm2.R.string.notification_link_lost), "");
		cgmConnectedStatus.onNext(-1);
        sensorStatus.onNext(SensorStatus.LINK_LOST);
        if (TextUtils.isEmpty(SharedPrefsUtil.getString(getApplicationContext(),"transmitter_id_key","")))
            return;
        if (getBleState2()){
            timerBackToFlash1();
        }
	}

	public Observable<WriteFactoryCalibrationCodeCommand> sendFactoryCalibrationCode(int code){
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			return mManager.writeFactoryCalibrationCode(code).doOnNext(new Consumer<WriteFactoryCalibrationCodeCommand>() {
                @Override
                public void accept(WriteFactoryCalibrationCodeCommand writeFactoryCalibrationCodeCommand) throws Exception {
                    writeFactoryCalibrationCodeCommand.getResult();
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}
	public Observable<SetNewCgmPwdCommand> sendCgmPwd(String code,String timeString){

		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return mManager.setNewCgmPassword(code,timeString.substring(3), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())).doOnNext(new Consumer<SetNewCgmPwdCommand>() {
                @Override
                public void accept(SetNewCgmPwdCommand setNewCgmPwdCommand) throws Exception {
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}
	public Observable<SendValidCgmPwdCommand> sendCgmPwdVerifite(String code, String timeString){
		if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return mManager.setValidCgmPassword(code,timeString.substring(3), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())).doOnNext(new Consumer<SendValidCgmPwdCommand>() {
                @Override
                public void accept(SendValidCgmPwdCommand sendValidCgmPwdCommand) throws Exception {
                }
            });
		}else{
			bleEnabledSubject.onNext(false);
			return Observable.empty();
		}
	}

	public Observable<StartCgmCommand> initStartSequence(boolean enablePeripheral) {
        return initStartSequence(enablePeripheral,null,null);
	}


}
