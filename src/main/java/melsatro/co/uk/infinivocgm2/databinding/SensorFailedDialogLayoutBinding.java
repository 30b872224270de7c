/*
 * Binds sensor_failed_dialog_layout, exposing the root RelativeLayout, the TextView
 * alertSureButton, the ImageView ivClose and the LinearLayout ll1. inflate creates the tree and
 * hands it to bind. bind resolves alert_sure_button, iv_close and ll_1 in that order, and the
 * private constructor runs only after all three are found.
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

public final class SensorFailedDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertSureButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll1;

  private SensorFailedDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertSureButton, @NonNull ImageView ivClose, @NonNull LinearLayout ll1) {
    this.rootView = rootView;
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
  public static SensorFailedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root and must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorFailedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sensor_failed_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorFailedDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id equal to the first id not found. For example, if ll_1 is
    // missing, the earlier two checks pass and the message names ll_1.
    missingId: {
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

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new SensorFailedDialogLayoutBinding((RelativeLayout) rootView, alertSureButton,
          ivClose, ll1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
