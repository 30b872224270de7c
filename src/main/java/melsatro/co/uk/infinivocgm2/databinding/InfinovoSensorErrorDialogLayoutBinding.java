/*
 * Wraps the views of the sensor-error dialog layout under a RelativeLayout root: a TextView named
 * alertChangeButton, the ImageViews iv1 and ivClose, a LinearLayout and the TextView tv1. inflate
 * builds R.layout.infinovo_sensor_error_dialog_layout and passes the root to bind. bind finds the
 * five children by id in a fixed order and builds the instance only if none is missing. The fields
 * are public and final, so callers reach views directly and cannot swap them after binding.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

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

public final class InfinovoSensorErrorDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertChangeButton;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tv1;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private InfinovoSensorErrorDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertChangeButton, @NonNull ImageView iv1, @NonNull ImageView ivClose,
      @NonNull LinearLayout ll1, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.alertChangeButton = alertChangeButton;
    this.iv1 = iv1;
    this.ivClose = ivClose;
    this.ll1 = ll1;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoSensorErrorDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is free-standing and the
    // caller must add it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoSensorErrorDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to this layout's root. The
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.infinovo_sensor_error_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoSensorErrorDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.alert_change_button;
      TextView alertChangeButton = rootView.findViewById(id);
      if (alertChangeButton == null) {
        break missingId;
      }

      // iv_1 and tv_1 are checked like the other ids. If iv_1 is absent, the error message ends in
      // ":id/iv_1".
      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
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

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      return new InfinovoSensorErrorDialogLayoutBinding((RelativeLayout) rootView,
          alertChangeButton, iv1, ivClose, ll1, tv1);
    }
    // Only reached by a break, when id names the first absent view. A complete layout returns from
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
