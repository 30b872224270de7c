/*
 * Builds a binding over sensor_id_layout whose root is a ScrollView and which exposes ten child
 * views. These are two EditTexts, three TextViews, two ImageViews, a ProgressBar and two Buttons.
 * Callers get an instance from inflate, which inflates the layout and calls bind, or from bind on
 * an already inflated tree. bind looks up the ten ids in a fixed order and constructs the binding
 * only when every view exists, so every public field is non-null.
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
import androidx.viewbinding.ViewBinding;

public final class SensorIdLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as EditText, not TextView, so callers can read and change the entered text.
   */
  @NonNull
  public final EditText factoryIdLabel;

  @NonNull
  public final TextView factoryIdTitle;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Also an EditText, separate from factoryIdLabel, with its own sensor_id_label id.
   */
  @NonNull
  public final EditText sensorIdLabel;

  @NonNull
  public final ImageView sensorImage;

  @NonNull
  public final Button startCgmButton;

  @NonNull
  public final Button tiaoguoCgmButton;

  @NonNull
  public final TextView transmitterIdLabel;

  /**
   * A distinct view from transmitterIdLabel, bound through its own id transmitter_id_label1.
   */
  @NonNull
  public final TextView transmitterIdLabel1;

  /**
   * Private, so instances exist only through bind after all ten lookups have succeeded.
   */
  private SensorIdLayoutBinding(@NonNull ScrollView rootView, @NonNull EditText factoryIdLabel,
      @NonNull TextView factoryIdTitle, @NonNull ImageView logoImage,
      @NonNull ProgressBar progressBar, @NonNull EditText sensorIdLabel,
      @NonNull ImageView sensorImage, @NonNull Button startCgmButton,
      @NonNull Button tiaoguoCgmButton, @NonNull TextView transmitterIdLabel,
      @NonNull TextView transmitterIdLabel1) {
    this.rootView = rootView;
    this.factoryIdLabel = factoryIdLabel;
    this.factoryIdTitle = factoryIdTitle;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.sensorIdLabel = sensorIdLabel;
    this.sensorImage = sensorImage;
    this.startCgmButton = startCgmButton;
    this.tiaoguoCgmButton = tiaoguoCgmButton;
    this.transmitterIdLabel = transmitterIdLabel;
    this.transmitterIdLabel1 = transmitterIdLabel1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorIdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the ScrollView root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorIdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false; attaching happens through addView, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sensor_id_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorIdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the ten lookups, so a break leaves it on the first missing view. If
    // factory_id_label and factory_id_title exist but logo_image does not, the message names
    // logo_image, and progress_bar through transmitter_id_label1 are never searched.
    missingId: {
      id = R.id.factory_id_label;
      EditText factoryIdLabel = rootView.findViewById(id);
      if (factoryIdLabel == null) {
        break missingId;
      }

      id = R.id.factory_id_title;
      TextView factoryIdTitle = rootView.findViewById(id);
      if (factoryIdTitle == null) {
        break missingId;
      }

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

      id = R.id.sensor_id_label;
      EditText sensorIdLabel = rootView.findViewById(id);
      if (sensorIdLabel == null) {
        break missingId;
      }

      id = R.id.sensor_image;
      ImageView sensorImage = rootView.findViewById(id);
      if (sensorImage == null) {
        break missingId;
      }

      id = R.id.start_cgm_button;
      Button startCgmButton = rootView.findViewById(id);
      if (startCgmButton == null) {
        break missingId;
      }

      id = R.id.tiaoguo_cgm_button;
      Button tiaoguoCgmButton = rootView.findViewById(id);
      if (tiaoguoCgmButton == null) {
        break missingId;
      }

      id = R.id.transmitter_id_label;
      TextView transmitterIdLabel = rootView.findViewById(id);
      if (transmitterIdLabel == null) {
        break missingId;
      }

      id = R.id.transmitter_id_label1;
      TextView transmitterIdLabel1 = rootView.findViewById(id);
      if (transmitterIdLabel1 == null) {
        break missingId;
      }

      // Reached only after all ten lookups; the cast throws ClassCastException if the root is not
      // a ScrollView.
      return new SensorIdLayoutBinding((ScrollView) rootView, factoryIdLabel, factoryIdTitle,
          logoImage, progressBar, sensorIdLabel, sensorImage, startCgmButton, tiaoguoCgmButton,
          transmitterIdLabel, transmitterIdLabel1);
    }
    // getResourceName maps the int id to a package:type/entry string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
