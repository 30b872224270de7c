/*
 * Holds typed references to the sensor_warmup_fragment_layout views: the root ConstraintLayout,
 * four TextViews, the Button goToHomescreen, the ImageView logoImage and the CircularProgressBar
 * warmupProgress from the budiyev circularprogressbar library. An inflate overload creates the
 * tree and passes it to bind. bind checks seven ids in a fixed order and returns a binding only
 * when all of them resolve, otherwise it throws NullPointerException naming the first missing one.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

public final class SensorWarmupFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final Button goToHomescreen;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView minutesLeftBig;

  @NonNull
  public final TextView transmitterIdLabel;

  @NonNull
  public final TextView transmitterIdTitle;

  /**
   * Typed as CircularProgressBar from the imported library, so the view with id warmup_progress
   * must be of that class for the lookup to yield it.
   */
  @NonNull
  public final CircularProgressBar warmupProgress;

  /**
   * Private, so every public field is set only by bind after a successful lookup.
   */
  private SensorWarmupFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionStatus, @NonNull Button goToHomescreen,
      @NonNull ImageView logoImage, @NonNull TextView minutesLeftBig,
      @NonNull TextView transmitterIdLabel, @NonNull TextView transmitterIdTitle,
      @NonNull CircularProgressBar warmupProgress) {
    this.rootView = rootView;
    this.connectionStatus = connectionStatus;
    this.goToHomescreen = goToHomescreen;
    this.logoImage = logoImage;
    this.minutesLeftBig = minutesLeftBig;
    this.transmitterIdLabel = transmitterIdLabel;
    this.transmitterIdTitle = transmitterIdTitle;
    this.warmupProgress = warmupProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorWarmupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is returned unparented and its XML layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorWarmupFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; addView below attaches instead,
    // so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.sensor_warmup_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorWarmupFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go connection_status, go_to_homescreen, logo_image, minutes_left_big,
    // transmitter_id_label, transmitter_id_title, warmup_progress. A break leaves id on the failed
    // one; if minutes_left_big is absent, three checks have passed and the last three ids are
    // never searched.
    missingId: {
      id = R.id.connection_status;
      TextView connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.go_to_homescreen;
      Button goToHomescreen = rootView.findViewById(id);
      if (goToHomescreen == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.minutes_left_big;
      TextView minutesLeftBig = rootView.findViewById(id);
      if (minutesLeftBig == null) {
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

      id = R.id.warmup_progress;
      CircularProgressBar warmupProgress = rootView.findViewById(id);
      if (warmupProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new SensorWarmupFragmentLayoutBinding((ConstraintLayout) rootView, connectionStatus,
          goToHomescreen, logoImage, minutesLeftBig, transmitterIdLabel, transmitterIdTitle,
          warmupProgress);
    }
    // The numeric id is turned into its package:type/entry name so the thrown message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
