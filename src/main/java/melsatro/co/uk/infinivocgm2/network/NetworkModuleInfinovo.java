/*
 * Talks to the Infinovo backend through Retrofit with RxJava 2 call adapters, serving the
 * NetworkModule calls for registration, login, session checks, password reset, patient settings
 * and glucose upload. Construction builds the HTTP client and API. When a session token is already
 * stored, it also subscribes two pipelines that read unsynced insulin and carbs events from the
 * local database, post each one and write it back as synced on HTTP 200. Those subscriptions live
 * in a shared CompositeDisposable that clear() releases. Glucose readings go up only when
 * syncRecords() is called, as one batch per call, with token and patient id read from shared
 * preferences at call time.
 */
package melsatro.co.uk.infinivocgm2.network;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.LoginRequestModel;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.RegisterUserRequestModel;
import melsatro.co.uk.infinivocgm2.models.ResetPassword;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModuleInfinovo extends NetworkModule {
    /**
     * Created once in the constructor, and every request method delegates to it, so the base URL
     * stays fixed for the lifetime of this instance.
     */
    private InfinovoApi infinovoApi;
    /**
     * Holds only the insulin and carbs sync subscriptions made in the constructor, so clear() can
     * dispose them; the syncRecords() subscription is not added here.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final Context context;

    public NetworkModuleInfinovo(Context context) {
        this.context = context;

        Log.e("devlog", "network module created");

        // BASIC keeps tokens and passwords out of the log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                // A stored backend_base_url (tests, local runs) replaces the default server.
                .baseUrl(SharedPrefsUtil.getString(context, "backend_base_url", "https://cgm-backend.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        infinovoApi = retrofit.create(InfinovoApi.class);

        // Read once here and captured by both pipelines below, so a token stored after
        // construction is not used by them; with no token, neither pipeline is created.
        String token = SharedPrefsUtil.getString(context, "http_token_key", "");
        // Both pipelines follow one pattern: skip rows already flagged synced, post each remaining
        // event on its own, then update its row by status code. A thrown error, such as a failed
        // connection, reaches the onError handler and, as RxJava defines, ends that pipeline for
        // the rest of this instance's life.
        if (!token.isEmpty()) {
            // sync insulin events
            disposable.add(InfinovoDb.getDatabase(context).patientInsulinEventDao()
                    .selectUnsyncedEvents()
                    .flatMapIterable(l -> l)
                    .filter(e -> !e.synced)
                    .flatMap(e -> {
                        // Looked up when each event is emitted, so the currently stored patient id
                        // is used; an empty string is sent if none is stored.
                        String patientId = SharedPrefsUtil.getString(context, "patient_uuid_key", "");
                        // The status code is paired with its event because the subscriber must
                        // know which row to update; the response body is dropped.
                        return infinovoApi.sendUserInsulin(token, patientId, e)
                                .map(r ->
                                        new Pair<PatientInsulinEvent, Integer>(e, r.code())
                                );
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                                // Only exactly 200 counts as sent: a 201 or 204 falls to the
                                // warning branch and the event stays unsynced in the database.
                                if (response.second == HttpURLConnection.HTTP_OK) {
                                    // The flag is set on the in-memory object before updateEvent
                                    // writes it, which is what changes the stored row.
                                    response.first.synced = true;
                                    InfinovoDb.getDatabase(context).patientInsulinEventDao()
                                            .updateEvent(response.first);
                                } else {
                                    Log.w("devlog", "Failed to sync event " + response.first.dbId);
                                }
                            },
                            e -> Log.e("devlog", "Failed to sync event "))

            );

            // sync carbs events
            disposable.add(InfinovoDb.getDatabase(context).patientCarbsEventDao()
                    .selectUnsyncedEvents()
                    .flatMapIterable(l -> l)
                    .filter(e -> !e.synced)
                    .flatMap(e -> {
                        // Same per-event lookup as for insulin events, with the same empty-string
                        // case.
                        String patientId = SharedPrefsUtil.getString(context, "patient_uuid_key", "");
                        return infinovoApi.sendUserCarbs(token, patientId, e)
                                .map(r ->
                                        new Pair<PatientCarbsEvent, Integer>(e, r.code())
                                );
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                                // Same rule as for insulin: only status 200 marks the carbs event
                                // synced.
                                if (response.second == HttpURLConnection.HTTP_OK) {
                                    response.first.synced = true;
                                    InfinovoDb.getDatabase(context).patientCarbsEventDao().updateEvent(response.first);
                                } else {
                                    Log.w("devlog", "Failed to sync event " + response.first.dbId);
                                }
                            },
                            e -> Log.e("devlog", "Failed to sync event "))

            );
        }
    }


    @Override
    public Observable<Response<Void>> registerPatient(RegisterUserRequestModel requestModel) {
        // Passes the call straight through; the returned Observable is cold, so no request is sent
        // until the caller subscribes.
        return infinovoApi.registerPatient(requestModel);
    }

    @Override
    public Observable<Response<LoginRequestResponse>> loginPatient(LoginRequestModel requestModel) {
        return infinovoApi.loginPatient(requestModel);
    }

    @Override
    public Observable<Response<Void>> checkSession(String token) {
        return infinovoApi.checkSession(token);
    }

    @Override
    public Observable<Response<Void>> getPasswordResetCode(ResetPassword.ResetPasswordEmail email) {
        return infinovoApi.getPasswordResetCode(email);
    }

    public Observable<Response<Void>> setNewPassword(ResetPassword.ResetPasswordRequest request) {
        return infinovoApi.setNewPassword(request);
    }

    @Override
    public void syncRecords() {
        String token = SharedPrefsUtil.getString(context, "http_token_key", "");
        // Without a stored token nothing is uploaded and the method returns at once.
        if (token.isEmpty()) {
            Log.w(NetworkModuleInfinovo.class.getSimpleName(), "Cannot sync records, the token is null");
            return;
        }

        // fromCallable defers the database read until subscription, and subscribeOn moves that
        // read onto the io scheduler.
        Observable.fromCallable(() -> {
            return InfinovoDb.getDatabase(context).readingsDao().selectUnsynced();
        })
                .flatMap(recordList -> {
                    // Builds a log line of ids, for example readings with idWithinSession 3 and 4
                    // give "3,4,".
                    String ss = "";
                    for (BgReading r : recordList) {
                        ss += r.idWithinSession + ",";
                    }
                    Log.e("devlog", "Sync the following recordList: " + ss);

                    String patientId = SharedPrefsUtil.getString(context, "patient_uuid_key", "");
                    // The whole unsynced list goes up in a single request.
                    return infinovoApi.sendBgReading(token, patientId, recordList)
                            .map(response -> {

                                // An unsuccessful status maps to an empty list, so the next step
                                // marks nothing, although the success log still runs.
                                if (response.isSuccessful()) {
                                    return recordList;
                                } else {
                                    return new ArrayList<BgReading>();
                                }
                            });
                })
                .flatMap(recordList -> {
                    // Flags are set on the objects themselves before markAsSynced receives them.
                    for (BgReading r : recordList) {
                        r.isSynced = true;
                    }
                    InfinovoDb.getDatabase(context).readingsDao().markAsSynced(recordList);
                    // The single emitted item only triggers the completion log in the subscriber.
                    return Observable.just(1);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(e -> Log.e("devlog", "records synced and updated"),
                        error -> error.printStackTrace());
    }

    @Override
    public Observable<Response<Void>> sendPatientData(LoginRequestResponse patientData) {
        // Completes without emitting, so subscribers receive no response object at all.
        return Observable.empty();
    }

    @Override
    public Observable<Response<Void>> syncPatientSettings(PatientSettings patientSettings) {
        String token = SharedPrefsUtil.getString(context, "http_token_key", "");
        String patientId = SharedPrefsUtil.getString(context, "patient_uuid_key", "");

        // With no token the caller's onError receives "User not logged in" and no request is made;
        // an empty patient id, by contrast, is still sent.
        if (token.isEmpty()) {
            return Observable.error(new Throwable("User not logged in"));
        }

        return infinovoApi.syncPatientSettings(token, patientId, patientSettings);
    }

    @Override
    public void clear() {
        // clear() rather than dispose() leaves the container usable for later subscriptions; the
        // syncRecords() pipeline is not affected.
        disposable.clear();
    }
}
