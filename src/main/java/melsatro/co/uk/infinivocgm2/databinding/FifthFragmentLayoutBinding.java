/*
 * Wraps fifth_fragment_layout, whose root is a ScrollView, and exposes its checkbox, button,
 * progress bar, two text views and two image views as typed final fields. Either inflate overload
 * inflates the layout and hands the root to bind. bind resolves every view in a fixed order, then
 * either constructs the instance or throws a NullPointerException naming the first id not found.
 * Because the constructor is private and only bind feeds it, a caller holding an instance can use
 * any field without null checks.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FifthFragmentLayoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so callers of getRoot need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox enableSimulationMode;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Button startCgmButton;

  @NonNull
  public final TextView transmitterIdTitle;

  private FifthFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox enableSimulationMode, @NonNull TextView errorMessage,
      @NonNull ImageView logoImage, @NonNull ProgressBar progressBar,
      @NonNull ImageView secondImage, @NonNull Button startCgmButton,
      @NonNull TextView transmitterIdTitle) {
    this.rootView = rootView;
    this.enableSimulationMode = enableSimulationMode;
    this.errorMessage = errorMessage;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.secondImage = secondImage;
    this.startCgmButton = startCgmButton;
    this.transmitterIdTitle = transmitterIdTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FifthFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FifthFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching is done just below instead, so
    // bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fifth_fragment_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are shared resource constants, so logo_image is the same id that other layouts use.
   * The lookup stays confined to this rootView and its descendants.
   */
  @NonNull
  public static FifthFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for reporting. With enable_simulation_mode and transmitter_id_title
      // both missing, the message names enable_simulation_mode.
      id = R.id.enable_simulation_mode;
      CheckBox enableSimulationMode = rootView.findViewById(id);
      if (enableSimulationMode == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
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

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.start_cgm_button;
      Button startCgmButton = rootView.findViewById(id);
      if (startCgmButton == null) {
        break missingId;
      }

      id = R.id.transmitter_id_title;
      TextView transmitterIdTitle = rootView.findViewById(id);
      if (transmitterIdTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ScrollView.
      return new FifthFragmentLayoutBinding((ScrollView) rootView, enableSimulationMode, errorMessage,
          logoImage, progressBar, secondImage, startCgmButton, transmitterIdTitle);
    }
    // id still holds the failed lookup here, because each check assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
