/*
 * Wraps ten required views of the iris_cgm_setup_fragment_layout layout, rooted in a ScrollView,
 * in final typed fields. The inflate overloads produce the tree and pass it to bind. Bind resolves
 * each ID in turn and throws a NullPointerException naming the first missing one. The root is cast
 * only after all ten are found, and callers already holding the inflated root may call bind on it
 * directly.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class IrisCgmSetupFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout cgmIdGroup;

  @NonNull
  public final EditText cgmIdLabel;

  @NonNull
  public final TextView cgmIdPrefix;

  @NonNull
  public final EditText cgmPinEdit;

  @NonNull
  public final TextView cgmPinLabel;

  @NonNull
  public final ImageView logoImage;

  /**
   * Typed as MaterialButton, so a plain Button carrying save_button in the layout fails its
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView transmitterIdLabel;

  @NonNull
  public final TextView transmitterIdTitle;

  @NonNull
  public final TextView transmitterPinHelp;

  /**
   * Private: the only route to an instance is bind, after every lookup has succeeded.
   */
  private IrisCgmSetupFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout cgmIdGroup, @NonNull EditText cgmIdLabel,
      @NonNull TextView cgmIdPrefix, @NonNull EditText cgmPinEdit, @NonNull TextView cgmPinLabel,
      @NonNull ImageView logoImage, @NonNull MaterialButton saveButton,
      @NonNull TextView transmitterIdLabel, @NonNull TextView transmitterIdTitle,
      @NonNull TextView transmitterPinHelp) {
    this.rootView = rootView;
    this.cgmIdGroup = cgmIdGroup;
    this.cgmIdLabel = cgmIdLabel;
    this.cgmIdPrefix = cgmIdPrefix;
    this.cgmPinEdit = cgmPinEdit;
    this.cgmPinLabel = cgmPinLabel;
    this.logoImage = logoImage;
    this.saveButton = saveButton;
    this.transmitterIdLabel = transmitterIdLabel;
    this.transmitterIdTitle = transmitterIdTitle;
    this.transmitterPinHelp = transmitterPinHelp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IrisCgmSetupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IrisCgmSetupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when parent is given, so layout parameters come from parent while
    // attaching is left to the addView below. attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.iris_cgm_setup_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IrisCgmSetupFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cgm_id_group;
      ConstraintLayout cgmIdGroup = rootView.findViewById(id);
      if (cgmIdGroup == null) {
        break missingId;
      }

      id = R.id.cgm_id_label;
      EditText cgmIdLabel = rootView.findViewById(id);
      if (cgmIdLabel == null) {
        break missingId;
      }

      id = R.id.cgm_id_prefix;
      TextView cgmIdPrefix = rootView.findViewById(id);
      if (cgmIdPrefix == null) {
        break missingId;
      }

      id = R.id.cgm_pin_edit;
      EditText cgmPinEdit = rootView.findViewById(id);
      if (cgmPinEdit == null) {
        break missingId;
      }

      id = R.id.cgm_pin_label;
      TextView cgmPinLabel = rootView.findViewById(id);
      if (cgmPinLabel == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.transmitter_id_label;
      TextView transmitterIdLabel = rootView.findViewById(id);
      if (transmitterIdLabel == null) {
        break missingId;
      }

      id = R.id.transmitter_id_title;
      TextView transmitterIdTitle = rootView.findViewById(id);
      if (transmitterIdTitle == null) {
        break missingId;
      }

      id = R.id.transmitter_pin_help;
      TextView transmitterPinHelp = rootView.findViewById(id);
      if (transmitterPinHelp == null) {
        break missingId;
      }

      // The ScrollView cast happens last, so a root of another type throws a ClassCastException
      // only once every ID has been found.
      return new IrisCgmSetupFragmentLayoutBinding((ScrollView) rootView, cgmIdGroup, cgmIdLabel,
          cgmIdPrefix, cgmPinEdit, cgmPinLabel, logoImage, saveButton, transmitterIdLabel,
          transmitterIdTitle, transmitterPinHelp);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message;
    // for example, a missing save_button yields a name ending in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
