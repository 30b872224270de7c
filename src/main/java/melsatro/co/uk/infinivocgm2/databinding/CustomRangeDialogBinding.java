/*
 * Binds the custom_range_dialog layout: a root LinearLayout containing one required
 * DateRangeCalendarView from the calendardaterangepicker library. The inflate overloads create the
 * tree and call bind. bind locates the calendar by id and returns the binding, or throws a
 * NullPointerException that names the id. Both references are final and set once.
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

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;

public final class CustomRangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateRangeCalendarView calendar;

  private CustomRangeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DateRangeCalendarView calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root. The parent only shapes the
    // root's layout params until the optional addView.
    View root = inflater.inflate(R.layout.custom_range_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRangeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.calendar;
      // The library view is found by id like any other view. The assignment compiles only because
      // findViewById returns a generic type that is inferred from the variable.
      DateRangeCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      return new CustomRangeDialogBinding((LinearLayout) rootView, calendar);
    }
    // This is reached only when the calendar lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
