/*
 * Binds the statistics_screen layout, rooted at a LinearLayout, to fourteen typed child views: six
 * MaterialButtons, a FrameLayout, two ImageViews and five TextViews. Both inflate overloads build
 * the tree from that layout and pass its root to bind, which resolves every child by id in a fixed
 * order. The binding is created only after all fourteen lookups succeed. The first failure stops
 * the search and raises a NullPointerException carrying that id's resource name.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class StatisticsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton b1;

  @NonNull
  public final MaterialButton b2;

  @NonNull
  public final MaterialButton b3;

  @NonNull
  public final MaterialButton b4;

  @NonNull
  public final MaterialButton lastDay;

  @NonNull
  public final MaterialButton nextDay;

  @NonNull
  public final FrameLayout statisticsChartContainer;

  @NonNull
  public final TextView statisticsDescription;

  @NonNull
  public final ImageView statisticsImageLeft;

  @NonNull
  public final ImageView statisticsImageRight;

  @NonNull
  public final TextView statisticsTitle;

  @NonNull
  public final TextView statisticsWarning;

  @NonNull
  public final TextView xAxisLabel;

  @NonNull
  public final TextView yAxisLabel;

  /**
   * Private and called only from bind after all lookups succeed, so every field of a constructed
   * binding holds a non-null view, and none can be reassigned.
   */
  private StatisticsScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton b1,
      @NonNull MaterialButton b2, @NonNull MaterialButton b3, @NonNull MaterialButton b4,
      @NonNull MaterialButton lastDay, @NonNull MaterialButton nextDay,
      @NonNull FrameLayout statisticsChartContainer, @NonNull TextView statisticsDescription,
      @NonNull ImageView statisticsImageLeft, @NonNull ImageView statisticsImageRight,
      @NonNull TextView statisticsTitle, @NonNull TextView statisticsWarning,
      @NonNull TextView xAxisLabel, @NonNull TextView yAxisLabel) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b2 = b2;
    this.b3 = b3;
    this.b4 = b4;
    this.lastDay = lastDay;
    this.nextDay = nextDay;
    this.statisticsChartContainer = statisticsChartContainer;
    this.statisticsDescription = statisticsDescription;
    this.statisticsImageLeft = statisticsImageLeft;
    this.statisticsImageRight = statisticsImageRight;
    this.statisticsTitle = statisticsTitle;
    this.statisticsWarning = statisticsWarning;
    this.xAxisLabel = xAxisLabel;
    this.yAxisLabel = yAxisLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent's layout params apply but
    // the returned View is the statistics root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.statistics_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block stands in for fourteen nested ifs: any null result breaks straight to the
    // throw after the block, skipping the remaining lookups and the constructor.
    missingId: {
      // id is reassigned before every lookup so that, at a break, it identifies exactly the view
      // that was not found.
      id = R.id.b1;
      MaterialButton b1 = rootView.findViewById(id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b2;
      MaterialButton b2 = rootView.findViewById(id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.b3;
      MaterialButton b3 = rootView.findViewById(id);
      if (b3 == null) {
        break missingId;
      }

      id = R.id.b4;
      MaterialButton b4 = rootView.findViewById(id);
      if (b4 == null) {
        break missingId;
      }

      id = R.id.last_day;
      MaterialButton lastDay = rootView.findViewById(id);
      if (lastDay == null) {
        break missingId;
      }

      id = R.id.next_day;
      MaterialButton nextDay = rootView.findViewById(id);
      if (nextDay == null) {
        break missingId;
      }

      // For instance, if b1 through next_day are all present but statistics_chart_container is
      // not, control leaves here with id set to that container's id. statistics_description and
      // the later views are then never looked up.
      id = R.id.statistics_chart_container;
      FrameLayout statisticsChartContainer = rootView.findViewById(id);
      if (statisticsChartContainer == null) {
        break missingId;
      }

      id = R.id.statistics_description;
      TextView statisticsDescription = rootView.findViewById(id);
      if (statisticsDescription == null) {
        break missingId;
      }

      id = R.id.statistics_image_left;
      ImageView statisticsImageLeft = rootView.findViewById(id);
      if (statisticsImageLeft == null) {
        break missingId;
      }

      id = R.id.statistics_image_right;
      ImageView statisticsImageRight = rootView.findViewById(id);
      if (statisticsImageRight == null) {
        break missingId;
      }

      id = R.id.statistics_title;
      TextView statisticsTitle = rootView.findViewById(id);
      if (statisticsTitle == null) {
        break missingId;
      }

      id = R.id.statistics_warning;
      TextView statisticsWarning = rootView.findViewById(id);
      if (statisticsWarning == null) {
        break missingId;
      }

      id = R.id.x_axis_label;
      TextView xAxisLabel = rootView.findViewById(id);
      if (xAxisLabel == null) {
        break missingId;
      }

      id = R.id.y_axis_label;
      TextView yAxisLabel = rootView.findViewById(id);
      if (yAxisLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type passes every child lookup and then
      // fails here with ClassCastException.
      return new StatisticsScreenBinding((LinearLayout) rootView, b1, b2, b3, b4, lastDay, nextDay,
          statisticsChartContainer, statisticsDescription, statisticsImageLeft,
          statisticsImageRight, statisticsTitle, statisticsWarning, xAxisLabel, yAxisLabel);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception
    // message identifies the view by its layout name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
