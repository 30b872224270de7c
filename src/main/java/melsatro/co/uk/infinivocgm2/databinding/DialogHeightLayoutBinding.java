/*
 * Binds the dialog_height_layout layout: a root LinearLayout holding a required EditText,
 * dialogHeightValue, and a required Button, saveButton. The inflate overloads build the tree and
 * delegate to bind. bind looks up the EditText first, then the button, and returns the binding
 * only when both are present. Otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class DialogHeightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogHeightValue;

  @NonNull
  public final Button saveButton;

  private DialogHeightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogHeightValue, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.dialogHeightValue = dialogHeightValue;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is this layout's root, which bind expects. The
    // addView below performs any attaching.
    View root = inflater.inflate(R.layout.dialog_height_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // If both views are missing, the EditText is checked first, so the error names
      // dialog_height_value.
      id = R.id.dialog_height_value;
      EditText dialogHeightValue = rootView.findViewById(id);
      if (dialogHeightValue == null) {
        break missingId;
      }

      // save_button is shared with other layouts. The search is limited to this rootView, so it
      // cannot pick up another dialog's button.
      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      return new DialogHeightLayoutBinding((LinearLayout) rootView, dialogHeightValue, saveButton);
    }
    // This is reached only through a break, and the message names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
