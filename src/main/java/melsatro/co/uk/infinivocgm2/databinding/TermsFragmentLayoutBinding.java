/*
 * Binds the terms_fragment_layout tree, rooted at a LinearLayout, to an ImageView, a CheckBox and
 * a TextView. inflate produces the tree and bind resolves the three children by id. bind returns a
 * binding only when all three are found and otherwise throws with the first missing id's name.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TermsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsContainer;

  /**
   * Reached only from bind once all three views are found, so none of the stored fields is null.
   */
  private TermsFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull CheckBox termsCheckbox, @NonNull TextView termsContainer) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.termsCheckbox = termsCheckbox;
    this.termsContainer = termsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookup order is logo_image, terms_checkbox, terms_container. If the checkbox and container
    // were both absent, the message would name terms_checkbox, because the search stops at the
    // first null.
    missingId: {
      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      CheckBox termsCheckbox = rootView.findViewById(id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_container;
      TextView termsContainer = rootView.findViewById(id);
      if (termsContainer == null) {
        break missingId;
      }

      return new TermsFragmentLayoutBinding((LinearLayout) rootView, logoImage, termsCheckbox,
          termsContainer);
    }
    // Every break leaves id on the lookup that returned null, so the name resolved here matches
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
