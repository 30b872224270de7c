/*
 * Wraps the views of the sensor re-add dialog layout under a RelativeLayout root: TextViews named
 * alertChangeButton and alertConnectButton, a close ImageView, a nested LinearLayout and the
 * TextView tvId. inflate builds R.layout.infinovo_sensor_re_add_dialog_layout and passes the root
 * to bind. bind checks the five ids in order and either returns a fully populated instance or
 * throws naming the first absent one. An instance never has a null field, because the private
 * constructor is reached only after all checks pass.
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

public final class InfinovoSensorReAddDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertChangeButton;

  @NonNull
  public final TextView alertConnectButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tvId;

  /**
   * Private, and each parameter has already been null-checked by bind.
   */
  private InfinovoSensorReAddDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertChangeButton, @NonNull TextView alertConnectButton,
      @NonNull ImageView ivClose, @NonNull LinearLayout ll1, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.alertChangeButton = alertChangeButton;
    this.alertConnectButton = alertConnectButton;
    this.ivClose = ivClose;
    this.ll1 = ll1;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoSensorReAddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoSensorReAddDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. Passing a parent still lets its
    // LayoutParams type be used for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.infinovo_sensor_re_add_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoSensorReAddDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.alert_change_button;
      TextView alertChangeButton = rootView.findViewById(id);
      if (alertChangeButton == null) {
        break missingId;
      }

      id = R.id.alert_connect_button;
      TextView alertConnectButton = rootView.findViewById(id);
      if (alertConnectButton == null) {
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

      // Checked last, so the absence of tv_id is reported only when the four earlier ids all
      // exist.
      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      // ClassCastException here means the layout root is not a RelativeLayout, which is a
      // different failure from a missing child id.
      return new InfinovoSensorReAddDialogLayoutBinding((RelativeLayout) rootView,
          alertChangeButton, alertConnectButton, ivClose, ll1, tvId);
    }
    // The text has the form "Missing required view with ID: " followed by package:id/name, for
    // example ending in ":id/tv_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
