/*
 * Collects the root LinearLayout of select_bgreading_limit_dialog_layout, the TextViews
 * alertTitleLable and limitUnitLable, and the GNumberPicker limitValuePicker into final fields.
 * Both inflate overloads pass the inflated tree to bind. bind looks up each child by id in a fixed
 * order and creates the instance only when every lookup succeeds, so no public field is ever null.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.GNumberPicker;
import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SelectBgreadingLimitDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitleLable;

  @NonNull
  public final TextView limitUnitLable;

  @NonNull
  public final GNumberPicker limitValuePicker;

  private SelectBgreadingLimitDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTitleLable, @NonNull TextView limitUnitLable,
      @NonNull GNumberPicker limitValuePicker) {
    this.rootView = rootView;
    this.alertTitleLable = alertTitleLable;
    this.limitUnitLable = limitUnitLable;
    this.limitValuePicker = limitValuePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBgreadingLimitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout params for the root, and the returned view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBgreadingLimitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by addView, so a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_bgreading_limit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBgreadingLimitDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alert_title_lable, limit_unit_lable, then limit_value_picker, and the first null
    // result stops the chain. For example, if only limit_value_picker is absent, the first two
    // checks pass, id ends as limit_value_picker, and later lookups never run.
    missingId: {
      id = R.id.alert_title_lable;
      TextView alertTitleLable = rootView.findViewById(id);
      if (alertTitleLable == null) {
        break missingId;
      }

      id = R.id.limit_unit_lable;
      TextView limitUnitLable = rootView.findViewById(id);
      if (limitUnitLable == null) {
        break missingId;
      }

      id = R.id.limit_value_picker;
      GNumberPicker limitValuePicker = rootView.findViewById(id);
      if (limitValuePicker == null) {
        break missingId;
      }

      // Reached only with all three children found; the root itself must be a LinearLayout or the
      // cast throws ClassCastException.
      return new SelectBgreadingLimitDialogLayoutBinding((LinearLayout) rootView, alertTitleLable,
          limitUnitLable, limitValuePicker);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
