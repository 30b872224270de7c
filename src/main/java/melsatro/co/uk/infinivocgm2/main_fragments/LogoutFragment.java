/*
 * Shows the stored patient's name and a logout button. Clicking the button deletes the stored
 * token, patient details, email and password from shared preferences, finishes the current
 * activity and starts MainActivity afresh.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/*
* Logout fragment for patient
*
* */
public class LogoutFragment extends Fragment {

    public LogoutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.logout_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name is shown as "first last", blank with no stored patient (a skipped login).
        LoginRequestResponse patient = SharedPrefsUtil.getPatientData(getContext());
        String pacientFirstName = patient != null ? patient.firstName : "";
        String pacientLastName = patient != null ? patient.lastName : "";
        TextView tv = view.findViewById(R.id.patient_name);
        tv.setText(pacientFirstName + " " + pacientLastName);

        Button btn = view.findViewById(R.id.logout_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys are removed before the activity is finished, so the new MainActivity
                // starts with no saved login or credentials.
                SharedPrefsUtil.removeKey(getContext(), "http_token_key");
                SharedPrefsUtil.removeKey(getContext(), "patient_details_key");
                SharedPrefsUtil.removeKey(getContext(), "user_email_key");
                SharedPrefsUtil.removeKey(getContext(), "user_password_key");

                // Finishing first and then starting MainActivity leaves the logged-in activity off
                // the back stack.
                getActivity().finish();
                startActivity(new Intent(getContext(), MainActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        // Only calls the superclass; nothing is refreshed on resume, so the name shown is the one
        // read when the view was created.
        super.onResume();
    }
}
