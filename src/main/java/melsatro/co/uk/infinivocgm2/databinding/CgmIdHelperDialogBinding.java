/*
 * Wraps the root LinearLayout of the cgm_id_helper_dialog layout in a typed object. Either inflate
 * overload builds the view tree and passes its root to bind, which wraps it without looking up any
 * child views.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CgmIdHelperDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CgmIdHelperDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmIdHelperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmIdHelperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can resolve the root's layout params. Attach is
    // false so that inflate returns the root rather than the parent, and the addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.cgm_id_helper_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmIdHelperDialogBinding bind(@NonNull View rootView) {
    // A null root fails here with an exception naming rootView. A root that is not a LinearLayout
    // fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CgmIdHelperDialogBinding((LinearLayout) rootView);
  }
}
