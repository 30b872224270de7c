/*
 * Runs the reset as a small state machine held in two fields: email null means the e-mail step,
 * code null the code step, both set the password step, and next() picks the action from them on
 * each button press. Requests go through send(), which shows the progress bar, subscribes on the
 * io scheduler and handles the reply on the main thread. failed() clears both fields, so any
 * refusal or error starts over at the e-mail step. The disposable is cleared with the view so a
 * late reply does not touch a dead binding.
 */
package melsatro.co.uk.infinivocgm2.startup_fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.ForgotPasswordFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.ResetPassword;
import melsatro.co.uk.infinivocgm2.network.NetworkModuleInfinovo;
import retrofit2.Response;

/**
 * Password reset in three steps on one field: the e-mail (the backend sends a code), the code,
 * then the new password, which must match SignupFragment.PASSWORD_PATTERN. Success returns to
 * the login screen.
 */
public class ForgotPasswordFragment extends Fragment {

    private ForgotPasswordFragmentLayoutBinding binding;
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Set only after the backend accepts the reset-code request; while null, next() stays in the
     * e-mail step.
     */
    private String email;
    /**
     * The reset code as typed; stored locally without asking the backend, and only checked when
     * setNewPassword is sent.
     */
    private String code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ForgotPasswordFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.forgotPasswordSendCodeButton.setOnClickListener(v -> next());
    }

    private void next() {
        // One field serves all three steps; the trim also applies to the password, so leading or
        // trailing spaces never reach the backend.
        String value = binding.forgotPassEmail.getText().toString().trim();
        if (value.isEmpty()) {
            binding.forgotPassEmail.setError(getString(R.string.invalid_field));
        } else if (email == null) {
            // value is passed as sentTo so send() records it as the e-mail only once the backend
            // accepts it; until then email stays null.
            send(new NetworkModuleInfinovo(getContext()).getPasswordResetCode(new ResetPassword.ResetPasswordEmail(value)), value);
        } else if (code == null) {
            code = value;
            ask(R.string.forgot_password_new_password_hint, R.string.forgot_password_set_button);
            // Masks the field for the last step; failed() switches it back to e-mail input.
            binding.forgotPassEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (!value.matches(SignupFragment.PASSWORD_PATTERN)) {
            binding.forgotPassEmail.setError(getString(R.string.forgot_password_weak));
        } else {
            // sentTo null tells send() this is the final step, so success closes the screen
            // instead of advancing.
            send(new NetworkModuleInfinovo(getContext()).setNewPassword(new ResetPassword.ResetPasswordRequest(value, code)), null);
        }
    }

    /**
     * Sends a request; a success moves on, a refusal goes back to the e-mail step.
     */
    private void send(Observable<Response<Void>> request, String sentTo) {
        binding.forgotPassP1.setVisibility(View.VISIBLE);
        disposable.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    binding.forgotPassP1.setVisibility(View.GONE);
                    // Any non-2xx status lands here as a refusal, since an Observable of Response
                    // does not error on it.
                    if (!response.isSuccessful()) {
                        failed();
                    } else if (sentTo != null) {
                        email = sentTo;
                        ask(R.string.forgot_password_code_hint, R.string.forgot_password_next_button);
                    } else {
                        Toast.makeText(getContext(), R.string.forgot_password_done, Toast.LENGTH_SHORT).show();
                        // Pops back to the login screen, which pushed this fragment onto the back
                        // stack.
                        getParentFragmentManager().popBackStack();
                    }
                }, error -> failed()));
    }

    private void failed() {
        binding.forgotPassP1.setVisibility(View.GONE);
        // Clearing both fields sends the next press back to the e-mail step, even when the failure
        // came at the password step.
        email = null;
        code = null;
        binding.forgotPassEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        ask(R.string.forgot_password_failed, R.string.forgot_password_send_code);
    }

    private void ask(int hint, int button) {
        // Empties the field so the previous step's value is not submitted as the next one.
        binding.forgotPassEmail.setText("");
        binding.forgotPasswordHint.setText(hint);
        binding.forgotPasswordSendCodeButton.setText(button);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() keeps the container usable if the view is created again.
        disposable.clear();
    }
}
