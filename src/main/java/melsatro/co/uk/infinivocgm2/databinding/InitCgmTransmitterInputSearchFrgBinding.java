/*
 * Wraps the fourteen required views of the init_cgm_transmitter_input_search_frg layout, whose
 * root is a ScrollView, in typed final fields. inflate builds the tree and hands it to bind. Bind
 * fetches each ID in alphabetical order of ID name and stops with a NullPointerException naming
 * the first one not found. Only when all fourteen resolve is the root cast and the instance built.
 * No field can be reassigned afterwards, so a rebuilt view tree needs a new binding.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InitCgmTransmitterInputSearchFrgBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancelPairingButton;

  @NonNull
  public final ConstraintLayout cgmIdGroup;

  /**
   * Typed as an EditText, unlike the other label fields, cgmPinLabel and transmitterIdLabel, which
   * are TextViews.
   */
  @NonNull
  public final EditText cgmIdLabel;

  @NonNull
  public final TextView cgmIdPrefix;

  @NonNull
  public final EditText cgmPinEdit;

  @NonNull
  public final TextView cgmPinLabel;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final Button startPairingButton;

  @NonNull
  public final TextView transmitterIdLabel;

  @NonNull
  public final TextView transmitterIdTitle;

  @NonNull
  public final TextView transmitterPinHelp;

  /**
   * Private, so instances come only from bind, and only after every argument was found non-null.
   */
  private InitCgmTransmitterInputSearchFrgBinding(@NonNull ScrollView rootView,
      @NonNull Button cancelPairingButton, @NonNull ConstraintLayout cgmIdGroup,
      @NonNull EditText cgmIdLabel, @NonNull TextView cgmIdPrefix, @NonNull EditText cgmPinEdit,
      @NonNull TextView cgmPinLabel, @NonNull TextView connectionStatus, @NonNull ImageView ivBack,
      @NonNull ImageView logoImage, @NonNull TextView needHelp, @NonNull Button startPairingButton,
      @NonNull TextView transmitterIdLabel, @NonNull TextView transmitterIdTitle,
      @NonNull TextView transmitterPinHelp) {
    this.rootView = rootView;
    this.cancelPairingButton = cancelPairingButton;
    this.cgmIdGroup = cgmIdGroup;
    this.cgmIdLabel = cgmIdLabel;
    this.cgmIdPrefix = cgmIdPrefix;
    this.cgmPinEdit = cgmPinEdit;
    this.cgmPinLabel = cgmPinLabel;
    this.connectionStatus = connectionStatus;
    this.ivBack = ivBack;
    this.logoImage = logoImage;
    this.needHelp = needHelp;
    this.startPairingButton = startPairingButton;
    this.transmitterIdLabel = transmitterIdLabel;
    this.transmitterIdTitle = transmitterIdTitle;
    this.transmitterPinHelp = transmitterPinHelp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InitCgmTransmitterInputSearchFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitCgmTransmitterInputSearchFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent, when given, only supplies the root's layout parameters.
    // The addView below does the attaching and throws a NullPointerException if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(R.layout.init_cgm_transmitter_input_search_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitCgmTransmitterInputSearchFrgBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cancel_pairing_button;
      // findViewById is generic, so the cast to Button happens on this assignment. A view with
      // this ID but an unrelated class throws a ClassCastException instead of breaking out of the
      // block.
      Button cancelPairingButton = rootView.findViewById(id);
      if (cancelPairingButton == null) {
        break missingId;
      }

      id = R.id.cgm_id_group;
      ConstraintLayout cgmIdGroup = rootView.findViewById(id);
      if (cgmIdGroup == null) {
        break missingId;
      }

      id = R.id.cgm_id_label;
      EditText cgmIdLabel = rootView.findViewById(id);
      if (cgmIdLabel == null) {
        break missingId;
      }

      id = R.id.cgm_id_prefix;
      TextView cgmIdPrefix = rootView.findViewById(id);
      if (cgmIdPrefix == null) {
        break missingId;
      }

      id = R.id.cgm_pin_edit;
      EditText cgmPinEdit = rootView.findViewById(id);
      if (cgmPinEdit == null) {
        break missingId;
      }

      id = R.id.cgm_pin_label;
      TextView cgmPinLabel = rootView.findViewById(id);
      if (cgmPinLabel == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = rootView.findViewById(id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.need_help;
      TextView needHelp = rootView.findViewById(id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.start_pairing_button;
      Button startPairingButton = rootView.findViewById(id);
      if (startPairingButton == null) {
        break missingId;
      }

      id = R.id.transmitter_id_label;
      TextView transmitterIdLabel = rootView.findViewById(id);
      if (transmitterIdLabel == null) {
        break missingId;
      }

      id = R.id.transmitter_id_title;
      TextView transmitterIdTitle = rootView.findViewById(id);
      if (transmitterIdTitle == null) {
        break missingId;
      }

      id = R.id.transmitter_pin_help;
      TextView transmitterPinHelp = rootView.findViewById(id);
      if (transmitterPinHelp == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every lookup, so a wrong root type shows up as a
      // ClassCastException only when all fourteen views exist.
      return new InitCgmTransmitterInputSearchFrgBinding((ScrollView) rootView, cancelPairingButton,
          cgmIdGroup, cgmIdLabel, cgmIdPrefix, cgmPinEdit, cgmPinLabel, connectionStatus, ivBack,
          logoImage, needHelp, startPairingButton, transmitterIdLabel, transmitterIdTitle,
          transmitterPinHelp);
    }
    // When several views are absent, only the first in lookup order is reported. For example, a
    // layout lacking both need_help and logo_image reports logo_image, because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
