/*
 * Runs the sign-up screen. On each resume it shows a privacy dialog that cannot be cancelled until
 * the user agrees, and disagreeing closes the host activity. The register button checks that first
 * name, last name and mobile number are not blank, copies the form into a RegisterUserRequestModel
 * and then into a LoginRequestResponse, and saves that through SharedPrefsUtil. It then hands
 * control back by calling MainActivity.userRegistered, so the fragment must sit in a MainActivity.
 * Form values are read from the views at click time, not cached, and rapid repeated taps on the
 * logo show a fixed version string.
 */
package melsatro.co.uk.infinivocgm2.startup_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.PrivacyPolicyActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.PrivacyTemDialog;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.RegisterUserRequestModel;
import melsatro.co.uk.infinivocgm2.network.NetworkModule;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.UUID;

public class SignupFragment extends Fragment {
    /**
     * Requires at least one digit, one lowercase letter, one uppercase letter and one of @#$%^&+=,
     * with no whitespace and a total length of 10 or more characters.
     */
    public static final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{10,}$";
    private Spinner formCountry;

    private NetworkModule networkModule;
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Holds the dialog currently shown so onResume does not stack a second one on top of it.
     */
    private Dialog curPrivacyTemDialog;
    /**
     * Becomes true only when the agree button is tapped, and is kept in memory only, so until then
     * every resume shows the dialog again.
     */
    private boolean temCheckBol = false;
    CheckBox userTreatyCheckbox;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.signup_fragment_layout, container, false);
    }
    /**
     * The logo shows the version toast only when this many taps fall within DURATION milliseconds.
     */
    private final int COUNTS = 15;
    //Array長度
    private long[] mHits = new long[COUNTS];
    private final long DURATION = 10000; //10 seconds


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText firstName = view.findViewById(R.id.form_first_name);
        final EditText lastName = view.findViewById(R.id.form_last_name);
        final EditText mobileNumber = view.findViewById(R.id.form_mobile_number);
        final EditText email = view.findViewById(R.id.form_email);
        userTreatyCheckbox = view.findViewById(R.id.user_treaty_checkbox);
        formCountry = view.findViewById(R.id.form_country);

        ImageView seetingsBtn = view.findViewById(R.id.iv_logo);
        seetingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 將mHits向左移位，最後一位設置為開機的時間 */
                System.arraycopy(mHits,1,mHits,0,mHits.length-1);
                // After the shift, index 0 holds the oldest of the last COUNTS tap times and the
                // last index holds the newest.
                mHits[mHits.length-1] = SystemClock.uptimeMillis();
                // Example: if 15 taps run from uptime 100000 to 107000, mHits[0] is 100000, which
                // is at least 107000 - 10000 = 97000, so the toast shows.
                if (mHits[0] >= (SystemClock.uptimeMillis()-DURATION)) {
                    String strVersion = "3.3.3";
                    Toast.makeText(getActivity(),strVersion,Toast.LENGTH_SHORT).show();
                    // Resetting the array means the next toast needs a full new run of taps.
                    mHits = new long[COUNTS];
                }
            }
        });

        // The closed spinner uses one layout and the open list another, both filled from the
        // countries string array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_selected, getResources().getStringArray(R.array.countries));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        formCountry.setPopupBackgroundResource(R.color.colorPrimary);
        formCountry.setAdapter(adapter);

        view.findViewById(R.id.user_treaty_lable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent termsActivity = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(termsActivity);
            }
        });

        view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createRequest();

                // The checks run in order and stop at the first blank field, which gets the error.
                // Trimming makes whitespace-only input count as blank, and email is not checked
                // here.
                if (firstName.getText().toString().trim().length() == 0) {
                    firstName.setError(getString(R.string.invalid_field));
                    return;
                }

                if (lastName.getText().toString().trim().length() == 0) {
                    lastName.setError(getString(R.string.invalid_field));
                    return;
                }

                if (mobileNumber.getText().toString().trim().length() == 0) {
                    mobileNumber.setError(getString(R.string.invalid_field));
                    return;
                }

                // Builds a fresh request, so it gets a new random pid, and persists the user
                // locally before notifying the activity.
                saveUserToSp(createRequest());
            }
        });

        view.findViewById(R.id.debug_register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debug button passes an empty model, and sendRegisterRequest only hides the
                // registration error view.
                RegisterUserRequestModel model = new RegisterUserRequestModel();
                sendRegisterRequest(model);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!temCheckBol) {
            // Guards against resume running again while the dialog is still up, such as after it
            // was shown but before a button was tapped.
            if (curPrivacyTemDialog != null && curPrivacyTemDialog.isShowing()) return;
            final PrivacyTemDialog privacyTemDialog = new PrivacyTemDialog(getContext());
            // Back presses and outside touches cannot dismiss the dialog, so only its two buttons
            // close it.
            privacyTemDialog.setCancelable(false);
            curPrivacyTemDialog = privacyTemDialog;
            privacyTemDialog.show();
            privacyTemDialog.agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    temCheckBol = true;
                    userTreatyCheckbox.setChecked(true);
                    privacyTemDialog.dismiss();
                }
            });
            privacyTemDialog.disagreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }
    }

    private void sendRegisterRequest(RegisterUserRequestModel requestModel) {
        getView().findViewById(R.id.registration_error).setVisibility(View.GONE);
    }

    /**
     * Reads every field fresh from the current view, so it must run while the view exists. Each
     * call creates a new random UUID as pid.
     */
    private RegisterUserRequestModel createRequest() {
        RegisterUserRequestModel requestModel = new RegisterUserRequestModel();
        requestModel.setPid(UUID.randomUUID().toString());
        requestModel.setFirstName(((EditText) getView().findViewById(R.id.form_first_name)).getText().toString());
        requestModel.setLastName(((EditText) getView().findViewById(R.id.form_last_name)).getText().toString());
        requestModel.setMobileNumber(((EditText) getView().findViewById(R.id.form_mobile_number)).getText().toString());
        requestModel.setEmail(((EditText) getView().findViewById(R.id.form_email)).getText().toString());
        // Stores the language's display name, such as English for an English locale, rather than a
        // language code.
        requestModel.setLanguage(Locale.getDefault().getDisplayLanguage());
        RegisterUserRequestModel.Address address = new RegisterUserRequestModel.Address();
        address.setAddress2("address2");
        // Needs the spinner to have a selected item; the adapter is filled in onViewCreated.
        address.setCountry(formCountry.getSelectedItem().toString());
        requestModel.setAddress(address);
        return requestModel;
    }


    /**
     * Copies only name, email and mobile number into the saved patient; pid, language and address
     * are not kept.
     */
    private void saveUserToSp(RegisterUserRequestModel requestModel) {
        LoginRequestResponse patient = new LoginRequestResponse();
        patient.firstName = (requestModel.getFirstName());
        patient.lastName = (requestModel.getLastName());
        patient.email = (requestModel.getEmail());
        patient.mobileNumber = (requestModel.getMobileNumber());
        SharedPrefsUtil.savePatientJson(getContext(), patient);

        ((MainActivity) getActivity()).userRegistered();
    }

    /**
     * Returns false for null or empty input; otherwise it uses the platform's email pattern on the
     * whole text.
     */
    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
