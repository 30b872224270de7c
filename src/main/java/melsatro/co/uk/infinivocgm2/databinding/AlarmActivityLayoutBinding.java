/*
 * Binds the alarm_activity_layout, whose root is a ConstraintLayout, to eleven typed child views.
 * These include a nested ConstraintLayout, message and value text views, a custom CircleView,
 * three snooze buttons and the LinearLayout that groups them. inflate creates the tree without
 * attaching it, adds it to the parent only when asked, and then calls bind. bind looks up the
 * children one at a time in the order the fields are declared. It stops at the first one that is
 * absent and throws with that view's resource name, so a returned binding has every field
 * non-null.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.CircleView;
import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AlarmActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alarmBgLayout;

  @NonNull
  public final TextView alarmMessage;

  @NonNull
  public final Button alarmSnoozeButton;

  @NonNull
  public final TextView bgValue;

  @NonNull
  public final CircleView holdConfirm;

  @NonNull
  public final TextView holdText;

  @NonNull
  public final AppCompatButton snooze1;

  @NonNull
  public final AppCompatButton snooze2;

  @NonNull
  public final AppCompatButton snooze3;

  @NonNull
  public final LinearLayout snoozeButtonsGroup;

  @NonNull
  public final TextView snoozeDurationLabel;

  /**
   * The parameter order must match both the field list and the argument order at the return in
   * bind, because all of these are positional.
   */
  private AlarmActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alarmBgLayout, @NonNull TextView alarmMessage,
      @NonNull Button alarmSnoozeButton, @NonNull TextView bgValue, @NonNull CircleView holdConfirm,
      @NonNull TextView holdText, @NonNull AppCompatButton snooze1,
      @NonNull AppCompatButton snooze2, @NonNull AppCompatButton snooze3,
      @NonNull LinearLayout snoozeButtonsGroup, @NonNull TextView snoozeDurationLabel) {
    this.rootView = rootView;
    this.alarmBgLayout = alarmBgLayout;
    this.alarmMessage = alarmMessage;
    this.alarmSnoozeButton = alarmSnoozeButton;
    this.bgValue = bgValue;
    this.holdConfirm = holdConfirm;
    this.holdText = holdText;
    this.snooze1 = snooze1;
    this.snooze2 = snooze2;
    this.snooze3 = snooze3;
    this.snoozeButtonsGroup = snoozeButtonsGroup;
    this.snoozeDurationLabel = snoozeDurationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes no parent and no attachment, so the caller is left to
    // place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alarm_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmActivityLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.alarm_bg_layout;
      ConstraintLayout alarmBgLayout = rootView.findViewById(id);
      if (alarmBgLayout == null) {
        break missingId;
      }

      id = R.id.alarm_message;
      TextView alarmMessage = rootView.findViewById(id);
      if (alarmMessage == null) {
        break missingId;
      }

      id = R.id.alarm_snooze_button;
      Button alarmSnoozeButton = rootView.findViewById(id);
      if (alarmSnoozeButton == null) {
        break missingId;
      }

      id = R.id.bg_value;
      TextView bgValue = rootView.findViewById(id);
      if (bgValue == null) {
        break missingId;
      }

      id = R.id.hold_confirm;
      // findViewById is generic, so the result is cast to CircleView when it is assigned. A view
      // with this id but a different class throws a ClassCastException here instead of taking the
      // missing-view path.
      CircleView holdConfirm = rootView.findViewById(id);
      if (holdConfirm == null) {
        break missingId;
      }

      id = R.id.hold_text;
      TextView holdText = rootView.findViewById(id);
      if (holdText == null) {
        break missingId;
      }

      // The three snooze buttons are checked in numeric order. If snooze_2 and snooze_3 are both
      // absent, the message names snooze_2.
      id = R.id.snooze_1;
      AppCompatButton snooze1 = rootView.findViewById(id);
      if (snooze1 == null) {
        break missingId;
      }

      id = R.id.snooze_2;
      AppCompatButton snooze2 = rootView.findViewById(id);
      if (snooze2 == null) {
        break missingId;
      }

      id = R.id.snooze_3;
      AppCompatButton snooze3 = rootView.findViewById(id);
      if (snooze3 == null) {
        break missingId;
      }

      id = R.id.snooze_buttons_group;
      LinearLayout snoozeButtonsGroup = rootView.findViewById(id);
      if (snoozeButtonsGroup == null) {
        break missingId;
      }

      id = R.id.snooze_duration_label;
      TextView snoozeDurationLabel = rootView.findViewById(id);
      if (snoozeDurationLabel == null) {
        break missingId;
      }

      // All eleven children are verified non-null by this point, matching the eleven public
      // fields. Adding a view to the layout needs a field, a constructor parameter, a lookup block
      // and an argument here, all in the same order.
      return new AlarmActivityLayoutBinding((ConstraintLayout) rootView, alarmBgLayout, alarmMessage,
          alarmSnoozeButton, bgValue, holdConfirm, holdText, snooze1, snooze2, snooze3,
          snoozeButtonsGroup, snoozeDurationLabel);
    }
    // Only the first missing id is reported, because id was overwritten by each lookup step up to
    // the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
