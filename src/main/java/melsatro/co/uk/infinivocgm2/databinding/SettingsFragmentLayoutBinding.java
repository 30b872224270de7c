/*
 * Binds the settings screen layout to typed view references. inflate turns the
 * settings_fragment_layout resource into a view tree, bind looks up each required child by id, and
 * the private constructor stores the root and the children in final fields. Callers reach views
 * through the public fields and hand getRoot to whatever hosts the screen. bind checks
 * thirty-seven ids in a fixed order and stops at the first one that is absent, so an instance
 * exists only when every listed view was found and the root is a ScrollView.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.MultiPointerRangeBar;
import melsatro.co.uk.infinivocgm2.main_fragments.SettingsItemView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

/**
 * Holds one looked-up reference per required view, so callers avoid repeated findViewById calls.
 * Every field is final and set once in the constructor, so the references stay tied to the tree
 * that was bound.
 */
public final class SettingsFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot with its ScrollView
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutAccountManageTitle;

  @NonNull
  public final LinearLayout aboutUsSettingsTitle;

  @NonNull
  public final ConstraintLayout aboutUsVersionInfoContainer;

  @NonNull
  public final LinearLayout alarmSoundSwitchGroup;

  @NonNull
  public final LinearLayout alarmSoundVibrateCheckboxGroup;

  @NonNull
  public final LinearLayout alertssettingTitle;

  @NonNull
  public final TextView appVersionLable;

  @NonNull
  public final SettingsItemView carbohydrateUnits;

  @NonNull
  public final CircularProgressBar connectionProgress;

  @NonNull
  public final TextView copyrightLable;

  @NonNull
  public final LinearLayout exportDataSettingsTitle;

  @NonNull
  public final Button filePickButton;

  /**
   * Guideline objects are ConstraintLayout helpers that sit in the tree as views, which is why
   * findViewById can find them and bind requires them like any other child.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final Button initOta;

  @NonNull
  public final MultiPointerRangeBar multiPointerRangeBar;

  @NonNull
  public final CheckBox noteSoundCheckBox;

  @NonNull
  public final CheckBox noteVibrateCheckBox;

  @NonNull
  public final LinearLayout otaGroup;

  @NonNull
  public final TextView otaStatus;

  /**
   * radioMg and radioMmol are bound separately from unitRadioGroup, so callers can check or read
   * each button directly while the group field reaches the group as a whole.
   */
  @NonNull
  public final RadioButton radioMg;

  @NonNull
  public final RadioButton radioMmol;

  @NonNull
  public final Button restartCommsButton;

  @NonNull
  public final Button stopTransmitter;

  @NonNull
  public final ImageView stopTransmitterIcon;

  @NonNull
  public final TextView threshold1Label;

  @NonNull
  public final TextView threshold1Value;

  @NonNull
  public final TextView threshold2Label;

  @NonNull
  public final TextView threshold2Value;

  @NonNull
  public final TextView threshold3Label;

  @NonNull
  public final TextView threshold3Value;

  @NonNull
  public final ConstraintLayout thresholdsContainer;

  @NonNull
  public final TextView thresholdsTitle;

  @NonNull
  public final LinearLayout tranmitterAndSensorTitle;

  @NonNull
  public final RadioGroup unitRadioGroup;

  @NonNull
  public final TextView unitsBottomTitle;

  @NonNull
  public final TextView unitsTitle;

  private SettingsFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout aboutAccountManageTitle, @NonNull LinearLayout aboutUsSettingsTitle,
      @NonNull ConstraintLayout aboutUsVersionInfoContainer,
      @NonNull LinearLayout alarmSoundSwitchGroup,
      @NonNull LinearLayout alarmSoundVibrateCheckboxGroup, @NonNull LinearLayout alertssettingTitle,
      @NonNull TextView appVersionLable, @NonNull SettingsItemView carbohydrateUnits,
      @NonNull CircularProgressBar connectionProgress, @NonNull TextView copyrightLable,
      @NonNull LinearLayout exportDataSettingsTitle, @NonNull Button filePickButton,
      @NonNull Guideline guide1, @NonNull Guideline guide2, @NonNull Button initOta,
      @NonNull MultiPointerRangeBar multiPointerRangeBar, @NonNull CheckBox noteSoundCheckBox,
      @NonNull CheckBox noteVibrateCheckBox, @NonNull LinearLayout otaGroup,
      @NonNull TextView otaStatus, @NonNull RadioButton radioMg, @NonNull RadioButton radioMmol,
      @NonNull Button restartCommsButton, @NonNull Button stopTransmitter,
      @NonNull ImageView stopTransmitterIcon, @NonNull TextView threshold1Label,
      @NonNull TextView threshold1Value, @NonNull TextView threshold2Label,
      @NonNull TextView threshold2Value, @NonNull TextView threshold3Label,
      @NonNull TextView threshold3Value, @NonNull ConstraintLayout thresholdsContainer,
      @NonNull TextView thresholdsTitle, @NonNull LinearLayout tranmitterAndSensorTitle,
      @NonNull RadioGroup unitRadioGroup, @NonNull TextView unitsBottomTitle,
      @NonNull TextView unitsTitle) {
    this.rootView = rootView;
    this.aboutAccountManageTitle = aboutAccountManageTitle;
    this.aboutUsSettingsTitle = aboutUsSettingsTitle;
    this.aboutUsVersionInfoContainer = aboutUsVersionInfoContainer;
    this.alarmSoundSwitchGroup = alarmSoundSwitchGroup;
    this.alarmSoundVibrateCheckboxGroup = alarmSoundVibrateCheckboxGroup;
    this.alertssettingTitle = alertssettingTitle;
    this.appVersionLable = appVersionLable;
    this.carbohydrateUnits = carbohydrateUnits;
    this.connectionProgress = connectionProgress;
    this.copyrightLable = copyrightLable;
    this.exportDataSettingsTitle = exportDataSettingsTitle;
    this.filePickButton = filePickButton;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.initOta = initOta;
    this.multiPointerRangeBar = multiPointerRangeBar;
    this.noteSoundCheckBox = noteSoundCheckBox;
    this.noteVibrateCheckBox = noteVibrateCheckBox;
    this.otaGroup = otaGroup;
    this.otaStatus = otaStatus;
    this.radioMg = radioMg;
    this.radioMmol = radioMmol;
    this.restartCommsButton = restartCommsButton;
    this.stopTransmitter = stopTransmitter;
    this.stopTransmitterIcon = stopTransmitterIcon;
    this.threshold1Label = threshold1Label;
    this.threshold1Value = threshold1Value;
    this.threshold2Label = threshold2Label;
    this.threshold2Value = threshold2Value;
    this.threshold3Label = threshold3Label;
    this.threshold3Value = threshold3Value;
    this.thresholdsContainer = thresholdsContainer;
    this.thresholdsTitle = thresholdsTitle;
    this.tranmitterAndSensorTitle = tranmitterAndSensorTitle;
    this.unitRadioGroup = unitRadioGroup;
    this.unitsBottomTitle = unitsBottomTitle;
    this.unitsTitle = unitsTitle;
  }

  /**
   * Returns the same ScrollView instance that was passed to bind, narrowing the View return type
   * of the ViewBinding interface.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static SettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView. When it is false, parent may be null and only helps the inflater build the root's
   * layout params.
   */
  @NonNull
  public static SettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the call returns the layout's own root
    // rather than the parent, which is the view bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.settings_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already-inflated tree whose root is this layout's ScrollView. Each lookup searches
   * that root and its descendants, and the first missing id ends the method with an exception
   * instead of a partly filled binding.
   */
  @NonNull
  public static SettingsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step writes id before calling findViewById, so a break always leaves id naming the
    // view that failed. Swapping those two lines in any step would report the wrong id.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported. For example, if both guide1 and unitsTitle are missing, the error names
      // guide1.
      id = R.id.aboutAccountManageTitle;
      LinearLayout aboutAccountManageTitle = rootView.findViewById(id);
      if (aboutAccountManageTitle == null) {
        break missingId;
      }

      id = R.id.aboutUsSettingsTitle;
      LinearLayout aboutUsSettingsTitle = rootView.findViewById(id);
      if (aboutUsSettingsTitle == null) {
        break missingId;
      }

      id = R.id.aboutUsVersionInfoContainer;
      ConstraintLayout aboutUsVersionInfoContainer = rootView.findViewById(id);
      if (aboutUsVersionInfoContainer == null) {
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

      id = R.id.alertssettingTitle;
      LinearLayout alertssettingTitle = rootView.findViewById(id);
      if (alertssettingTitle == null) {
        break missingId;
      }

      id = R.id.app_version_lable;
      TextView appVersionLable = rootView.findViewById(id);
      if (appVersionLable == null) {
        break missingId;
      }

      // Each lookup's type comes from the variable it is assigned to, including the custom
      // SettingsItemView here and the circular progress bar below. A view with this id but an
      // unrelated class therefore fails with ClassCastException at this line rather than with the
      // missing-view error.
      id = R.id.carbohydrate_units;
      SettingsItemView carbohydrateUnits = rootView.findViewById(id);
      if (carbohydrateUnits == null) {
        break missingId;
      }

      id = R.id.connection_progress;
      CircularProgressBar connectionProgress = rootView.findViewById(id);
      if (connectionProgress == null) {
        break missingId;
      }

      id = R.id.copyright_lable;
      TextView copyrightLable = rootView.findViewById(id);
      if (copyrightLable == null) {
        break missingId;
      }

      id = R.id.exportDataSettingsTitle;
      LinearLayout exportDataSettingsTitle = rootView.findViewById(id);
      if (exportDataSettingsTitle == null) {
        break missingId;
      }

      id = R.id.file_pick_button;
      Button filePickButton = rootView.findViewById(id);
      if (filePickButton == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.init_ota;
      Button initOta = rootView.findViewById(id);
      if (initOta == null) {
        break missingId;
      }

      id = R.id.multi_pointer_range_bar;
      MultiPointerRangeBar multiPointerRangeBar = rootView.findViewById(id);
      if (multiPointerRangeBar == null) {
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

      id = R.id.ota_group;
      LinearLayout otaGroup = rootView.findViewById(id);
      if (otaGroup == null) {
        break missingId;
      }

      id = R.id.ota_status;
      TextView otaStatus = rootView.findViewById(id);
      if (otaStatus == null) {
        break missingId;
      }

      id = R.id.radio_mg;
      RadioButton radioMg = rootView.findViewById(id);
      if (radioMg == null) {
        break missingId;
      }

      id = R.id.radio_mmol;
      RadioButton radioMmol = rootView.findViewById(id);
      if (radioMmol == null) {
        break missingId;
      }

      id = R.id.restart_comms_button;
      Button restartCommsButton = rootView.findViewById(id);
      if (restartCommsButton == null) {
        break missingId;
      }

      id = R.id.stop_transmitter;
      Button stopTransmitter = rootView.findViewById(id);
      if (stopTransmitter == null) {
        break missingId;
      }

      id = R.id.stop_transmitter_icon;
      ImageView stopTransmitterIcon = rootView.findViewById(id);
      if (stopTransmitterIcon == null) {
        break missingId;
      }

      id = R.id.threshold_1_label;
      TextView threshold1Label = rootView.findViewById(id);
      if (threshold1Label == null) {
        break missingId;
      }

      id = R.id.threshold_1_value;
      TextView threshold1Value = rootView.findViewById(id);
      if (threshold1Value == null) {
        break missingId;
      }

      id = R.id.threshold_2_label;
      TextView threshold2Label = rootView.findViewById(id);
      if (threshold2Label == null) {
        break missingId;
      }

      id = R.id.threshold_2_value;
      TextView threshold2Value = rootView.findViewById(id);
      if (threshold2Value == null) {
        break missingId;
      }

      id = R.id.threshold_3_label;
      TextView threshold3Label = rootView.findViewById(id);
      if (threshold3Label == null) {
        break missingId;
      }

      id = R.id.threshold_3_value;
      TextView threshold3Value = rootView.findViewById(id);
      if (threshold3Value == null) {
        break missingId;
      }

      id = R.id.thresholds_container;
      ConstraintLayout thresholdsContainer = rootView.findViewById(id);
      if (thresholdsContainer == null) {
        break missingId;
      }

      id = R.id.thresholds_title;
      TextView thresholdsTitle = rootView.findViewById(id);
      if (thresholdsTitle == null) {
        break missingId;
      }

      id = R.id.tranmitterAndSensorTitle;
      LinearLayout tranmitterAndSensorTitle = rootView.findViewById(id);
      if (tranmitterAndSensorTitle == null) {
        break missingId;
      }

      id = R.id.unit_radio_group;
      RadioGroup unitRadioGroup = rootView.findViewById(id);
      if (unitRadioGroup == null) {
        break missingId;
      }

      id = R.id.units_bottom_title;
      TextView unitsBottomTitle = rootView.findViewById(id);
      if (unitsBottomTitle == null) {
        break missingId;
      }

      // This is the last required lookup; once it passes, every id above has resolved and control
      // falls through to the constructor.
      id = R.id.units_title;
      TextView unitsTitle = rootView.findViewById(id);
      if (unitsTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ScrollView root. A root of another type fails
      // here with ClassCastException, after all the child lookups have already succeeded.
      return new SettingsFragmentLayoutBinding((ScrollView) rootView, aboutAccountManageTitle,
          aboutUsSettingsTitle, aboutUsVersionInfoContainer, alarmSoundSwitchGroup,
          alarmSoundVibrateCheckboxGroup, alertssettingTitle, appVersionLable, carbohydrateUnits,
          connectionProgress, copyrightLable, exportDataSettingsTitle, filePickButton, guide1,
          guide2, initOta, multiPointerRangeBar, noteSoundCheckBox, noteVibrateCheckBox, otaGroup,
          otaStatus, radioMg, radioMmol, restartCommsButton, stopTransmitter, stopTransmitterIcon,
          threshold1Label, threshold1Value, threshold2Label, threshold2Value, threshold3Label,
          threshold3Value, thresholdsContainer, thresholdsTitle, tranmitterAndSensorTitle,
          unitRadioGroup, unitsBottomTitle, unitsTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException, in line with the @NonNull contract of the
    // field that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
