/*
 * Holds references to the agreement screen's title text, content text, back image and top bar, all
 * under a ConstraintLayout root. Both inflate overloads lead into bind, which resolves the four
 * children by ID and throws as soon as one is absent. A built instance never changes its
 * references.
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

public final class FragmentAcceptAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementContentContainer;

  @NonNull
  public final ImageView topBackImage;

  @NonNull
  public final ConstraintLayout topViewLayout;

  @NonNull
  public final TextView tvAgreementTitle;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private FragmentAcceptAgreementLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementContentContainer, @NonNull ImageView topBackImage,
      @NonNull ConstraintLayout topViewLayout, @NonNull TextView tvAgreementTitle) {
    this.rootView = rootView;
    this.agreementContentContainer = agreementContentContainer;
    this.topBackImage = topBackImage;
    this.topViewLayout = topViewLayout;
    this.tvAgreementTitle = tvAgreementTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. The root element's layout_ attributes are not applied until
   * a caller adds the view somewhere.
   */
  @NonNull
  public static FragmentAcceptAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. In
   * that case parent must be non-null.
   */
  @NonNull
  public static FragmentAcceptAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accept_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so when a lookup returns null the break leaves id naming
   * that view. For example, a layout missing top_view_layout passes the first two lookups and
   * reports top_view_layout. tvAgreementTitle is then never searched.
   */
  @NonNull
  public static FragmentAcceptAgreementLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreementContentContainer;
      TextView agreementContentContainer = rootView.findViewById(id);
      if (agreementContentContainer == null) {
        break missingId;
      }

      id = R.id.top_back_image;
      ImageView topBackImage = rootView.findViewById(id);
      if (topBackImage == null) {
        break missingId;
      }

      id = R.id.top_view_layout;
      ConstraintLayout topViewLayout = rootView.findViewById(id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.tvAgreementTitle;
      TextView tvAgreementTitle = rootView.findViewById(id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. Any other root type fails here with
      // ClassCastException.
      return new FragmentAcceptAgreementLayoutBinding((ConstraintLayout) rootView,
          agreementContentContainer, topBackImage, topViewLayout, tvAgreementTitle);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
