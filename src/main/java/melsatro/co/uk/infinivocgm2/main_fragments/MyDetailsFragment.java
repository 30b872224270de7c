/*
 * Fills the details screen from the patient record in SharedPrefsUtil and lets each row edit one
 * field of patientData through its own AlertDialog. Each dialog save writes its field and calls
 * updateUi, which redraws all the values and recomputes BMI and the healthy weight range. updateUi
 * also shows the save button only while patientData serialises to different JSON than the record
 * loaded at start. The save button's handler is the one place here that persists patientData,
 * after which the fragment navigates up.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

/**
 * Shows the stored patient details and edits them through dialogs. Edits change the in-memory
 * patientData; the save button stores it and navigates up.
 */
public class MyDetailsFragment extends Fragment {

    private HomeViewModel viewModel;

    private TextView title;
    private TextView weightValue;
    private TextView heightValue;
    private TextView genderValue;
    private TextView diabetesTypeValue;
    private TextView emergencyNumberValue;
    private TextView bmiValue;
    private TextView healthyWeightValue;

    private Button saveDataButton;
    /**
     * The record as loaded when the view is created, or null when nothing is stored; updateUi
     * compares against it to decide whether the save button shows.
     */
    private LoginRequestResponse patientOriginal;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_details_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.title);

        view.findViewById(R.id.edit_details);

        View weightButton = view.findViewById(R.id.weight);
        weightValue = view.findViewById(R.id.weight_value);

        View genderButton = view.findViewById(R.id.gender);
        genderValue = view.findViewById(R.id.gender_value);

        View heightButton = view.findViewById(R.id.height);
        heightValue = view.findViewById(R.id.height_value);

        View diabetesButton = view.findViewById(R.id.diabetes_type);
        diabetesTypeValue = view.findViewById(R.id.diabetes_type_value);

        View emergencyButton = view.findViewById(R.id.emergency_number);
        emergencyNumberValue = view.findViewById(R.id.emergency_number_value);

        bmiValue = view.findViewById(R.id.bmi_value);
        healthyWeightValue = view.findViewById(R.id.healthy_weight);

        saveDataButton = view.findViewById(R.id.save_patient_data);

        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        patientOriginal = SharedPrefsUtil.getPatientData(getContext());

        // With nothing stored (a skipped login) the edits go to a new patient record.
        LoginRequestResponse patientData = patientOriginal != null ? SharedPrefsUtil.getPatientData(getContext()) : new LoginRequestResponse();
        // Without a stored record updateUi is not run, so the rows keep their layout text and the
        // not-logged-in notice shows until the first edit.
        if(patientOriginal != null) {
            updateUi(patientData);
        }else {
            view.findViewById(R.id.not_logged_in).setVisibility(View.VISIBLE);
        }

        weightButton.setOnClickListener(v -> {
            // Each tap inflates a fresh dialog view, and nothing here pre-fills the field with the
            // current value.
            View weightDialog = getLayoutInflater().inflate(R.layout.dialog_weight_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.InfinovoDialog)
                    .setView(weightDialog)
                    .create();
            dialog.show();

            EditText weightEditText = weightDialog.findViewById(R.id.dialog_weight_value);

            weightDialog.findViewById(R.id.save_button).setOnClickListener(saveButton -> {

                // Empty text or a lone "." would make parseDouble throw, so those leave the dialog
                // open with nothing changed.
                if(!weightEditText.getText().toString().isEmpty() && !weightEditText.getText().toString().equals(".")) {
                    patientData.weight = Double.parseDouble(weightEditText.getText().toString());
                    updateUi(patientData);
                    dialog.dismiss();
                }
            });
        });

        heightButton.setOnClickListener(v -> {
            View heightDialog = getLayoutInflater().inflate(R.layout.dialog_height_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.InfinovoDialog)
                    .setView(heightDialog)
                    .create();
            dialog.show();

            EditText heightEditText = heightDialog.findViewById(R.id.dialog_height_value);

            heightDialog.findViewById(R.id.save_button).setOnClickListener(saveButton -> {
                // Only empty input is rejected; the text goes straight to parseInt and is shown in
                // centimetres.
                if(!heightEditText.getText().toString().isEmpty()) {
                    patientData.height = Integer.parseInt(heightEditText.getText().toString());
                    updateUi(patientData);
                    dialog.dismiss();
                }
            });
        });

        emergencyButton.setOnClickListener(v -> {
            View emergencyDialog = getLayoutInflater().inflate(R.layout.dialog_emergency_number_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.InfinovoDialog)
                    .setView(emergencyDialog)
                    .create();
            dialog.show();

            EditText emergencyNumberEditText = emergencyDialog.findViewById(R.id.dialog_emergency_value);

            emergencyDialog.findViewById(R.id.save_button).setOnClickListener(saveButton -> {
                // Any text is accepted, including empty, which clears the shown number.
                patientData.emergencyNumber = emergencyNumberEditText.getText().toString();
                updateUi(patientData);
                dialog.dismiss();
            });
        });

        genderButton.setOnClickListener(v -> {
            View genderDialog = getLayoutInflater().inflate(R.layout.dialog_spinner_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.InfinovoDialog)
                    .setView(genderDialog)
                    .create();
            dialog.show();

            AppCompatSpinner genderPicker = genderDialog.findViewById(R.id.event_type);
            genderPicker.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.genders)));

            genderDialog.findViewById(R.id.save_button).setOnClickListener(saveButton -> {
                // The spinner's current item is stored as the gender string unchanged.
                patientData.gender = (String) genderPicker.getSelectedItem();
                updateUi(patientData);
                dialog.dismiss();
            });
        });

        diabetesButton.setOnClickListener(v -> {
            View diabetesDialog = getLayoutInflater().inflate(R.layout.dialog_spinner_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.InfinovoDialog)
                    .setView(diabetesDialog)
                    .create();
            dialog.show();

            // Gender and diabetes type share one spinner layout; only this dialog swaps in its own
            // title.
            TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            dialogTitle.setText(R.string.set_your_diabetes_type);

            AppCompatSpinner diabetesTypePicker = diabetesDialog.findViewById(R.id.event_type);
            diabetesTypePicker.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.diabetes_type)));

            diabetesDialog.findViewById(R.id.save_button).setOnClickListener(saveButton -> {
                String selectedValue = (String) diabetesTypePicker.getSelectedItem();
                // Stored as a number: the first entry of the diabetes_type array becomes 1 and any
                // other entry becomes 2, which updateUi turns back into text with
                // diabetesTypes[type - 1].
                patientData.diabetesType = selectedValue.equalsIgnoreCase(
                        getResources().getStringArray(R.array.diabetes_type)[0]) ? 1 : 2;
                updateUi(patientData);
                dialog.dismiss();
            });
        });

        saveDataButton.setOnClickListener(v -> {
            // Stores patientData even when no record was loaded at start.
            SharedPrefsUtil.savePatientJson(getContext(), patientData);
            NavHostFragment.findNavController(MyDetailsFragment.this)
                    .navigateUp();
        });
    }

    private void updateUi(LoginRequestResponse patientData) {
        title.setText(patientData.email);
        // A weight of 0 is shown blank like a missing one; height is blank only when null.
        if(patientData.weight != null && patientData.weight != 0) {
            weightValue.setText(patientData.weight + "kg");
        }else {
            weightValue.setText("");
        }
        heightValue.setText(patientData.height != null ? patientData.height + "cm" : "");
        genderValue.setText(patientData.gender);

        String[] diabetesTypes = getResources().getStringArray(R.array.diabetes_type);
        // With no type set, the row keeps its previous text.
        if(patientData.diabetesType != null)
            diabetesTypeValue.setText(diabetesTypes[patientData.diabetesType-1]);

        emergencyNumberValue.setText(patientData.emergencyNumber);

        // BMI = Weight / (Height / 100)ˆ2
        if(patientData.weight != null && patientData.height != null && patientData.weight >= 0 && patientData.height > 0) {
            double bmi = patientData.weight / (Math.pow(patientData.height / 100d, 2));

            bmiValue.setText("BMI\n" + String.format("%.1f", bmi));
            // WEIGHT = BMI * (HEIGHT/100)^2
            double minHealthy = (Math.pow(patientData.height / 100d, 2)) * 18.5d;
            double maxHealthy = (Math.pow(patientData.height / 100d, 2)) * 25d;

            healthyWeightValue.setText(String.format(getString(R.string.helty_weight_label), minHealthy, maxHealthy));
        }else {
            bmiValue.setText(R.string.insufficient_data);
            healthyWeightValue.setText("");
        }

        // Comparing Gson output catches a change to any serialised field, and an edit set back to
        // the stored value hides the button again. With no stored record the original serialises
        // to "null", so any edit shows the button.
        if(new Gson().toJson(patientData).equals(new Gson().toJson(patientOriginal)))
            saveDataButton.setVisibility(View.GONE);

        else saveDataButton.setVisibility(View.VISIBLE);

    }
}
