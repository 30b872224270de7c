/*
 * Binds the dialog_emergency_number_layout layout: a root LinearLayout, a required EditText named
 * dialogEmergencyValue and a required Button named saveButton. inflate creates the tree and passes
 * the root to bind. bind finds the EditText and then the button by id, and builds the binding only
 * if both exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class DialogEmergencyNumberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogEmergencyValue;

  @NonNull
  public final Button saveButton;

  private DialogEmergencyNumberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogEmergencyValue, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.dialogEmergencyValue = dialogEmergencyValue;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyNumberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyNumberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the root itself. attachToParent true then adds the
    // root to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_emergency_number_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyNumberLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.dialog_emergency_value;
      EditText dialogEmergencyValue = rootView.findViewById(id);
      if (dialogEmergencyValue == null) {
        break missingId;
      }

      // Other dialog layouts also use save_button. Each lookup is confined to this rootView, so
      // the button found always belongs to this layout.
      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. If the root is not a LinearLayout, the
      // cast throws ClassCastException.
      return new DialogEmergencyNumberLayoutBinding((LinearLayout) rootView, dialogEmergencyValue,
          saveButton);
    }
    // The id still holds the failed lookup. For example, a missing button gives a message ending
    // in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
