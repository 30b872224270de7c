/*
 * Binds the account-management layout: a ScrollView root holding a logo card, an arrow image and
 * an account-delete row. It uses the same about_us_* ID constants that the about-us binding uses,
 * but resolves them against this layout's own view tree. inflate creates the tree and bind looks
 * up the four children, throwing if any is missing. Otherwise bind hands them to the private
 * constructor for an instance that never changes.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountManageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutUsArrowRight;

  @NonNull
  public final AppCompatImageView aboutUsLogo;

  @NonNull
  public final CardView aboutUsLogoContainer;

  @NonNull
  public final RelativeLayout accountDeleteLayout;

  /**
   * Private. Only bind creates instances, and only after all four views were found.
   */
  private FragmentAccountManageBinding(@NonNull ScrollView rootView,
      @NonNull ImageView aboutUsArrowRight, @NonNull AppCompatImageView aboutUsLogo,
      @NonNull CardView aboutUsLogoContainer, @NonNull RelativeLayout accountDeleteLayout) {
    this.rootView = rootView;
    this.aboutUsArrowRight = aboutUsArrowRight;
    this.aboutUsLogo = aboutUsLogo;
    this.aboutUsLogoContainer = aboutUsLogoContainer;
    this.accountDeleteLayout = accountDeleteLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes take effect only once the view is
   * added to a container.
   */
  @NonNull
  public static FragmentAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches inside the inflater call. Attaching happens afterwards, through addView, and
   * only when attachToParent is true. A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static FragmentAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups run in order: arrow, logo, logo container, delete row. The first null exits the
   * labeled block, with id naming that view. For example, if account_delete_layout is missing,
   * three lookups succeed and the error names account_delete_layout.
   */
  @NonNull
  public static FragmentAccountManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_us_arrow_right;
      ImageView aboutUsArrowRight = rootView.findViewById(id);
      if (aboutUsArrowRight == null) {
        break missingId;
      }

      id = R.id.about_us_logo;
      AppCompatImageView aboutUsLogo = rootView.findViewById(id);
      if (aboutUsLogo == null) {
        break missingId;
      }

      id = R.id.about_us_logo_container;
      CardView aboutUsLogoContainer = rootView.findViewById(id);
      if (aboutUsLogoContainer == null) {
        break missingId;
      }

      id = R.id.account_delete_layout;
      RelativeLayout accountDeleteLayout = rootView.findViewById(id);
      if (accountDeleteLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentAccountManageBinding((ScrollView) rootView, aboutUsArrowRight, aboutUsLogo,
          aboutUsLogoContainer, accountDeleteLayout);
    }
    // Runs only after a break, turning the last assigned id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
