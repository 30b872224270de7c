/*
 * Wraps the views of the second sensor-code dialog layout: two TextViews named as buttons, a
 * YoungPwdEditText, a close ImageView, a nested LinearLayout and another TextView, all under a
 * RelativeLayout root. inflate builds R.layout.infinovo_sensor_code2_dialog_layout and hands the
 * root to bind. bind can also be called on an existing tree. Each public field is final and set
 * once in the private constructor, which bind calls only after all six lookups succeed.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.YoungPwdEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class InfinovoSensorCode2DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertChangeButton;

  /**
   * Typed as YoungPwdEditText, so the view with id et_sensor_code must be that class or a
   * subclass. Any other widget there makes the assignment in bind fail with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final YoungPwdEditText etSensorCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final TextView tvSkip;

  private InfinovoSensorCode2DialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertChangeButton, @NonNull YoungPwdEditText etSensorCode,
      @NonNull ImageView ivClose, @NonNull LinearLayout ll1, @NonNull TextView needHelp,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.alertChangeButton = alertChangeButton;
    this.etSensorCode = etSensorCode;
    this.ivClose = ivClose;
    this.ll1 = ll1;
    this.needHelp = needHelp;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoSensorCode2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoSensorCode2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root itself. The parent, when
    // given, only supplies LayoutParams, and attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.infinovo_sensor_code2_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoSensorCode2DialogLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    // Lookups run in field order, alert_change_button first and tv_skip last, so when several ids
    // are absent the error names the earliest. findViewById matches the root itself or a
    // descendant at any depth.
    missingId: {
      id = R.id.alert_change_button;
      TextView alertChangeButton = rootView.findViewById(id);
      if (alertChangeButton == null) {
        break missingId;
      }

      id = R.id.et_sensor_code;
      YoungPwdEditText etSensorCode = rootView.findViewById(id);
      if (etSensorCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = rootView.findViewById(id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      return new InfinovoSensorCode2DialogLayoutBinding((RelativeLayout) rootView, alertChangeButton,
          etSensorCode, ivClose, ll1, needHelp, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing null was dereferenced,
    // so code that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
