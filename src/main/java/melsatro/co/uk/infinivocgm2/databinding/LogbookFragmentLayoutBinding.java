/*
 * Binds the five required views of logbook_fragment_layout, whose root is a ConstraintLayout, to
 * final typed fields. inflate produces the tree and calls bind. Bind resolves the IDs in the order
 * shown and throws a NullPointerException naming the first one not found. The root cast runs only
 * after that.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class LogbookFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton despite the text-like name; a plain TextView under log_date_text would fail
   * its assignment in bind.
   */
  @NonNull
  public final MaterialButton logDateText;

  /**
   * Plain View, so any widget carrying logbook_line satisfies bind.
   */
  @NonNull
  public final View logbookLine;

  @NonNull
  public final TextView logbookNoData;

  /**
   * Typed as FastScrollRecyclerView from the recyclerview_fastscroll library, so a standard
   * RecyclerView under that ID would fail the cast in bind.
   */
  @NonNull
  public final FastScrollRecyclerView logbookRecycler;

  @NonNull
  public final LinearLayout logbookTopLayout;

  private LogbookFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton logDateText, @NonNull View logbookLine,
      @NonNull TextView logbookNoData, @NonNull FastScrollRecyclerView logbookRecycler,
      @NonNull LinearLayout logbookTopLayout) {
    this.rootView = rootView;
    this.logDateText = logDateText;
    this.logbookLine = logbookLine;
    this.logbookNoData = logbookNoData;
    this.logbookRecycler = logbookRecycler;
    this.logbookTopLayout = logbookTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogbookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogbookFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if any, only supplies layout parameters. The addView below does
    // the attaching and throws a NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.logbook_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogbookFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.log_date_text;
      MaterialButton logDateText = rootView.findViewById(id);
      if (logDateText == null) {
        break missingId;
      }

      id = R.id.logbook_line;
      View logbookLine = rootView.findViewById(id);
      if (logbookLine == null) {
        break missingId;
      }

      id = R.id.logbook_no_data;
      TextView logbookNoData = rootView.findViewById(id);
      if (logbookNoData == null) {
        break missingId;
      }

      id = R.id.logbook_recycler;
      FastScrollRecyclerView logbookRecycler = rootView.findViewById(id);
      if (logbookRecycler == null) {
        break missingId;
      }

      id = R.id.logbook_top_layout;
      LinearLayout logbookTopLayout = rootView.findViewById(id);
      if (logbookTopLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of a different class throws a
      // ClassCastException here, after all five lookups have passed.
      return new LogbookFragmentLayoutBinding((ConstraintLayout) rootView, logDateText, logbookLine,
          logbookNoData, logbookRecycler, logbookTopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
