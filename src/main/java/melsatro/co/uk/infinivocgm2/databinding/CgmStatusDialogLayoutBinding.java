/*
 * Holds typed references to the root LinearLayout and ten required children of the
 * cgm_status_dialog_layout layout: nine TextViews and one AppCompatButton. The inflate overloads
 * build the view tree and hand its root to bind. bind looks each child up by id in a fixed order
 * and constructs the binding only when all of them are found. Every field is final and public and
 * is set once in the private constructor. A binding therefore always refers to a single tree, and
 * callers read or update its views directly.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class CgmStatusDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cgmStatusConnection;

  @NonNull
  public final TextView cgmStatusDaysRemaining;

  @NonNull
  public final TextView cgmStatusFactoryId;

  @NonNull
  public final TextView cgmStatusLastCalibration;

  @NonNull
  public final TextView cgmStatusSensorCurrent;

  @NonNull
  public final TextView cgmStatusSensorId;

  @NonNull
  public final TextView cgmStatusSensorStarted;

  @NonNull
  public final TextView cgmStatusTransmitterId;

  @NonNull
  public final AppCompatButton closeDialogButton;

  @NonNull
  public final TextView sensorQuite;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument reaches
   * here as null.
   */
  private CgmStatusDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cgmStatusConnection, @NonNull TextView cgmStatusDaysRemaining,
      @NonNull TextView cgmStatusFactoryId, @NonNull TextView cgmStatusLastCalibration,
      @NonNull TextView cgmStatusSensorCurrent, @NonNull TextView cgmStatusSensorId,
      @NonNull TextView cgmStatusSensorStarted, @NonNull TextView cgmStatusTransmitterId,
      @NonNull AppCompatButton closeDialogButton, @NonNull TextView sensorQuite) {
    this.rootView = rootView;
    this.cgmStatusConnection = cgmStatusConnection;
    this.cgmStatusDaysRemaining = cgmStatusDaysRemaining;
    this.cgmStatusFactoryId = cgmStatusFactoryId;
    this.cgmStatusLastCalibration = cgmStatusLastCalibration;
    this.cgmStatusSensorCurrent = cgmStatusSensorCurrent;
    this.cgmStatusSensorId = cgmStatusSensorId;
    this.cgmStatusSensorStarted = cgmStatusSensorStarted;
    this.cgmStatusTransmitterId = cgmStatusTransmitterId;
    this.closeDialogButton = closeDialogButton;
    this.sensorQuite = sensorQuite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmStatusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root have no container to be resolved
    // against, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmStatusDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the inflated root itself. Passing the parent still
    // lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.cgm_status_dialog_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmStatusDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A break on the first null skips every later lookup. If several views are missing, only the
    // earliest one in this order is reported.
    missingId: {
      id = R.id.cgm_status_connection;
      // findViewById searches rootView and its descendants, so each id only has to be found
      // somewhere inside this tree.
      TextView cgmStatusConnection = rootView.findViewById(id);
      if (cgmStatusConnection == null) {
        break missingId;
      }

      id = R.id.cgm_status_days_remaining;
      TextView cgmStatusDaysRemaining = rootView.findViewById(id);
      if (cgmStatusDaysRemaining == null) {
        break missingId;
      }

      id = R.id.cgm_status_factory_id;
      TextView cgmStatusFactoryId = rootView.findViewById(id);
      if (cgmStatusFactoryId == null) {
        break missingId;
      }

      id = R.id.cgm_status_last_calibration;
      TextView cgmStatusLastCalibration = rootView.findViewById(id);
      if (cgmStatusLastCalibration == null) {
        break missingId;
      }

      id = R.id.cgm_status_sensor_current;
      TextView cgmStatusSensorCurrent = rootView.findViewById(id);
      if (cgmStatusSensorCurrent == null) {
        break missingId;
      }

      id = R.id.cgm_status_sensor_id;
      TextView cgmStatusSensorId = rootView.findViewById(id);
      if (cgmStatusSensorId == null) {
        break missingId;
      }

      id = R.id.cgm_status_sensor_started;
      TextView cgmStatusSensorStarted = rootView.findViewById(id);
      if (cgmStatusSensorStarted == null) {
        break missingId;
      }

      id = R.id.cgm_status_transmitter_id;
      TextView cgmStatusTransmitterId = rootView.findViewById(id);
      if (cgmStatusTransmitterId == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      AppCompatButton closeDialogButton = rootView.findViewById(id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.sensor_quite;
      TextView sensorQuite = rootView.findViewById(id);
      if (sensorQuite == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. If the root is not a LinearLayout, the
      // cast throws ClassCastException.
      return new CgmStatusDialogLayoutBinding((LinearLayout) rootView, cgmStatusConnection,
          cgmStatusDaysRemaining, cgmStatusFactoryId, cgmStatusLastCalibration,
          cgmStatusSensorCurrent, cgmStatusSensorId, cgmStatusSensorStarted, cgmStatusTransmitterId,
          closeDialogButton, sensorQuite);
    }
    // This is reached only through a break. getResourceName turns the int id into its full
    // resource name. For example, a missing close button produces a message ending in
    // id/close_dialog_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
