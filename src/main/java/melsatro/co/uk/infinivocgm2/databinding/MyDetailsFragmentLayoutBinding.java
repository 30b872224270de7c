/*
 * Wraps the view tree of R.layout.my_details_fragment_layout and exposes eighteen required child
 * views as typed final fields. Several entries come as a LinearLayout field paired with a TextView
 * field of the same name plus Value (diabetes type, emergency number, gender, height, weight).
 * inflate builds the tree and passes its root to bind. bind looks up every ID in a fixed order and
 * returns a complete binding or throws naming the first ID it could not find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * MyDetails page fragment's view binding.
 */

public final class MyDetailsFragmentLayoutBinding implements ViewBinding {

    /**
     * Root of the layout, cast to LinearLayout by bind; a different root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bmiValue;

    /**
     * Bound as a LinearLayout, separate from the TextView diabetesTypeValue; both IDs must exist
     * for bind to succeed.
     */
    @NonNull
    public final LinearLayout diabetesType;

    @NonNull
    public final TextView diabetesTypeValue;

    @NonNull
    public final LinearLayout editDetails;

    /**
     * Bound as a LinearLayout, separate from the TextView emergencyNumberValue; each has its own
     * required ID.
     */
    @NonNull
    public final LinearLayout emergencyNumber;

    @NonNull
    public final TextView emergencyNumberValue;

    /**
     * Bound as a LinearLayout; the matching text is the separate TextView genderValue.
     */
    @NonNull
    public final LinearLayout gender;

    @NonNull
    public final TextView genderValue;

    @NonNull
    public final TextView healthyWeight;

    /**
     * Typed as a plain ImageView, so a view with this ID of any other class that is not an
     * ImageView fails the lookup's cast.
     */
    @NonNull
    public final ImageView heart;

    /**
     * Bound as a LinearLayout; the matching text is the separate TextView heightValue.
     */
    @NonNull
    public final LinearLayout height;

    @NonNull
    public final TextView heightValue;

    @NonNull
    public final TextView notLoggedIn;

    /**
     * Typed as Button; an AppCompatButton in the layout also satisfies this type because it
     * extends Button.
     */
    @NonNull
    public final Button savePatientData;

    @NonNull
    public final LinearLayout settings;

    @NonNull
    public final TextView title;

    /**
     * Bound as a LinearLayout; the matching text is the separate TextView weightValue.
     */
    @NonNull
    public final LinearLayout weight;

    @NonNull
    public final TextView weightValue;

    /**
     * Private so instances come only from bind, after all eighteen child lookups have returned
     * non-null views.
     */
    private MyDetailsFragmentLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView bmiValue,
            @NonNull LinearLayout diabetesType,
            @NonNull TextView diabetesTypeValue,
            @NonNull LinearLayout editDetails,
            @NonNull LinearLayout emergencyNumber,
            @NonNull TextView emergencyNumberValue,
            @NonNull LinearLayout gender,
            @NonNull TextView genderValue,
            @NonNull TextView healthyWeight,
            @NonNull ImageView heart,
            @NonNull LinearLayout height,
            @NonNull TextView heightValue,
            @NonNull TextView notLoggedIn,
            @NonNull Button savePatientData,
            @NonNull LinearLayout settings,
            @NonNull TextView title,
            @NonNull LinearLayout weight,
            @NonNull TextView weightValue) {

        this.rootView = rootView;
        this.bmiValue = bmiValue;
        this.diabetesType = diabetesType;
        this.diabetesTypeValue = diabetesTypeValue;
        this.editDetails = editDetails;
        this.emergencyNumber = emergencyNumber;
        this.emergencyNumberValue = emergencyNumberValue;
        this.gender = gender;
        this.genderValue = genderValue;
        this.healthyWeight = healthyWeight;
        this.heart = heart;
        this.height = height;
        this.heightValue = heightValue;
        this.notLoggedIn = notLoggedIn;
        this.savePatientData = savePatientData;
        this.settings = settings;
        this.title = title;
        this.weight = weight;
        this.weightValue = weightValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyDetailsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static MyDetailsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always receives the layout root; a requested
        // attachment is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.my_details_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyDetailsFragmentLayoutBinding bind(@NonNull View rootView) {
        // IDs are checked in alphabetical order of their names, from bmi_value to weight_value, so
        // when several are absent the first of them alphabetically is reported.
        int id = R.id.bmi_value;
        TextView bmiValue = rootView.findViewById(id);
        if (bmiValue != null) {
            id = R.id.diabetes_type;
            // findViewById searches the root and its descendants; if a matching view is not of the
            // declared type, the assignment throws ClassCastException instead of reaching the
            // missing-view message.
            LinearLayout diabetesType = rootView.findViewById(id);
            if (diabetesType != null) {
                id = R.id.diabetes_type_value;
                TextView diabetesTypeValue = rootView.findViewById(id);
                if (diabetesTypeValue != null) {
                    id = R.id.edit_details;
                    LinearLayout editDetails = rootView.findViewById(id);
                    if (editDetails != null) {
                        id = R.id.emergency_number;
                        LinearLayout emergencyNumber = rootView.findViewById(id);
                        if (emergencyNumber != null) {
                            id = R.id.emergency_number_value;
                            TextView emergencyNumberValue = rootView.findViewById(id);
                            if (emergencyNumberValue != null) {
                                id = R.id.gender;
                                LinearLayout gender = rootView.findViewById(id);
                                if (gender != null) {
                                    id = R.id.gender_value;
                                    TextView genderValue = rootView.findViewById(id);
                                    if (genderValue != null) {
                                        id = R.id.healthy_weight;
                                        TextView healthyWeight = rootView.findViewById(id);
                                        if (healthyWeight != null) {
                                            id = R.id.heart;
                                            // heart is looked up like the others, so a layout
                                            // without it fails here even though no text is bound
                                            // to it.
                                            ImageView heart = rootView.findViewById(id);
                                            if (heart != null) {
                                                id = R.id.height;
                                                LinearLayout height = rootView.findViewById(id);
                                                if (height != null) {
                                                    id = R.id.height_value;
                                                    TextView heightValue = rootView.findViewById(id);
                                                    if (heightValue != null) {
                                                        id = R.id.not_logged_in;
                                                        TextView notLoggedIn = rootView.findViewById(id);
                                                        if (notLoggedIn != null) {
                                                            id = R.id.save_patient_data;
                                                            // From here on the casts are explicit but behave
                                                            // exactly like the inferred ones above.
                                                            Button savePatientData = (Button)rootView.findViewById(id);
                                                            if (savePatientData != null) {
                                                                id = R.id.settings;
                                                                LinearLayout settings = (LinearLayout)rootView.findViewById(id);
                                                                if (settings != null) {
                                                                    id = R.id.title;
                                                                    TextView title = (TextView)rootView.findViewById(id);
                                                                    if (title != null) {
                                                                        id = R.id.weight;
                                                                        LinearLayout weight = (LinearLayout)rootView.findViewById(id);
                                                                        if (weight != null) {
                                                                            id = R.id.weight_value;
                                                                            TextView weightValue = (TextView)rootView.findViewById(id);
                                                                            if (weightValue != null) {
                                                                                // Reached only when all eighteen lookups succeeded;
                                                                                // every field of the result is therefore non-null.
                                                                                return new MyDetailsFragmentLayoutBinding((LinearLayout) rootView,
                                                                                        bmiValue, diabetesType, diabetesTypeValue, editDetails,
                                                                                        emergencyNumber, emergencyNumberValue, gender, genderValue,
                                                                                        healthyWeight, heart, height, heightValue, notLoggedIn,
                                                                                        savePatientData, settings, title, weight, weightValue);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every ID through height_value is found but not_logged_in is missing, id
        // still equals R.id.not_logged_in and the exception message ends with that resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
