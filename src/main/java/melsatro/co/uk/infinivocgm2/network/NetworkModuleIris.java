/*
 * Serves the NetworkModule calls for the Iris service, where only glucose upload reaches the
 * network. syncRecords() reads unsynced readings from the local database and builds one
 * IrisPostRequest keyed by the stored transmitter id. It posts that request and marks the readings
 * synced only on a successful response, and it skips the run when a stored timestamp is less than
 * an hour old. The account methods make no HTTP call: login answers with patient data already in
 * shared preferences, and session checks always succeed. Registration, password reset, patient
 * data and settings return empty Observables that complete without a value.
 */
package melsatro.co.uk.infinivocgm2.network;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.LoginRequestModel;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.RegisterUserRequestModel;
import melsatro.co.uk.infinivocgm2.models.ResetPassword;
import melsatro.co.uk.infinivocgm2.models.iris_models.IrisPostRequest;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModuleIris extends NetworkModule {

    private final IrisApi irisApi;
    private final Context context;

    public NetworkModuleIris(Context context) {
        this.context = context;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies, including every uploaded reading and the
        // patient id derived from the transmitter.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                // A stored iris_base_url (tests, local runs) replaces the default server.
                .baseUrl(SharedPrefsUtil.getString(context, "iris_base_url", "https://iris-cgm.example:446/cgm-rest/api/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        irisApi = retrofit.create(IrisApi.class);
    }


    @Override
    public void syncRecords() {
        String cgmId = SharedPrefsUtil.getString(context, "transmitter_id_key", "");
        // Without a stored transmitter id nothing is sent, because the request needs it as the
        // patient id.
        if (cgmId.isEmpty()) {
            Log.w(NetworkModuleIris.class.getSimpleName(), "Cannot sync records, the cgm ID is null");
            return;
        }

        // sync at most once per hour
        long lastSyncTime = SharedPrefsUtil.getLong(context, "last_sync_timestamp", 0);
        // For example, a last sync 30 minutes ago gives 1,800,000 ms, under 3,600,000 ms, so the
        // method returns; with no stored timestamp the default 0 makes the gap the whole current
        // time, and the sync runs.
        if (System.currentTimeMillis() - lastSyncTime < TimeUnit.HOURS.toMillis(1)) {
            return;
        }

        // The database read is deferred until subscription and runs on the io scheduler chosen
        // below.
        Observable.fromCallable(() -> {
            return InfinovoDb.getDatabase(context).readingsDao().selectUnsynced();
        })
                .map(recordList -> {
                    // Logging only; the list passes on unchanged.
                    String ss = "";
                    for (BgReading r : recordList) {
                        ss += r.idWithinSession + ",";
                    }
                    Log.d("devlog", "Sync the following recordList: " + ss);

                    return recordList;
                })
                .flatMap(recordList -> {
                    List<IrisPostRequest.IrisBgReading> readings = new ArrayList<>();
                    // A new formatter for each batch; the pattern has no zone, so times are
                    // written in the device's default time zone with no offset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    for (BgReading reading : recordList) {
                        // Uses reading.id rather than idWithinSession, and runs each value through
                        // Utils.convertToMg to match the "mg/dl" label set below.
                        readings.add(new IrisPostRequest.IrisBgReading(reading.id, Utils.convertToMg(reading.value), sdf.format(reading.time)));
                    }

                    // Removes every "GN-" occurrence, so "GN-1234" becomes "1234".
                    String patientId = cgmId.replace("GN-", "");
                    IrisPostRequest request = new IrisPostRequest(patientId, new IrisPostRequest.IrisMeasures("mg/dl", readings));
                    Log.d("devlog", request.toString());

                    // Only a successful response maps back to the full list, so every reading is
                    // marked synced. An error status or a thrown error skips the marking step.
                    return irisApi.sendBgReading(request)
                            .map(response -> {
                                if (!response.isSuccessful()) {
                                    throw new Exception("Iris upload failed with code " + response.code());
                                }
                                return recordList;
                            });
                })
                .flatMap(recordList -> {
                    // Flags are set on the objects before markAsSynced stores them.
                    for (BgReading r : recordList) {
                        r.isSynced = true;
                    }
                    InfinovoDb.getDatabase(context).readingsDao().markAsSynced(recordList);
                    // The single item only triggers the completion log.
                    return Observable.just(1);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(e -> Log.d("devlog", "records synced and updated"),
                        error -> error.printStackTrace());
    }

    @Override
    public Observable<Response<Void>> sendPatientData(LoginRequestResponse patientData) {
        // Like the other stubs here, it only logs; the empty Observable completes with no response
        // for the subscriber.
        Log.e("devlog", "sendPatientData");

        return Observable.empty();
    }

    @Override
    public Observable<Response<Void>> syncPatientSettings(PatientSettings patientSettings) {
        Log.e("devlog", "syncPatientSettings");

        return Observable.empty();
    }

    /**
     * This class keeps no subscriptions, so there is nothing to dispose.
     */
    @Override
    public void clear() {

    }

    @Override
    public <T> Observable<Response<Void>> registerPatient(RegisterUserRequestModel requestModel) {
        Log.e("devlog", "registerPatient");

        return Observable.empty();
    }

    @Override
    public Observable<Response<LoginRequestResponse>> loginPatient(LoginRequestModel requestModel) {
        Log.e("devlog", "loginPatient");

        // Wraps the patient data held in preferences as a successful Response, without checking
        // the request's credentials.
        return Observable.just(Response.success(SharedPrefsUtil.getPatientData(context)));
    }

    @Override
    public Observable<Response<Void>> checkSession(String token) {
        Log.e("devlog", "checkSession");

        // Always succeeds with a null body, so any token passes.
        return Observable.just(Response.success(null));
    }

    @Override
    public Observable<Response<Void>> getPasswordResetCode(ResetPassword.ResetPasswordEmail email) {
        Log.e("devlog", "getPasswordResetCode");

        return Observable.empty();
    }
}
