/*
 * Binds the activity_privacy_policy layout, whose root is a ConstraintLayout, to an image view and
 * three text views. The no-parent inflate delegates to the three-argument inflate. That method
 * inflates without attaching, optionally adds the result to the parent, and then calls bind. bind
 * checks the four children in declaration order and builds the binding only when all of them are
 * present. Otherwise it turns the id that was last tried into a readable error.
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

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView privacyContainer;

  @NonNull
  public final TextView tvAgreementTitle;

  @NonNull
  public final TextView userTreatyContainer;

  private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull TextView privacyContainer,
      @NonNull TextView tvAgreementTitle, @NonNull TextView userTreatyContainer) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.privacyContainer = privacyContainer;
    this.tvAgreementTitle = tvAgreementTitle;
    this.userTreatyContainer = userTreatyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating rather than by the inflater. Either way, bind then
    // receives the layout's own root view, not the parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.logo_image;
      // findViewById searches the root and all of its descendants. The same logo_image id used by
      // other layouts does not clash, because the lookup is limited to this tree.
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      TextView privacyContainer = rootView.findViewById(id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.tvAgreementTitle;
      TextView tvAgreementTitle = rootView.findViewById(id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      id = R.id.user_treaty_container;
      TextView userTreatyContainer = rootView.findViewById(id);
      if (userTreatyContainer == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, logoImage,
          privacyContainer, tvAgreementTitle, userTreatyContainer);
    }
    // getResourceName returns the full package:type/entry form. For example, when only
    // user_treaty_container is missing, the message ends in id/user_treaty_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
