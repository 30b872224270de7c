/*
 * Binds the dialog_spinner_layout layout: a root LinearLayout with three required children, a
 * TextView named dialogTitle, an AppCompatSpinner named eventType and a Button named saveButton.
 * inflate creates the tree and passes its root to bind. bind resolves the children in the order
 * title, spinner, button. The first one missing stops the search and raises a NullPointerException
 * naming its id. Otherwise bind constructs the binding with all four final references.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

public final class DialogSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatSpinner eventType;

  @NonNull
  public final Button saveButton;

  private DialogSpinnerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull AppCompatSpinner eventType, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.eventType = eventType;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the root itself. The parent only provides layout
    // params, and the root is added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinnerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Checking the title first means that a layout missing both the title and the spinner
      // reports dialog_title.
      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.event_type;
      // The spinner is declared as AppCompatSpinner. If the view with this id is of an
      // incompatible type, the assignment fails with ClassCastException rather than the
      // missing-view error.
      AppCompatSpinner eventType = rootView.findViewById(id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // This is reached only after all three lookups return views. The root must be a LinearLayout
      // for the cast to succeed.
      return new DialogSpinnerLayoutBinding((LinearLayout) rootView, dialogTitle, eventType,
          saveButton);
    }
    // The id still holds the lookup that broke out of the block, and getResourceName converts it
    // to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
