/*
 * Binds the calibration_fragment_layout, whose root is a ScrollView, to ten typed children. These
 * include the hint and alert texts, an EditText with its units text, a grouping ConstraintLayout,
 * a logo, a progress bar, a send button and a pair of transmitter id text views. inflate produces
 * the tree without attaching, optionally adds it to the parent, and passes the root to bind. bind
 * checks the children in declaration order and stops at the first absent one. It throws with that
 * id's resource name, so a returned binding has no null field.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CalibrationFragmentLayoutBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so any view the caller adds directly must respect the single-child
   * rule of ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView calibrationHint;

  @NonNull
  public final EditText calibrationLabel;

  @NonNull
  public final ConstraintLayout calibrationLabelGroup;

  @NonNull
  public final TextView calibrationLabelUnits;

  @NonNull
  public final TextView calibrationProcessAlert;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sendCalibrationButton;

  @NonNull
  public final TextView transmitterIdLabel;

  @NonNull
  public final TextView transmitterIdTitle;

  /**
   * The ten child parameters follow the field order, and the return in bind supplies them
   * positionally. Reordering one side without the other would assign views to the wrong fields.
   */
  private CalibrationFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView calibrationHint, @NonNull EditText calibrationLabel,
      @NonNull ConstraintLayout calibrationLabelGroup, @NonNull TextView calibrationLabelUnits,
      @NonNull TextView calibrationProcessAlert, @NonNull ImageView logoImage,
      @NonNull ProgressBar progressBar, @NonNull Button sendCalibrationButton,
      @NonNull TextView transmitterIdLabel, @NonNull TextView transmitterIdTitle) {
    this.rootView = rootView;
    this.calibrationHint = calibrationHint;
    this.calibrationLabel = calibrationLabel;
    this.calibrationLabelGroup = calibrationLabelGroup;
    this.calibrationLabelUnits = calibrationLabelUnits;
    this.calibrationProcessAlert = calibrationProcessAlert;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.sendCalibrationButton = sendCalibrationButton;
    this.transmitterIdLabel = transmitterIdLabel;
    this.transmitterIdTitle = transmitterIdTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalibrationFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalibrationFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that attachment happens exactly once, below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.calibration_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrationFragmentLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.calibration_hint;
      TextView calibrationHint = rootView.findViewById(id);
      if (calibrationHint == null) {
        break missingId;
      }

      id = R.id.calibration_label;
      // The generic findViewById result is cast to EditText on assignment. A view of another type
      // with this id throws a ClassCastException instead of breaking to the error path.
      EditText calibrationLabel = rootView.findViewById(id);
      if (calibrationLabel == null) {
        break missingId;
      }

      id = R.id.calibration_label_group;
      ConstraintLayout calibrationLabelGroup = rootView.findViewById(id);
      if (calibrationLabelGroup == null) {
        break missingId;
      }

      id = R.id.calibration_label_units;
      TextView calibrationLabelUnits = rootView.findViewById(id);
      if (calibrationLabelUnits == null) {
        break missingId;
      }

      id = R.id.calibration_process_alert;
      TextView calibrationProcessAlert = rootView.findViewById(id);
      if (calibrationProcessAlert == null) {
        break missingId;
      }

      // logo_image and progress_bar are also used by other layouts. findViewById only searches
      // this root's subtree, so those other layouts do not affect this lookup.
      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_calibration_button;
      Button sendCalibrationButton = rootView.findViewById(id);
      if (sendCalibrationButton == null) {
        break missingId;
      }

      id = R.id.transmitter_id_label;
      TextView transmitterIdLabel = rootView.findViewById(id);
      if (transmitterIdLabel == null) {
        break missingId;
      }

      // This is the last check. A layout missing only transmitter_id_title gets through nine
      // lookups and then reports this id.
      id = R.id.transmitter_id_title;
      TextView transmitterIdTitle = rootView.findViewById(id);
      if (transmitterIdTitle == null) {
        break missingId;
      }

      return new CalibrationFragmentLayoutBinding((ScrollView) rootView, calibrationHint,
          calibrationLabel, calibrationLabelGroup, calibrationLabelUnits, calibrationProcessAlert,
          logoImage, progressBar, sendCalibrationButton, transmitterIdLabel, transmitterIdTitle);
    }
    // id holds the constant from the step that broke. For example, if calibration_label_units and
    // send_calibration_button are both missing, the message names calibration_label_units.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
