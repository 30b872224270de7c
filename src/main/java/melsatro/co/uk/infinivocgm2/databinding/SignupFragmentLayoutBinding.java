/*
 * Binds the signup screen layout to typed references. inflate creates the signup_fragment_layout
 * tree under a ScrollView root, and bind looks up eleven required views: the country spinner, the
 * name, email and mobile fields, the logo, both register buttons, the error text, and the treaty
 * checkbox with its label. The private constructor then stores them. The binding holds no
 * listeners or state beyond these references, and getRoot hands the ScrollView to the caller.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SignupFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * debugRegisterButton is required like every other field, so bind throws if the layout leaves it
   * out.
   */
  @NonNull
  public final Button debugRegisterButton;

  @NonNull
  public final Spinner formCountry;

  @NonNull
  public final EditText formEmail;

  @NonNull
  public final EditText formFirstName;

  @NonNull
  public final EditText formLastName;

  @NonNull
  public final EditText formMobileNumber;

  @NonNull
  public final ImageView ivLogo;

  /**
   * registerButton is typed as MaterialButton while debugRegisterButton is a plain Button. A
   * MaterialButton is itself a Button, so the narrower type only limits which view may carry this
   * id.
   */
  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextView registrationError;

  @NonNull
  public final CheckBox userTreatyCheckbox;

  @NonNull
  public final TextView userTreatyLable;

  /**
   * Several parameters share a type, for instance the four EditText fields, so the argument order
   * in bind must follow this list exactly or the wrong field is bound without a compile error.
   */
  private SignupFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button debugRegisterButton, @NonNull Spinner formCountry,
      @NonNull EditText formEmail, @NonNull EditText formFirstName, @NonNull EditText formLastName,
      @NonNull EditText formMobileNumber, @NonNull ImageView ivLogo,
      @NonNull MaterialButton registerButton, @NonNull TextView registrationError,
      @NonNull CheckBox userTreatyCheckbox, @NonNull TextView userTreatyLable) {
    this.rootView = rootView;
    this.debugRegisterButton = debugRegisterButton;
    this.formCountry = formCountry;
    this.formEmail = formEmail;
    this.formFirstName = formFirstName;
    this.formLastName = formLastName;
    this.formMobileNumber = formMobileNumber;
    this.ivLogo = ivLogo;
    this.registerButton = registerButton;
    this.registrationError = registrationError;
    this.userTreatyCheckbox = userTreatyCheckbox;
    this.userTreatyLable = userTreatyLable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's ScrollView root rather than the
    // parent. The manual addView then attaches it, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.signup_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step stores id first, so a break leaves it set to the failing view. With form_email
      // missing, for example, the two earlier lookups pass, id holds R.id.form_email, and the
      // exception names that entry.
      id = R.id.debug_register_button;
      Button debugRegisterButton = rootView.findViewById(id);
      if (debugRegisterButton == null) {
        break missingId;
      }

      id = R.id.form_country;
      Spinner formCountry = rootView.findViewById(id);
      if (formCountry == null) {
        break missingId;
      }

      id = R.id.form_email;
      EditText formEmail = rootView.findViewById(id);
      if (formEmail == null) {
        break missingId;
      }

      id = R.id.form_first_name;
      EditText formFirstName = rootView.findViewById(id);
      if (formFirstName == null) {
        break missingId;
      }

      id = R.id.form_last_name;
      EditText formLastName = rootView.findViewById(id);
      if (formLastName == null) {
        break missingId;
      }

      id = R.id.form_mobile_number;
      EditText formMobileNumber = rootView.findViewById(id);
      if (formMobileNumber == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registration_error;
      TextView registrationError = rootView.findViewById(id);
      if (registrationError == null) {
        break missingId;
      }

      id = R.id.user_treaty_checkbox;
      CheckBox userTreatyCheckbox = rootView.findViewById(id);
      if (userTreatyCheckbox == null) {
        break missingId;
      }

      id = R.id.user_treaty_lable;
      TextView userTreatyLable = rootView.findViewById(id);
      if (userTreatyLable == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all eleven lookups have passed, so a root of another
      // type fails here with ClassCastException instead of a missing-view message.
      return new SignupFragmentLayoutBinding((ScrollView) rootView, debugRegisterButton,
          formCountry, formEmail, formFirstName, formLastName, formMobileNumber, ivLogo,
          registerButton, registrationError, userTreatyCheckbox, userTreatyLable);
    }
    // getResourceName gives the package:type/entry form of the id, and throws
    // Resources.NotFoundException if these resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
