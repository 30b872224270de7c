/*
 * Gives typed access to the views of home_fragment_layout so that callers need no lookups of their
 * own. Both inflate overloads inflate that layout and hand the root to bind. bind fetches each
 * required child by ID, stops at the first one that is absent and throws; otherwise it passes all
 * of them, with the root cast to ConstraintLayout, to the private constructor. Every field is
 * final and set once there, so a binding object exists only when every view was found. The fields
 * share no state beyond the view tree they point into.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.CombinedChart;

public final class HomeFragmentLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot. It is not among the ID lookups, so its own ID in
   * the layout does not matter here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addEvent;

  @NonNull
  public final TextView batteryProgressValue;

  @NonNull
  public final ImageView bgTrendArrow;

  @NonNull
  public final ProgressBar daysRemainingProgress;

  @NonNull
  public final TextView daysRemainingText;

  @NonNull
  public final ImageView fullScreenEvent;

  @NonNull
  public final ProgressBar homeBatteryIndicator;

  @NonNull
  public final Button homeCgmButton;

  /**
   * Declared as plain View, so only View methods are reachable without a cast. Its lookup in bind
   * also assigns to View, so it can fail only by being absent, never by type.
   */
  @NonNull
  public final View homeCgmStatus;

  @NonNull
  public final TextView homeChartYLabel;

  @NonNull
  public final TextView homeInRangeCount;

  /**
   * Required like every other view, so a layout variant without this chart cannot be bound at all.
   */
  @NonNull
  public final CombinedChart homeScreenChart;

  @NonNull
  public final ImageView jingyin;

  @NonNull
  public final TextView jinyinContent;

  /**
   * Typed ConstraintLayout like the root, but this one is reached by ID lookup, not by casting the
   * root.
   */
  @NonNull
  public final ConstraintLayout jinyinZantLayout;

  /**
   * This and the four time filters are typed AppCompatButton, while homeCgmButton is a plain
   * Button. The views with these IDs in the layout must be of those types or subclasses, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton linkAbnormalButton;

  @NonNull
  public final TextView linkLostDetail;

  @NonNull
  public final ImageView linkLostIcon;

  @NonNull
  public final TextView linkLostTitle;

  @NonNull
  public final ProgressBar pbHomeFragmentGlobalLoading;

  /**
   * The four filter buttons are separate fields, looked up by time_filter_1 through time_filter_4
   * in that order.
   */
  @NonNull
  public final AppCompatButton timeFilter1;

  @NonNull
  public final AppCompatButton timeFilter2;

  @NonNull
  public final AppCompatButton timeFilter3;

  @NonNull
  public final AppCompatButton timeFilter4;

  /**
   * Looked up on its own. bind does not check that the filter buttons sit inside this bar, only
   * that each ID exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout timeFilterBar;

  @NonNull
  public final ConstraintLayout toolbarContainerView;

  @NonNull
  public final TextView toolbarLatestReading;

  @NonNull
  public final TextView toolbarLatestReadingTime;

  @NonNull
  public final TextView toolbarUnitsOfMeasure;

  @NonNull
  public final TextView trendNotAvailableTv;

  @NonNull
  public final TextView tvHomeCode;

  @NonNull
  public final ImageView zant;

  @NonNull
  public final ImageView zantAll;

  @NonNull
  public final TextView zantAllContent;

  @NonNull
  public final TextView zantContent;

  /**
   * Takes the root and then every child in field order. Only bind calls it, after each argument
   * has passed its null check.
   */
  private HomeFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addEvent, @NonNull TextView batteryProgressValue,
      @NonNull ImageView bgTrendArrow, @NonNull ProgressBar daysRemainingProgress,
      @NonNull TextView daysRemainingText, @NonNull ImageView fullScreenEvent,
      @NonNull ProgressBar homeBatteryIndicator, @NonNull Button homeCgmButton,
      @NonNull View homeCgmStatus, @NonNull TextView homeChartYLabel,
      @NonNull TextView homeInRangeCount, @NonNull CombinedChart homeScreenChart,
      @NonNull ImageView jingyin, @NonNull TextView jinyinContent,
      @NonNull ConstraintLayout jinyinZantLayout, @NonNull AppCompatButton linkAbnormalButton,
      @NonNull TextView linkLostDetail, @NonNull ImageView linkLostIcon,
      @NonNull TextView linkLostTitle, @NonNull ProgressBar pbHomeFragmentGlobalLoading,
      @NonNull AppCompatButton timeFilter1, @NonNull AppCompatButton timeFilter2,
      @NonNull AppCompatButton timeFilter3, @NonNull AppCompatButton timeFilter4,
      @NonNull LinearLayout timeFilterBar, @NonNull ConstraintLayout toolbarContainerView,
      @NonNull TextView toolbarLatestReading, @NonNull TextView toolbarLatestReadingTime,
      @NonNull TextView toolbarUnitsOfMeasure, @NonNull TextView trendNotAvailableTv,
      @NonNull TextView tvHomeCode, @NonNull ImageView zant, @NonNull ImageView zantAll,
      @NonNull TextView zantAllContent, @NonNull TextView zantContent) {
    this.rootView = rootView;
    this.addEvent = addEvent;
    this.batteryProgressValue = batteryProgressValue;
    this.bgTrendArrow = bgTrendArrow;
    this.daysRemainingProgress = daysRemainingProgress;
    this.daysRemainingText = daysRemainingText;
    this.fullScreenEvent = fullScreenEvent;
    this.homeBatteryIndicator = homeBatteryIndicator;
    this.homeCgmButton = homeCgmButton;
    this.homeCgmStatus = homeCgmStatus;
    this.homeChartYLabel = homeChartYLabel;
    this.homeInRangeCount = homeInRangeCount;
    this.homeScreenChart = homeScreenChart;
    this.jingyin = jingyin;
    this.jinyinContent = jinyinContent;
    this.jinyinZantLayout = jinyinZantLayout;
    this.linkAbnormalButton = linkAbnormalButton;
    this.linkLostDetail = linkLostDetail;
    this.linkLostIcon = linkLostIcon;
    this.linkLostTitle = linkLostTitle;
    this.pbHomeFragmentGlobalLoading = pbHomeFragmentGlobalLoading;
    this.timeFilter1 = timeFilter1;
    this.timeFilter2 = timeFilter2;
    this.timeFilter3 = timeFilter3;
    this.timeFilter4 = timeFilter4;
    this.timeFilterBar = timeFilterBar;
    this.toolbarContainerView = toolbarContainerView;
    this.toolbarLatestReading = toolbarLatestReading;
    this.toolbarLatestReadingTime = toolbarLatestReadingTime;
    this.toolbarUnitsOfMeasure = toolbarUnitsOfMeasure;
    this.trendNotAvailableTv = trendNotAvailableTv;
    this.tvHomeCode = tvHomeCode;
    this.zant = zant;
    this.zantAll = zantAll;
    this.zantAllContent = zantAllContent;
    this.zantContent = zantContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrower than the View the interface asks for, so callers get
    // layout methods without casting.
    return rootView;
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a non-null parent only shapes the layout
    // parameters. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * There is no explicit null check here, unlike the help binding; a null rootView fails with
   * NullPointerException at the first findViewById.
   */
  @NonNull
  public static HomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id set to the ID that
    // failed so the code after the block can name it.
    missingId: {
      id = R.id.add_event;
      // findViewById searches the root and all its descendants, so the view may sit at any depth.
      // Assigning the result throws ClassCastException if the view with that ID has an
      // incompatible type.
      ImageView addEvent = rootView.findViewById(id);
      if (addEvent == null) {
        break missingId;
      }

      // The checks run in alphabetical order of field names, so when several views are missing
      // only the first is reported. For example, with both battery_progress_value and zant absent,
      // the message names battery_progress_value.
      id = R.id.battery_progress_value;
      TextView batteryProgressValue = rootView.findViewById(id);
      if (batteryProgressValue == null) {
        break missingId;
      }

      id = R.id.bg_trend_arrow;
      ImageView bgTrendArrow = rootView.findViewById(id);
      if (bgTrendArrow == null) {
        break missingId;
      }

      id = R.id.days_remaining_progress;
      ProgressBar daysRemainingProgress = rootView.findViewById(id);
      if (daysRemainingProgress == null) {
        break missingId;
      }

      id = R.id.days_remaining_text;
      TextView daysRemainingText = rootView.findViewById(id);
      if (daysRemainingText == null) {
        break missingId;
      }

      id = R.id.full_screen_event;
      ImageView fullScreenEvent = rootView.findViewById(id);
      if (fullScreenEvent == null) {
        break missingId;
      }

      id = R.id.home_battery_indicator;
      ProgressBar homeBatteryIndicator = rootView.findViewById(id);
      if (homeBatteryIndicator == null) {
        break missingId;
      }

      id = R.id.home_cgm_button;
      Button homeCgmButton = rootView.findViewById(id);
      if (homeCgmButton == null) {
        break missingId;
      }

      id = R.id.home_cgm_status;
      // Assigned as View, so this lookup cannot hit a type mismatch; only a missing ID stops it.
      View homeCgmStatus = rootView.findViewById(id);
      if (homeCgmStatus == null) {
        break missingId;
      }

      id = R.id.home_chart_y_label;
      TextView homeChartYLabel = rootView.findViewById(id);
      if (homeChartYLabel == null) {
        break missingId;
      }

      id = R.id.home_in_range_count;
      TextView homeInRangeCount = rootView.findViewById(id);
      if (homeInRangeCount == null) {
        break missingId;
      }

      id = R.id.home_screen_chart;
      CombinedChart homeScreenChart = rootView.findViewById(id);
      if (homeScreenChart == null) {
        break missingId;
      }

      id = R.id.jingyin;
      ImageView jingyin = rootView.findViewById(id);
      if (jingyin == null) {
        break missingId;
      }

      id = R.id.jinyin_content;
      TextView jinyinContent = rootView.findViewById(id);
      if (jinyinContent == null) {
        break missingId;
      }

      id = R.id.jinyin_zant_layout;
      ConstraintLayout jinyinZantLayout = rootView.findViewById(id);
      if (jinyinZantLayout == null) {
        break missingId;
      }

      id = R.id.link_abnormal_button;
      AppCompatButton linkAbnormalButton = rootView.findViewById(id);
      if (linkAbnormalButton == null) {
        break missingId;
      }

      id = R.id.link_lost_detail;
      TextView linkLostDetail = rootView.findViewById(id);
      if (linkLostDetail == null) {
        break missingId;
      }

      id = R.id.link_lost_icon;
      ImageView linkLostIcon = rootView.findViewById(id);
      if (linkLostIcon == null) {
        break missingId;
      }

      id = R.id.link_lost_title;
      TextView linkLostTitle = rootView.findViewById(id);
      if (linkLostTitle == null) {
        break missingId;
      }

      id = R.id.pbHomeFragmentGlobalLoading;
      ProgressBar pbHomeFragmentGlobalLoading = rootView.findViewById(id);
      if (pbHomeFragmentGlobalLoading == null) {
        break missingId;
      }

      id = R.id.time_filter_1;
      AppCompatButton timeFilter1 = rootView.findViewById(id);
      if (timeFilter1 == null) {
        break missingId;
      }

      id = R.id.time_filter_2;
      AppCompatButton timeFilter2 = rootView.findViewById(id);
      if (timeFilter2 == null) {
        break missingId;
      }

      id = R.id.time_filter_3;
      AppCompatButton timeFilter3 = rootView.findViewById(id);
      if (timeFilter3 == null) {
        break missingId;
      }

      id = R.id.time_filter_4;
      AppCompatButton timeFilter4 = rootView.findViewById(id);
      if (timeFilter4 == null) {
        break missingId;
      }

      id = R.id.time_filter_bar;
      LinearLayout timeFilterBar = rootView.findViewById(id);
      if (timeFilterBar == null) {
        break missingId;
      }

      id = R.id.toolbar_container_view;
      ConstraintLayout toolbarContainerView = rootView.findViewById(id);
      if (toolbarContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar_latest_reading;
      TextView toolbarLatestReading = rootView.findViewById(id);
      if (toolbarLatestReading == null) {
        break missingId;
      }

      id = R.id.toolbar_latest_reading_time;
      TextView toolbarLatestReadingTime = rootView.findViewById(id);
      if (toolbarLatestReadingTime == null) {
        break missingId;
      }

      id = R.id.toolbar_units_of_measure;
      TextView toolbarUnitsOfMeasure = rootView.findViewById(id);
      if (toolbarUnitsOfMeasure == null) {
        break missingId;
      }

      id = R.id.trend_not_available_tv;
      TextView trendNotAvailableTv = rootView.findViewById(id);
      if (trendNotAvailableTv == null) {
        break missingId;
      }

      id = R.id.tv_home_code;
      TextView tvHomeCode = rootView.findViewById(id);
      if (tvHomeCode == null) {
        break missingId;
      }

      id = R.id.zant;
      ImageView zant = rootView.findViewById(id);
      if (zant == null) {
        break missingId;
      }

      id = R.id.zant_all;
      ImageView zantAll = rootView.findViewById(id);
      if (zantAll == null) {
        break missingId;
      }

      id = R.id.zant_all_content;
      TextView zantAllContent = rootView.findViewById(id);
      if (zantAllContent == null) {
        break missingId;
      }

      id = R.id.zant_content;
      // This is the last lookup; once it passes, id is not read again.
      TextView zantContent = rootView.findViewById(id);
      if (zantContent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The ConstraintLayout cast comes last, so a root
      // of another type passes every ID check and then throws ClassCastException here instead of a
      // missing-view error.
      return new HomeFragmentLayoutBinding((ConstraintLayout) rootView, addEvent, batteryProgressValue,
          bgTrendArrow, daysRemainingProgress, daysRemainingText, fullScreenEvent,
          homeBatteryIndicator, homeCgmButton, homeCgmStatus, homeChartYLabel, homeInRangeCount,
          homeScreenChart, jingyin, jinyinContent, jinyinZantLayout, linkAbnormalButton,
          linkLostDetail, linkLostIcon, linkLostTitle, pbHomeFragmentGlobalLoading, timeFilter1,
          timeFilter2, timeFilter3, timeFilter4, timeFilterBar, toolbarContainerView,
          toolbarLatestReading, toolbarLatestReadingTime, toolbarUnitsOfMeasure,
          trendNotAvailableTv, tvHomeCode, zant, zantAll, zantAllContent, zantContent);
    }
    // getResourceName gives the full package:type/entry form. For example, if the first lookup
    // failed, it gives "melsatro.co.uk.infinivocgm2:id/add_event".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, not the integer ID, so the failing view
    // can be read straight from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
