/*
 * Wraps forgot_password_fragment_layout, whose root is a ConstraintLayout, exposing its email
 * field, progress bar, hint text, send button and top image as typed final fields. The inflate
 * overloads inflate the layout and pass its root to bind, which resolves the five views in a fixed
 * order. If all five are present, bind constructs the instance. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first missing id, so no
 * instance ever holds a null field.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ForgotPasswordFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText forgotPassEmail;

  @NonNull
  public final ProgressBar forgotPassP1;

  @NonNull
  public final TextView forgotPasswordHint;

  @NonNull
  public final Button forgotPasswordSendCodeButton;

  @NonNull
  public final AppCompatImageView topImage;

  /**
   * Private, so bind is the only caller, and it passes views in the same order they were checked.
   */
  private ForgotPasswordFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText forgotPassEmail, @NonNull ProgressBar forgotPassP1,
      @NonNull TextView forgotPasswordHint, @NonNull Button forgotPasswordSendCodeButton,
      @NonNull AppCompatImageView topImage) {
    this.rootView = rootView;
    this.forgotPassEmail = forgotPassEmail;
    this.forgotPassP1 = forgotPassP1;
    this.forgotPasswordHint = forgotPasswordHint;
    this.forgotPasswordSendCodeButton = forgotPasswordSendCodeButton;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root, so bind never receives parent by
    // mistake.
    View root = inflater.inflate(R.layout.forgot_password_fragment_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With forgot_pass_email and top_image both missing, the message names forgot_pass_email,
      // because it is checked first.
      id = R.id.forgot_pass_email;
      EditText forgotPassEmail = rootView.findViewById(id);
      if (forgotPassEmail == null) {
        break missingId;
      }

      id = R.id.forgot_pass_p1;
      ProgressBar forgotPassP1 = rootView.findViewById(id);
      if (forgotPassP1 == null) {
        break missingId;
      }

      id = R.id.forgot_password_hint;
      TextView forgotPasswordHint = rootView.findViewById(id);
      if (forgotPasswordHint == null) {
        break missingId;
      }

      id = R.id.forgot_password_send_code_button;
      Button forgotPasswordSendCodeButton = rootView.findViewById(id);
      if (forgotPasswordSendCodeButton == null) {
        break missingId;
      }

      id = R.id.top_image;
      // The result is assigned as AppCompatImageView, so a view under top_image of another class
      // throws ClassCastException instead of taking the missing-id path.
      AppCompatImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ForgotPasswordFragmentLayoutBinding((ConstraintLayout) rootView, forgotPassEmail,
          forgotPassP1, forgotPasswordHint, forgotPasswordSendCodeButton, topImage);
    }
    // Reached only via a break, with id left at the failed lookup. getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
