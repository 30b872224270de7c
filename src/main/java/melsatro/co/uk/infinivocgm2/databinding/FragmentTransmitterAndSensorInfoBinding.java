/*
 * Binds the transmitter and sensor info screen: a ScrollView holding a ConstraintLayout Barrier
 * and fourteen TextViews. These are section titles, label/value pairs for firmware, serial number,
 * sensor ID and sensor start, plus the change-sensor, pair-transmitter, remaining-usage and
 * start-date texts. inflate builds the view tree and calls bind. bind resolves all fifteen
 * children by ID and passes them to the private constructor, throwing as soon as one is missing.
 * The object holds references only and sets no text or listeners.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

public final class FragmentTransmitterAndSensorInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions views against the outermost edge of a
   * set of referenced views. It draws nothing, but bind still requires it, so a layout without
   * barrier1 makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final TextView changeSensor;

  @NonNull
  public final TextView firmwareLabel;

  @NonNull
  public final TextView firmwareValue;

  @NonNull
  public final TextView pairTransmitter;

  @NonNull
  public final TextView remainingUsage;

  @NonNull
  public final TextView sensorIdLabel;

  @NonNull
  public final TextView sensorIdValue;

  @NonNull
  public final TextView sensorStartedLabel;

  @NonNull
  public final TextView sensorStartedValue;

  @NonNull
  public final TextView sensorTitle;

  @NonNull
  public final TextView serialNumberLabel;

  @NonNull
  public final TextView serialNumberValue;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView transmitterTitle;

  /**
   * Private. bind is the only caller, and it passes fifteen views it has already checked for null.
   */
  private FragmentTransmitterAndSensorInfoBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrier1, @NonNull TextView changeSensor, @NonNull TextView firmwareLabel,
      @NonNull TextView firmwareValue, @NonNull TextView pairTransmitter,
      @NonNull TextView remainingUsage, @NonNull TextView sensorIdLabel,
      @NonNull TextView sensorIdValue, @NonNull TextView sensorStartedLabel,
      @NonNull TextView sensorStartedValue, @NonNull TextView sensorTitle,
      @NonNull TextView serialNumberLabel, @NonNull TextView serialNumberValue,
      @NonNull TextView startDate, @NonNull TextView transmitterTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.changeSensor = changeSensor;
    this.firmwareLabel = firmwareLabel;
    this.firmwareValue = firmwareValue;
    this.pairTransmitter = pairTransmitter;
    this.remainingUsage = remainingUsage;
    this.sensorIdLabel = sensorIdLabel;
    this.sensorIdValue = sensorIdValue;
    this.sensorStartedLabel = sensorStartedLabel;
    this.sensorStartedValue = sensorStartedValue;
    this.sensorTitle = sensorTitle;
    this.serialNumberLabel = serialNumberLabel;
    this.serialNumberValue = serialNumberValue;
    this.startDate = startDate;
    this.transmitterTitle = transmitterTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The layout_ attributes on the root element yield no layout params
   * until the view is placed in a container.
   */
  @NonNull
  public static FragmentTransmitterAndSensorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The parent only supplies layout params, and addView
   * attaches afterwards when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentTransmitterAndSensorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transmitter_and_sensor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so when a lookup returns null the break leaves id naming
   * that view. For example, if sensor_id_value is missing, the first seven lookups (barrier
   * through sensor_id_label) succeed, the eighth fails, and the message names sensor_id_value. The
   * remaining seven lookups are skipped.
   */
  @NonNull
  public static FragmentTransmitterAndSensorInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById checks the root and all its descendants, so views nested inside inner layouts
      // are found. If two views share an ID, the first one met while searching is returned.
      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.change_sensor;
      TextView changeSensor = rootView.findViewById(id);
      if (changeSensor == null) {
        break missingId;
      }

      id = R.id.firmware_label;
      TextView firmwareLabel = rootView.findViewById(id);
      if (firmwareLabel == null) {
        break missingId;
      }

      id = R.id.firmware_value;
      TextView firmwareValue = rootView.findViewById(id);
      if (firmwareValue == null) {
        break missingId;
      }

      id = R.id.pair_transmitter;
      TextView pairTransmitter = rootView.findViewById(id);
      if (pairTransmitter == null) {
        break missingId;
      }

      id = R.id.remaining_usage;
      TextView remainingUsage = rootView.findViewById(id);
      if (remainingUsage == null) {
        break missingId;
      }

      id = R.id.sensor_id_label;
      TextView sensorIdLabel = rootView.findViewById(id);
      if (sensorIdLabel == null) {
        break missingId;
      }

      id = R.id.sensor_id_value;
      TextView sensorIdValue = rootView.findViewById(id);
      if (sensorIdValue == null) {
        break missingId;
      }

      id = R.id.sensor_started_label;
      TextView sensorStartedLabel = rootView.findViewById(id);
      if (sensorStartedLabel == null) {
        break missingId;
      }

      id = R.id.sensor_started_value;
      TextView sensorStartedValue = rootView.findViewById(id);
      if (sensorStartedValue == null) {
        break missingId;
      }

      id = R.id.sensor_title;
      TextView sensorTitle = rootView.findViewById(id);
      if (sensorTitle == null) {
        break missingId;
      }

      id = R.id.serial_number_label;
      TextView serialNumberLabel = rootView.findViewById(id);
      if (serialNumberLabel == null) {
        break missingId;
      }

      id = R.id.serial_number_value;
      TextView serialNumberValue = rootView.findViewById(id);
      if (serialNumberValue == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.transmitter_title;
      TextView transmitterTitle = rootView.findViewById(id);
      if (transmitterTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView. Another root type fails with ClassCastException at this
      // cast.
      return new FragmentTransmitterAndSensorInfoBinding((ScrollView) rootView, barrier1,
          changeSensor, firmwareLabel, firmwareValue, pairTransmitter, remainingUsage,
          sensorIdLabel, sensorIdValue, sensorStartedLabel, sensorStartedValue, sensorTitle,
          serialNumberLabel, serialNumberValue, startDate, transmitterTitle);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
