/*
 * Validates the two fields locally, then posts them through NetworkModuleInfinovo.loginPatient on
 * the io scheduler and handles the reply on the main thread. loggedIn() and showError() both hide
 * the progress bar and re-enable the button, so every outcome leaves the form usable again. A
 * transport error and a refused or empty reply show different messages. Only a reply with a body
 * writes to SharedPrefsUtil, and MainActivity.userLoggedIn runs after all of those writes.
 */
package melsatro.co.uk.infinivocgm2.startup_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.LoginFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.LoginRequestModel;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.network.NetworkModuleInfinovo;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import retrofit2.Response;

/**
 * Login screen reached from the splash: e-mail and password, skip, sign up and forgot password.
 * A successful login stores the session token (the reply's Authorization header), the patient and
 * the credentials, then MainActivity goes on with the setup route.
 */
public class LoginFragment extends Fragment {

    private LoginFragmentLayoutBinding binding;
    /**
     * Holds the pending login so onDestroyView can drop it before the reply reaches a discarded
     * binding.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LoginFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loginButton.setOnClickListener(v -> login());
        // Skip calls the same continuation as a successful login but stores no token or patient.
        binding.skipLogin.setOnClickListener(v -> ((MainActivity) getActivity()).userLoggedIn());
        binding.signupNowLabel.setOnClickListener(v -> show(new SignupFragment()));
        binding.forgotPassword.setOnClickListener(v -> show(new ForgotPasswordFragment()));
    }

    /**
     * Replacing and adding to the back stack lets Back, or ForgotPasswordFragment's popBackStack
     * on success, return to this login screen.
     */
    private void show(Fragment next) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, next)
                .addToBackStack(null)
                .commit();
    }

    private void login() {
        String email = binding.loginEmail.getText().toString().trim();
        // The password is not trimmed, unlike the e-mail, so spaces typed in it are sent as they
        // are.
        String password = binding.loginPassword.getText().toString();
        // Hides any earlier error before this attempt is checked.
        binding.loginError.setVisibility(View.GONE);
        if (email.isEmpty() || password.isEmpty()) {
            showError(R.string.login_error_empty);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        // Disabling the button blocks a second request while one is pending.
        binding.loginButton.setEnabled(false);
        disposable.add(new NetworkModuleInfinovo(getContext())
                .loginPatient(new LoginRequestModel(email, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loggedIn(response, email, password),
                        error -> showError(R.string.login_error_network)));
    }

    private void loggedIn(Response<LoginRequestResponse> response, String email, String password) {
        binding.progressBar.setVisibility(View.GONE);
        binding.loginButton.setEnabled(true);
        // A successful status without a body is treated like wrong credentials.
        if (!response.isSuccessful() || response.body() == null) {
            showError(R.string.login_error_wrong);
            return;
        }
        LoginRequestResponse patient = response.body();
        // headers().get returns null when the header is absent, and that null is what gets passed
        // to putString.
        SharedPrefsUtil.putString(getContext(), SharedPrefsUtil.HTTP_TOKEN_KEY, response.headers().get("Authorization"));
        SharedPrefsUtil.putString(getContext(), SharedPrefsUtil.PATIENT_UUID_KEY, patient.getId());
        SharedPrefsUtil.savePatientJson(getContext(), patient);
        SharedPrefsUtil.putString(getContext(), SharedPrefsUtil.USER_EMAIL_KEY, email);
        SharedPrefsUtil.putString(getContext(), SharedPrefsUtil.USER_PASSWORD_KEY, password);
        ((MainActivity) getActivity()).userLoggedIn();
    }

    private void showError(int message) {
        binding.progressBar.setVisibility(View.GONE);
        binding.loginButton.setEnabled(true);
        // Also reached from the network-error path, where loggedIn never ran, so it restores the
        // progress bar and button itself.
        binding.loginError.setText(message);
        binding.loginError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.clear();
    }
}
