/*
 * Wraps the sensorid_dialog_layout tree by exposing its root LinearLayout, the AppCompatButton
 * saveSensorIdButton and the EditText sensorIdDialogValue. Both inflate overloads end in bind.
 * bind finds save_sensor_id_button and then sensor_id_dialog_value, and builds the binding only
 * when both exist.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class SensoridDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view with this id must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatButton saveSensorIdButton;

  @NonNull
  public final EditText sensorIdDialogValue;

  private SensoridDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton saveSensorIdButton, @NonNull EditText sensorIdDialogValue) {
    this.rootView = rootView;
    this.saveSensorIdButton = saveSensorIdButton;
    this.sensorIdDialogValue = sensorIdDialogValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensoridDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensoridDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sensorid_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensoridDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being checked, so a break reports that view. If sensor_id_dialog_value is
    // missing, the button lookup has already passed and the message names sensor_id_dialog_value.
    missingId: {
      id = R.id.save_sensor_id_button;
      AppCompatButton saveSensorIdButton = rootView.findViewById(id);
      if (saveSensorIdButton == null) {
        break missingId;
      }

      id = R.id.sensor_id_dialog_value;
      EditText sensorIdDialogValue = rootView.findViewById(id);
      if (sensorIdDialogValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new SensoridDialogLayoutBinding((LinearLayout) rootView, saveSensorIdButton,
          sensorIdDialogValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
