/*
 * Binds the four child views of infinovo_dialog_layout under a LinearLayout root. Both inflate
 * overloads end in bind, which checks each child ID in turn and throws on the first one missing
 * before building the binding.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

public final class InfinovoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eventDialogValue;

  @NonNull
  public final AppCompatSpinner eventType;

  @NonNull
  public final AppCompatButton saveEventButton;

  @NonNull
  public final TextView unitTextView;

  private InfinovoDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText eventDialogValue, @NonNull AppCompatSpinner eventType,
      @NonNull AppCompatButton saveEventButton, @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.eventDialogValue = eventDialogValue;
    this.eventType = eventType;
    this.saveEventButton = saveEventButton;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a given parent shapes the layout parameters, and addView below
    // does the attaching, throwing NullPointerException when true is paired with a null parent.
    View root = inflater.inflate(R.layout.infinovo_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves the block with id holding the failing ID. For example, if save_event_button
    // is missing, unit_textView is never checked and the message names save_event_button.
    missingId: {
      id = R.id.event_dialog_value;
      EditText eventDialogValue = rootView.findViewById(id);
      if (eventDialogValue == null) {
        break missingId;
      }

      id = R.id.event_type;
      AppCompatSpinner eventType = rootView.findViewById(id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.save_event_button;
      AppCompatButton saveEventButton = rootView.findViewById(id);
      if (saveEventButton == null) {
        break missingId;
      }

      // The lookup uses the exact mixed-case ID unit_textView from the layout, and the field name
      // unitTextView is taken from it.
      id = R.id.unit_textView;
      TextView unitTextView = rootView.findViewById(id);
      if (unitTextView == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all four lookups, so a root of another type throws
      // ClassCastException here instead of a missing-view error.
      return new InfinovoDialogLayoutBinding((LinearLayout) rootView, eventDialogValue, eventType,
          saveEventButton, unitTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
