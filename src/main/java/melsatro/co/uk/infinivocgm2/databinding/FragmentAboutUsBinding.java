/*
 * Wraps the about-us layout, whose root is a ScrollView, and keeps direct references to its logo
 * card, its feedback, policy and terms rows, and three arrow images. Callers can inflate the
 * layout with either inflate overload, or pass an already inflated view to bind. Both routes end
 * in bind, which looks up each child by ID and hands them all to the private constructor. The
 * resulting object never changes, and getRoot returns the view a fragment shows.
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

public final class FragmentAboutUsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. The child view fields below are public final and are set once,
   * in the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutUsArrowRight;

  @NonNull
  public final RelativeLayout aboutUsFeedback;

  @NonNull
  public final AppCompatImageView aboutUsLogo;

  @NonNull
  public final CardView aboutUsLogoContainer;

  @NonNull
  public final RelativeLayout aboutUsPolicyLayout;

  @NonNull
  public final RelativeLayout aboutUsTermsUseLayout;

  @NonNull
  public final ImageView feedbackArrowRight;

  @NonNull
  public final ImageView policyArrowRight;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the eight
   * views is null.
   */
  private FragmentAboutUsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView aboutUsArrowRight, @NonNull RelativeLayout aboutUsFeedback,
      @NonNull AppCompatImageView aboutUsLogo, @NonNull CardView aboutUsLogoContainer,
      @NonNull RelativeLayout aboutUsPolicyLayout,
      @NonNull RelativeLayout aboutUsTermsUseLayout, @NonNull ImageView feedbackArrowRight,
      @NonNull ImageView policyArrowRight) {
    this.rootView = rootView;
    this.aboutUsArrowRight = aboutUsArrowRight;
    this.aboutUsFeedback = aboutUsFeedback;
    this.aboutUsLogo = aboutUsLogo;
    this.aboutUsLogoContainer = aboutUsLogoContainer;
    this.aboutUsPolicyLayout = aboutUsPolicyLayout;
    this.aboutUsTermsUseLayout = aboutUsTermsUseLayout;
    this.feedbackArrowRight = feedbackArrowRight;
    this.policyArrowRight = policyArrowRight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent ViewGroup. The layout_ attributes on the layout's root element
   * therefore produce no layout params until the view is added to a container.
   */
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root gets layout
    // params that suit it, and attaching is done by hand below. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in a fixed order. The first lookup that returns null leaves the
   * labeled block with id still holding that view's ID, so the error names exactly that view. For
   * example, if about_us_logo is absent, the first two lookups succeed, id becomes
   * R.id.about_us_logo, and the exception names it. Later lookups are never attempted.
   */
  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_us_arrow_right;
      ImageView aboutUsArrowRight = rootView.findViewById(id);
      if (aboutUsArrowRight == null) {
        break missingId;
      }

      id = R.id.about_us_feedback;
      RelativeLayout aboutUsFeedback = rootView.findViewById(id);
      if (aboutUsFeedback == null) {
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

      id = R.id.about_us_policy_layout;
      RelativeLayout aboutUsPolicyLayout = rootView.findViewById(id);
      if (aboutUsPolicyLayout == null) {
        break missingId;
      }

      id = R.id.about_us_terms_use_layout;
      RelativeLayout aboutUsTermsUseLayout = rootView.findViewById(id);
      if (aboutUsTermsUseLayout == null) {
        break missingId;
      }

      id = R.id.feedback_arrow_right;
      ImageView feedbackArrowRight = rootView.findViewById(id);
      if (feedbackArrowRight == null) {
        break missingId;
      }

      id = R.id.policy_arrow_right;
      ImageView policyArrowRight = rootView.findViewById(id);
      if (policyArrowRight == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView. A root of another type throws
      // ClassCastException here, not NullPointerException.
      return new FragmentAboutUsBinding((ScrollView) rootView, aboutUsArrowRight, aboutUsFeedback,
          aboutUsLogo, aboutUsLogoContainer, aboutUsPolicyLayout, aboutUsTermsUseLayout,
          feedbackArrowRight, policyArrowRight);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
