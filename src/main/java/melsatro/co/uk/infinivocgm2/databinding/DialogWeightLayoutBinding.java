/*
 * Binds the dialog_weight_layout layout: a root LinearLayout with a required EditText,
 * dialogWeightValue, and a required Button, saveButton. The inflate overloads build the tree and
 * call bind. bind finds the EditText and then the button by id. It constructs the binding only
 * when both are found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class DialogWeightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogWeightValue;

  @NonNull
  public final Button saveButton;

  private DialogWeightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogWeightValue, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.dialogWeightValue = dialogWeightValue;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root instead of the parent. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_weight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.dialog_weight_value;
      EditText dialogWeightValue = rootView.findViewById(id);
      if (dialogWeightValue == null) {
        break missingId;
      }

      // Although save_button also appears in other dialog layouts, the lookup is scoped to this
      // rootView and so returns only this layout's button.
      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // This is reached only when both views exist. The cast requires a LinearLayout root and
      // otherwise throws ClassCastException.
      return new DialogWeightLayoutBinding((LinearLayout) rootView, dialogWeightValue, saveButton);
    }
    // This runs only after a break. For example, a missing EditText yields a message ending in
    // id/dialog_weight_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
