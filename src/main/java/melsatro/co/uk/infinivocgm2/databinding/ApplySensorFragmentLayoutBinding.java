/*
 * Binds the apply_sensor_fragment_layout, a ConstraintLayout root, to a text label and an image
 * view. inflate inflates without attaching, adds the view to the parent only if asked, and hands
 * the root to bind. bind checks label first and logo_image second. It returns a binding only when
 * both are found and otherwise throws with the missing id's name.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ApplySensorFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView logoImage;

  /**
   * The constructor is private, so instances come only from bind, with both children already
   * checked.
   */
  private ApplySensorFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.label = label;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplySensorFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplySensorFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, the layout is attached at most once, by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.apply_sensor_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplySensorFragmentLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // This step runs only after label was found. If both views are absent, the error therefore
      // names label, not logo_image.
      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout fails here with a
      // ClassCastException after both child checks have passed.
      return new ApplySensorFragmentLayoutBinding((ConstraintLayout) rootView, label, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
