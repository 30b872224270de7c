/*
 * Binds the custom_date_time_dialog2 layout: its root LinearLayout plus one required DatePicker,
 * calendarLayout2. inflate builds the tree and passes the root to bind. bind finds the picker by
 * id and either constructs the binding or throws a NullPointerException that names the missing id.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomDateTimeDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker calendarLayout2;

  private CustomDateTimeDialog2Binding(@NonNull LinearLayout rootView,
      @NonNull DatePicker calendarLayout2) {
    this.rootView = rootView;
    this.calendarLayout2 = calendarLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDateTimeDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDateTimeDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the root itself. The parent is still used for layout
    // params, and the optional addView does the attaching.
    View root = inflater.inflate(R.layout.custom_date_time_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDateTimeDialog2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // CustomDateTimeDialogBinding also looks up calendar_layout2. Each search is confined to the
      // rootView it is given, so each binding finds only the picker in its own tree.
      id = R.id.calendar_layout2;
      DatePicker calendarLayout2 = rootView.findViewById(id);
      if (calendarLayout2 == null) {
        break missingId;
      }

      return new CustomDateTimeDialog2Binding((LinearLayout) rootView, calendarLayout2);
    }
    // This runs only when the picker is absent. The message carries the full resource name, which
    // ends in id/calendar_layout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
