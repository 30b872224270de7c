/*
 * Binds the startup_settings_fragment_layout tree, rooted at a LinearLayout, exposing an ImageView
 * and a FrameLayout. inflate feeds bind, which looks up both children by id. It returns a binding
 * only when both exist and otherwise throws with the missing id's resource name.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class StartupSettingsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout settingsFragmentWrapper;

  private StartupSettingsFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView logoImage, @NonNull FrameLayout settingsFragmentWrapper) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.settingsFragmentWrapper = settingsFragmentWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.startup_settings_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupSettingsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run logo_image first, then settings_fragment_wrapper, so if both are missing the
    // error names logo_image.
    missingId: {
      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.settings_fragment_wrapper;
      FrameLayout settingsFragmentWrapper = rootView.findViewById(id);
      if (settingsFragmentWrapper == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so both children may sit at any depth,
      // but the root itself must be a LinearLayout for this cast.
      return new StartupSettingsFragmentLayoutBinding((LinearLayout) rootView, logoImage,
          settingsFragmentWrapper);
    }
    // Reached only by a break, so id refers to a view for which findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
