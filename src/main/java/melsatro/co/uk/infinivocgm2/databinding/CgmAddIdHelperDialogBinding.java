/*
 * Binds the cgm_add_id_helper_dialog layout, whose root is a LinearLayout. No child fields are
 * exposed, so bind only checks the root for null and casts it. The inflate overloads create the
 * tree without attaching, add it to the parent on request, and then call bind.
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

public final class CgmAddIdHelperDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CgmAddIdHelperDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmAddIdHelperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmAddIdHelperDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_add_id_helper_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmAddIdHelperDialogBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard. Without it a null root would pass the
    // cast, since casting null is legal in Java, and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CgmAddIdHelperDialogBinding((LinearLayout) rootView);
  }
}
