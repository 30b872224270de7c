/*
 * Binds the alert settings screen: a ScrollView holding three LinearLayout groups, three
 * notification CheckBoxes, and label/value TextView pairs for the high alarm, high, low and
 * urgent-low limits, plus a section title. inflate builds the view tree and delegates to bind.
 * bind resolves all fifteen children by ID and passes them to the private constructor, or throws
 * naming the first one it cannot find. The binding only stores references. It sets no text,
 * checked state or listeners, so all behavior on these views comes from its callers.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentAlertsSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The three LinearLayout groups are held as containers. Their children are reached only through
   * the fields below, or through the groups themselves.
   */
  @NonNull
  public final LinearLayout alarmAllCheckboxGroup;

  @NonNull
  public final LinearLayout alarmSoundSwitchGroup;

  @NonNull
  public final LinearLayout alarmSoundVibrateCheckboxGroup;

  /**
   * Each limit has a separate label TextView and value TextView. The binding writes neither, so
   * what they show depends entirely on the code that uses this binding.
   */
  @NonNull
  public final TextView highAlarmLimitLable;

  @NonNull
  public final TextView highAlarmLimitValue;

  @NonNull
  public final TextView highLimitLable;

  @NonNull
  public final TextView highLimitValue;

  @NonNull
  public final TextView highLowLimitTitle;

  @NonNull
  public final TextView lowLimitLable;

  @NonNull
  public final TextView lowLimitValue;

  /**
   * The three CheckBoxes are only referenced here. Their checked state as inflated comes from the
   * layout, and nothing in this class changes it.
   */
  @NonNull
  public final CheckBox noteAllCheckBox;

  @NonNull
  public final CheckBox noteSoundCheckBox;

  @NonNull
  public final CheckBox noteVibrateCheckBox;

  @NonNull
  public final TextView urgentLowLable;

  @NonNull
  public final TextView urgentLowValue;

  /**
   * Takes all fifteen child views already checked non-null by bind. Private, so no other code path
   * can build a partial binding.
   */
  private FragmentAlertsSettingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout alarmAllCheckboxGroup, @NonNull LinearLayout alarmSoundSwitchGroup,
      @NonNull LinearLayout alarmSoundVibrateCheckboxGroup, @NonNull TextView highAlarmLimitLable,
      @NonNull TextView highAlarmLimitValue, @NonNull TextView highLimitLable,
      @NonNull TextView highLimitValue, @NonNull TextView highLowLimitTitle,
      @NonNull TextView lowLimitLable, @NonNull TextView lowLimitValue,
      @NonNull CheckBox noteAllCheckBox, @NonNull CheckBox noteSoundCheckBox,
      @NonNull CheckBox noteVibrateCheckBox, @NonNull TextView urgentLowLable,
      @NonNull TextView urgentLowValue) {
    this.rootView = rootView;
    this.alarmAllCheckboxGroup = alarmAllCheckboxGroup;
    this.alarmSoundSwitchGroup = alarmSoundSwitchGroup;
    this.alarmSoundVibrateCheckboxGroup = alarmSoundVibrateCheckboxGroup;
    this.highAlarmLimitLable = highAlarmLimitLable;
    this.highAlarmLimitValue = highAlarmLimitValue;
    this.highLimitLable = highLimitLable;
    this.highLimitValue = highLimitValue;
    this.highLowLimitTitle = highLowLimitTitle;
    this.lowLimitLable = lowLimitLable;
    this.lowLimitValue = lowLimitValue;
    this.noteAllCheckBox = noteAllCheckBox;
    this.noteSoundCheckBox = noteSoundCheckBox;
    this.noteVibrateCheckBox = noteVibrateCheckBox;
    this.urgentLowLable = urgentLowLable;
    this.urgentLowValue = urgentLowValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not applied until the
   * view is added to a container.
   */
  @NonNull
  public static FragmentAlertsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is added afterwards with
   * addView, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentAlertsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen lookups run in a fixed order, and id is reassigned before each one. A null result
   * breaks out of the block with id naming that view. For example, if note_sound_checkBox is
   * absent, eleven lookups succeed, the twelfth fails, and the message names note_sound_checkBox.
   * note_vibrate_checkBox and the urgent-low views are never searched, so only the first missing
   * view is reported even if several are absent.
   */
  @NonNull
  public static FragmentAlertsSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so views nested inside the three
      // groups are still found directly.
      id = R.id.alarm_all_checkbox_group;
      LinearLayout alarmAllCheckboxGroup = rootView.findViewById(id);
      if (alarmAllCheckboxGroup == null) {
        break missingId;
      }

      id = R.id.alarm_sound_switch_group;
      LinearLayout alarmSoundSwitchGroup = rootView.findViewById(id);
      if (alarmSoundSwitchGroup == null) {
        break missingId;
      }

      id = R.id.alarm_sound_vibrate_checkbox_group;
      LinearLayout alarmSoundVibrateCheckboxGroup = rootView.findViewById(id);
      if (alarmSoundVibrateCheckboxGroup == null) {
        break missingId;
      }

      id = R.id.high_Alarm_limit_lable;
      TextView highAlarmLimitLable = rootView.findViewById(id);
      if (highAlarmLimitLable == null) {
        break missingId;
      }

      id = R.id.high_alarm_limit_value;
      TextView highAlarmLimitValue = rootView.findViewById(id);
      if (highAlarmLimitValue == null) {
        break missingId;
      }

      id = R.id.high_limit_lable;
      TextView highLimitLable = rootView.findViewById(id);
      if (highLimitLable == null) {
        break missingId;
      }

      id = R.id.high_limit_value;
      TextView highLimitValue = rootView.findViewById(id);
      if (highLimitValue == null) {
        break missingId;
      }

      id = R.id.high_low_limit_title;
      TextView highLowLimitTitle = rootView.findViewById(id);
      if (highLowLimitTitle == null) {
        break missingId;
      }

      id = R.id.low__limit_lable;
      TextView lowLimitLable = rootView.findViewById(id);
      if (lowLimitLable == null) {
        break missingId;
      }

      id = R.id.low_limit_value;
      TextView lowLimitValue = rootView.findViewById(id);
      if (lowLimitValue == null) {
        break missingId;
      }

      id = R.id.note_all_checkBox;
      CheckBox noteAllCheckBox = rootView.findViewById(id);
      if (noteAllCheckBox == null) {
        break missingId;
      }

      id = R.id.note_sound_checkBox;
      CheckBox noteSoundCheckBox = rootView.findViewById(id);
      if (noteSoundCheckBox == null) {
        break missingId;
      }

      id = R.id.note_vibrate_checkBox;
      CheckBox noteVibrateCheckBox = rootView.findViewById(id);
      if (noteVibrateCheckBox == null) {
        break missingId;
      }

      id = R.id.urgent_low_lable;
      TextView urgentLowLable = rootView.findViewById(id);
      if (urgentLowLable == null) {
        break missingId;
      }

      id = R.id.urgent_low_value;
      TextView urgentLowValue = rootView.findViewById(id);
      if (urgentLowValue == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Any other root type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentAlertsSettingBinding((ScrollView) rootView, alarmAllCheckboxGroup,
          alarmSoundSwitchGroup, alarmSoundVibrateCheckboxGroup, highAlarmLimitLable,
          highAlarmLimitValue, highLimitLable, highLimitValue, highLowLimitTitle, lowLimitLable,
          lowLimitValue, noteAllCheckBox, noteSoundCheckBox, noteVibrateCheckBox, urgentLowLable,
          urgentLowValue);
    }
    // Only reached through a break. The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
