/*
 * Binds the custom_date_time_dialog layout: a root LinearLayout, a required DatePicker and a
 * TextView named eventTimePickerTxt. The inflate overloads create the tree and delegate to bind.
 * bind resolves both children by id, picker first, and fails with a NullPointerException naming
 * the first one it cannot find. The references are final public fields, fixed at construction.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomDateTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker calendarLayout2;

  @NonNull
  public final TextView eventTimePickerTxt;

  private CustomDateTimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker calendarLayout2, @NonNull TextView eventTimePickerTxt) {
    this.rootView = rootView;
    this.calendarLayout2 = calendarLayout2;
    this.eventTimePickerTxt = eventTimePickerTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDateTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDateTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root for bind. If attachToParent
    // is true, the parent passed in must be non-null for the addView call.
    View root = inflater.inflate(R.layout.custom_date_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDateTimeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The picker is checked before the TextView. If both are missing, the error names
      // calendar_layout2.
      id = R.id.calendar_layout2;
      DatePicker calendarLayout2 = rootView.findViewById(id);
      if (calendarLayout2 == null) {
        break missingId;
      }

      id = R.id.event_time_picker_txt;
      TextView eventTimePickerTxt = rootView.findViewById(id);
      if (eventTimePickerTxt == null) {
        break missingId;
      }

      // This is reached only after both lookups return views. If the root is not a LinearLayout,
      // the cast throws ClassCastException.
      return new CustomDateTimeDialogBinding((LinearLayout) rootView, calendarLayout2,
          eventTimePickerTxt);
    }
    // A break lands here with id still set to the lookup that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
