/*
 * Binds spinner_dropdown_item, whose root is itself a TextView, without searching for children.
 * bind casts the root and stores it twice, as rootView and as text1, so both fields point to the
 * same view.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException for a null root, since there is no child lookup here that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails here with ClassCastException. For a TextView root, text1
    // and getRoot return the same object.
    TextView view = (TextView) rootView;

    return new SpinnerDropdownItemBinding((TextView) rootView, view);
  }
}
