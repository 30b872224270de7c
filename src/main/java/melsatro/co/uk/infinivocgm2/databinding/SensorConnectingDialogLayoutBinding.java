/*
 * Gives typed access to the sensor_connecting_dialog_layout views: the RelativeLayout root, the
 * TextView alertSureButton, the ImageView ivClose, the GifImageView ivConnecting and the
 * LinearLayout ll1. A caller either inflates the layout through an inflate overload or hands an
 * inflated view to bind. Either way, bind checks four ids in turn and returns a binding with all
 * four children set, or throws.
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

import pl.droidsonroids.gif.GifImageView;

public final class SensorConnectingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextView, not a Button; the layout decides whether it is clickable.
   */
  @NonNull
  public final TextView alertSureButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final GifImageView ivConnecting;

  @NonNull
  public final LinearLayout ll1;

  private SensorConnectingDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertSureButton, @NonNull ImageView ivClose,
      @NonNull GifImageView ivConnecting, @NonNull LinearLayout ll1) {
    this.rootView = rootView;
    this.alertSureButton = alertSureButton;
    this.ivClose = ivClose;
    this.ivConnecting = ivConnecting;
    this.ll1 = ll1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorConnectingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorConnectingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so passing true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sensor_connecting_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorConnectingDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id identifies exactly the
    // missing view. If iv_close is absent, for instance, alert_sure_button has passed, iv_close is
    // reported, and iv_connecting and ll_1 are never searched.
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

      id = R.id.iv_connecting;
      GifImageView ivConnecting = rootView.findViewById(id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      // All four children are non-null here, and the cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new SensorConnectingDialogLayoutBinding((RelativeLayout) rootView, alertSureButton,
          ivClose, ivConnecting, ll1);
    }
    // Converts the int id into its package:type/entry name so the error shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
