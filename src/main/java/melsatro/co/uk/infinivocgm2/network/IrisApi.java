/*
 * Retrofit declaration of the single Iris upload call; the patient id travels inside the
 * IrisPostRequest body, not in the path or a header.
 */
package melsatro.co.uk.infinivocgm2.network;

import melsatro.co.uk.infinivocgm2.models.iris_models.IrisPostRequest;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Iris backend: takes a patient's glucose readings.
 */
public interface IrisApi {
    @POST("measures")
    Observable<Response<Void>> sendBgReading(@Body IrisPostRequest request);
}
