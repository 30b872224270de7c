/*
 * Wraps the views of the sensor input-search layout, whose root is a ScrollView. They are two
 * EditTexts, several TextViews and ImageViews, a ProgressBar, and the Buttons startCgmButton and
 * tiaoguoCgmButton. inflate builds R.layout.init_cgm_sensor_input_search_frg and passes the root
 * to bind. bind looks up eleven children by id in a fixed order. It either returns an instance
 * with every field set or throws naming the first absent id. Callers hold the binding and reach
 * views through its final public fields, with getRoot giving the ScrollView to attach or display.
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

public final class InitCgmSensorInputSearchFrgBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that class. A layout with another root type
   * fails only after all eleven lookups have passed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Despite the Label suffix this is an EditText, so a plain TextView under factory_id_label would
   * throw ClassCastException in bind.
   */
  @NonNull
  public final EditText factoryIdLabel;

  @NonNull
  public final TextView factoryIdTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Also an EditText. Like factoryIdLabel, it must be an EditText or subclass in the layout.
   */
  @NonNull
  public final EditText sensorIdLabel;

  @NonNull
  public final ImageView sensorImage;

  @NonNull
  public final Button startCgmButton;

  /**
   * A Button looked up under tiaoguo_cgm_button. It is required like startCgmButton, and bind
   * fails if it is absent.
   */
  @NonNull
  public final Button tiaoguoCgmButton;

  @NonNull
  public final TextView transmitterIdLabel;

  /**
   * A separate id, transmitter_id_label1, from transmitterIdLabel. Both must be present for bind
   * to succeed.
   */
  @NonNull
  public final TextView transmitterIdLabel1;

  /**
   * Eleven views plus the root, all checked by bind before this private constructor runs.
   */
  private InitCgmSensorInputSearchFrgBinding(@NonNull ScrollView rootView,
      @NonNull EditText factoryIdLabel, @NonNull TextView factoryIdTitle, @NonNull ImageView ivBack,
      @NonNull ImageView logoImage, @NonNull ProgressBar progressBar,
      @NonNull EditText sensorIdLabel, @NonNull ImageView sensorImage,
      @NonNull Button startCgmButton, @NonNull Button tiaoguoCgmButton,
      @NonNull TextView transmitterIdLabel, @NonNull TextView transmitterIdLabel1) {
    this.rootView = rootView;
    this.factoryIdLabel = factoryIdLabel;
    this.factoryIdTitle = factoryIdTitle;
    this.ivBack = ivBack;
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
  public static InitCgmSensorInputSearchFrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the ScrollView comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitCgmSensorInputSearchFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout's ScrollView itself is returned and then optionally
    // added to the parent. attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.init_cgm_sensor_input_search_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitCgmSensorInputSearchFrgBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      // The first of eleven lookups, all in the same order as the fields. If both factory_id_label
      // and sensor_id_label are absent, only factory_id_label is reported.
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      // The last lookup. Reaching it means the ten earlier ids were all found.
      id = R.id.transmitter_id_label1;
      TextView transmitterIdLabel1 = rootView.findViewById(id);
      if (transmitterIdLabel1 == null) {
        break missingId;
      }

      // All eleven views are non-null at this point. Only the ScrollView cast can still fail.
      return new InitCgmSensorInputSearchFrgBinding((ScrollView) rootView, factoryIdLabel,
          factoryIdTitle, ivBack, logoImage, progressBar, sensorIdLabel, sensorImage,
          startCgmButton, tiaoguoCgmButton, transmitterIdLabel, transmitterIdLabel1);
    }
    // For example, a layout missing start_cgm_button gives a message ending in
    // ":id/start_cgm_button", in the package:type/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
