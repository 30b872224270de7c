/*
 * Wraps the sensor_connect_success_dialog_layout tree by exposing its root RelativeLayout, the
 * GifImageView ivSuccess and the LinearLayout ll1. Both inflate overloads end in bind. bind finds
 * ivSuccess and then ll1 under the given root, and throws NullPointerException naming the first id
 * it cannot find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public final class SensorConnectSuccessDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifImageView ivSuccess;

  @NonNull
  public final LinearLayout ll1;

  private SensorConnectSuccessDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView ivSuccess, @NonNull LinearLayout ll1) {
    this.rootView = rootView;
    this.ivSuccess = ivSuccess;
    this.ll1 = ll1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorConnectSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return a detached root whose layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorConnectSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build layout params; when attachToParent is true it
    // must also be non-null for the addView call below.
    View root = inflater.inflate(R.layout.sensor_connect_success_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorConnectSuccessDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if iv_success is missing, ll_1 is never searched and the
    // message names iv_success.
    missingId: {
      id = R.id.iv_success;
      GifImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new SensorConnectSuccessDialogLayoutBinding((RelativeLayout) rootView, ivSuccess, ll1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
