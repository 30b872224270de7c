/*
 * Binds home_screen_layout, whose root is a DrawerLayout exposed both by getRoot and as
 * activityMain. The inflate overloads inflate that layout and delegate to bind. bind casts the
 * root first, then looks up each other child by ID and throws on the first one that is missing.
 * Only a complete set of views reaches the private constructor, so every field is non-null
 * afterwards.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind gets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final DrawerLayout activityMain;

  @NonNull
  public final Button bottomLeft;

  @NonNull
  public final BottomNavigationView bottomNavogationView;

  @NonNull
  public final Button bottomRight;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Both fragmentContainer and snackBar are FrameLayout, each found by its own ID, so the type
   * check alone cannot tell them apart if their IDs trade places in the layout.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar historyProgress;

  @NonNull
  public final Toolbar infinovoToolbar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final EditText sendCommand;

  @NonNull
  public final FrameLayout snackBar;

  @NonNull
  public final ImageView toolbarAddEvent;

  @NonNull
  public final ImageView toolbarDownArrow;

  @NonNull
  public final ImageView toolbarHelp;

  @NonNull
  public final Button topLeft;

  @NonNull
  public final Button topRight;

  /**
   * Takes the root, then activityMain, then the children in field order; only bind calls it.
   */
  private HomeScreenLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout activityMain, @NonNull Button bottomLeft,
      @NonNull BottomNavigationView bottomNavogationView, @NonNull Button bottomRight,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ProgressBar historyProgress, @NonNull Toolbar infinovoToolbar,
      @NonNull TextView progressText, @NonNull EditText sendCommand,
      @NonNull FrameLayout snackBar, @NonNull ImageView toolbarAddEvent,
      @NonNull ImageView toolbarDownArrow, @NonNull ImageView toolbarHelp, @NonNull Button topLeft,
      @NonNull Button topRight) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.bottomLeft = bottomLeft;
    this.bottomNavogationView = bottomNavogationView;
    this.bottomRight = bottomRight;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
    this.historyProgress = historyProgress;
    this.infinovoToolbar = infinovoToolbar;
    this.progressText = progressText;
    this.sendCommand = sendCommand;
    this.snackBar = snackBar;
    this.toolbarAddEvent = toolbarAddEvent;
    this.toolbarDownArrow = toolbarDownArrow;
    this.toolbarHelp = toolbarHelp;
    this.topLeft = topLeft;
    this.topRight = topRight;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout that activityMain also holds.
    return rootView;
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attachment is done
    // by addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.home_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no null check; a null rootView passes the cast at the start of the block and then
   * throws NullPointerException at the first findViewById.
   */
  @NonNull
  public static HomeScreenLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any missing-view message can be built.
      DrawerLayout activityMain = (DrawerLayout) rootView;

      // Lookups after activityMain run in alphabetical order of field names. If both bottom_left
      // and top_right are absent, only bottom_left is reported.
      id = R.id.bottom_left;
      Button bottomLeft = rootView.findViewById(id);
      if (bottomLeft == null) {
        break missingId;
      }

      id = R.id.bottom_navogation_view;
      BottomNavigationView bottomNavogationView = rootView.findViewById(id);
      if (bottomNavogationView == null) {
        break missingId;
      }

      id = R.id.bottom_right;
      Button bottomRight = rootView.findViewById(id);
      if (bottomRight == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.history_progress;
      ProgressBar historyProgress = rootView.findViewById(id);
      if (historyProgress == null) {
        break missingId;
      }

      id = R.id.infinovo_toolbar;
      Toolbar infinovoToolbar = rootView.findViewById(id);
      if (infinovoToolbar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.send_command;
      EditText sendCommand = rootView.findViewById(id);
      if (sendCommand == null) {
        break missingId;
      }

      id = R.id.snack_bar;
      FrameLayout snackBar = rootView.findViewById(id);
      if (snackBar == null) {
        break missingId;
      }

      id = R.id.toolbar_add_event;
      ImageView toolbarAddEvent = rootView.findViewById(id);
      if (toolbarAddEvent == null) {
        break missingId;
      }

      id = R.id.toolbar_down_arrow;
      ImageView toolbarDownArrow = rootView.findViewById(id);
      if (toolbarDownArrow == null) {
        break missingId;
      }

      id = R.id.toolbar_help;
      ImageView toolbarHelp = rootView.findViewById(id);
      if (toolbarHelp == null) {
        break missingId;
      }

      id = R.id.top_left;
      Button topLeft = rootView.findViewById(id);
      if (topLeft == null) {
        break missingId;
      }

      id = R.id.top_right;
      Button topRight = rootView.findViewById(id);
      if (topRight == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the object already held as activityMain, so
      // both fields always refer to one DrawerLayout.
      return new HomeScreenLayoutBinding((DrawerLayout) rootView, activityMain, bottomLeft,
          bottomNavogationView, bottomRight, coordinatorLayout, fragmentContainer, historyProgress,
          infinovoToolbar, progressText, sendCommand, snackBar, toolbarAddEvent, toolbarDownArrow,
          toolbarHelp, topLeft, topRight);
    }
    // For example, if snack_bar is absent, the message ends with
    // "melsatro.co.uk.infinivocgm2:id/snack_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
