/*
 * Retrofit declarations of the Infinovo backend calls, each returning an RxJava Observable of the
 * raw Retrofit Response, so a non-2xx status arrives as a normal emission that the caller must
 * check, not as an error. Registration, login and the two password-reset calls take no token; the
 * session check and the patient-scoped uploads send it, and the uploads also put the patient id
 * into the path.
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Infinovo backend. The login reply carries the session token in its Authorization header; the
 * calls that take a token send it back in the same header.
 */
public interface InfinovoApi {
    @POST("patients/register")
    Observable<Response<Void>> registerPatient(@Body RegisterUserRequestModel requestModel);

    /**
     * LoginFragment keeps the reply body as the patient record and stores its getId() under
     * PATIENT_UUID_KEY.
     */
    @POST("patients/login")
    Observable<Response<LoginRequestResponse>> loginPatient(@Body LoginRequestModel requestModel);

    /**
     * The reply has no body, so the caller can judge the token only by the status code.
     */
    @GET("patients/session")
    Observable<Response<Void>> checkSession(@Header("Authorization") String token);

    /**
     * First reset step, sent by ForgotPasswordFragment with the typed e-mail; the code reaches the
     * user outside the app and goes back through setNewPassword with the new password.
     */
    @POST("patients/password/reset-code")
    Observable<Response<Void>> getPasswordResetCode(@Body ResetPassword.ResetPasswordEmail email);

    @POST("patients/password")
    Observable<Response<Void>> setNewPassword(@Body ResetPassword.ResetPasswordRequest request);

    /**
     * All readings in the list go in a single request.
     */
    @POST("patients/{patientId}/readings")
    Observable<Response<Void>> sendBgReading(@Header("Authorization") String token, @Path("patientId") String patientId, @Body List<BgReading> readings);

    @POST("patients/{patientId}/insulin")
    Observable<Response<Void>> sendUserInsulin(@Header("Authorization") String token, @Path("patientId") String patientId, @Body PatientInsulinEvent event);

    @POST("patients/{patientId}/carbs")
    Observable<Response<Void>> sendUserCarbs(@Header("Authorization") String token, @Path("patientId") String patientId, @Body PatientCarbsEvent event);

    /**
     * The only PUT here; every other patient-scoped call is a POST.
     */
    @PUT("patients/{patientId}/settings")
    Observable<Response<Void>> syncPatientSettings(@Header("Authorization") String token, @Path("patientId") String patientId, @Body PatientSettings settings);
}
