/*
 * Binds the five views of one logbook_recycler_item row, which has a ConstraintLayout root, to
 * final fields. inflate builds a fresh row and passes it to bind. bind can also wrap an existing
 * row view on its own. It looks up each ID in turn and throws a NullPointerException naming the
 * first one missing.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LogbookRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView logbookItemDescription;

  @NonNull
  public final ImageView logbookItemImage;

  @NonNull
  public final TextView logbookItemTime;

  @NonNull
  public final ImageView logbookItemTrend;

  @NonNull
  public final TextView logbookItemValue;

  /**
   * Private, so only bind creates instances, and only after each of the five lookups has returned
   * a view.
   */
  private LogbookRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView logbookItemDescription, @NonNull ImageView logbookItemImage,
      @NonNull TextView logbookItemTime, @NonNull ImageView logbookItemTrend,
      @NonNull TextView logbookItemValue) {
    this.rootView = rootView;
    this.logbookItemDescription = logbookItemDescription;
    this.logbookItemImage = logbookItemImage;
    this.logbookItemTime = logbookItemTime;
    this.logbookItemTrend = logbookItemTrend;
    this.logbookItemValue = logbookItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogbookRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogbookRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout parameters from parent without
    // adding it. attachToParent true adds it immediately below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.logbook_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogbookRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.logbook_item_description;
      TextView logbookItemDescription = rootView.findViewById(id);
      if (logbookItemDescription == null) {
        break missingId;
      }

      id = R.id.logbook_item_image;
      // The ImageView type is fixed by this assignment, so a view of another class under
      // logbook_item_image throws a ClassCastException instead of reaching the missing-ID message.
      ImageView logbookItemImage = rootView.findViewById(id);
      if (logbookItemImage == null) {
        break missingId;
      }

      id = R.id.logbook_item_time;
      TextView logbookItemTime = rootView.findViewById(id);
      if (logbookItemTime == null) {
        break missingId;
      }

      id = R.id.logbook_item_trend;
      ImageView logbookItemTrend = rootView.findViewById(id);
      if (logbookItemTrend == null) {
        break missingId;
      }

      id = R.id.logbook_item_value;
      TextView logbookItemValue = rootView.findViewById(id);
      if (logbookItemValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when all five IDs were
      // found.
      return new LogbookRecyclerItemBinding((ConstraintLayout) rootView, logbookItemDescription,
          logbookItemImage, logbookItemTime, logbookItemTrend, logbookItemValue);
    }
    // Reached only by a break, so id names the failed lookup: a row missing logbook_item_trend,
    // with every earlier ID present, reports logbook_item_trend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
