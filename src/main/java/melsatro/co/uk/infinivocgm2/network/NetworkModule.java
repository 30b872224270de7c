package melsatro.co.uk.infinivocgm2.network;

import melsatro.co.uk.infinivocgm2.models.LoginRequestModel;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.models.RegisterUserRequestModel;
import melsatro.co.uk.infinivocgm2.models.ResetPassword;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * What the app asks of a backend; NetworkModuleInfinovo and NetworkModuleIris each answer it.
 */
public abstract class NetworkModule {

    /**
     * Generic so that NetworkModuleIris's generic override and NetworkModuleInfinovo's plain one
     * both override it.
     */
    public abstract <T> Observable<Response<Void>> registerPatient(RegisterUserRequestModel requestModel);

    public abstract Observable<Response<LoginRequestResponse>> loginPatient(LoginRequestModel requestModel);

    public abstract Observable<Response<Void>> checkSession(String token);

    public abstract Observable<Response<Void>> getPasswordResetCode(ResetPassword.ResetPasswordEmail email);

    public abstract void syncRecords();

    public abstract Observable<Response<Void>> sendPatientData(LoginRequestResponse patientData);

    public abstract Observable<Response<Void>> syncPatientSettings(PatientSettings patientSettings);

    public abstract void clear();
}
