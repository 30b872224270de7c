/*
 * Wraps the views of the sensor-code dialog layout: two TextViews named as buttons, a close
 * ImageView and a nested LinearLayout under a RelativeLayout root. inflate builds
 * R.layout.infinovo_sensor_code_dialog_layout without attaching it, optionally adds it to the
 * parent, and then calls bind. bind resolves all four ids and throws as soon as one is absent.
 * Instances come only from bind, so every field is non-null once an instance exists.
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

public final class InfinovoSensorCodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertChangeButton;

  @NonNull
  public final TextView alertSureButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Private so that construction always goes through bind, which checks each view before passing
   * it in.
   */
  private InfinovoSensorCodeDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertChangeButton, @NonNull TextView alertSureButton,
      @NonNull ImageView ivClose, @NonNull LinearLayout ll1) {
    this.rootView = rootView;
    this.alertChangeButton = alertChangeButton;
    this.alertSureButton = alertSureButton;
    this.ivClose = ivClose;
    this.ll1 = ll1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoSensorCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoSensorCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. With true it would return
    // the parent instead, and that is not the tree bind expects.
    View root = inflater.inflate(R.layout.infinovo_sensor_code_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoSensorCodeDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.alert_change_button;
      TextView alertChangeButton = rootView.findViewById(id);
      if (alertChangeButton == null) {
        break missingId;
      }

      // If alert_change_button was found but alert_sure_button is absent, id holds
      // R.id.alert_sure_button at the break, and the message ends in ":id/alert_sure_button".
      id = R.id.alert_sure_button;
      TextView alertSureButton = rootView.findViewById(id);
      if (alertSureButton == null) {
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

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new InfinovoSensorCodeDialogLayoutBinding((RelativeLayout) rootView, alertChangeButton,
          alertSureButton, ivClose, ll1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
