/*
 * Wraps fourth_fragment_layout, a ScrollView root holding a nested ConstraintLayout, two editable
 * fields, two buttons, an image and seven text views, each exposed as a typed final field. Both
 * inflate overloads end in bind, which searches for the thirteen views in a fixed order. It then
 * either passes them to the private constructor or throws a NullPointerException naming the first
 * id not found. An instance therefore exists only with every field set, and bind requires the root
 * itself to be a ScrollView.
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

public final class FourthFragmentLayoutBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot hands it back without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancelPairingButton;

  /**
   * A plain ConstraintLayout found by id, not a Group helper, so changing its visibility affects
   * it and everything nested inside it as one subtree.
   */
  @NonNull
  public final ConstraintLayout cgmIdGroup;

  /**
   * Bound as an EditText, so the layout's cgm_id_label view must be an EditText or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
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
   * Argument order must match the call in bind. Several parameters share a type, so a swap would
   * still compile but bind the wrong view to a field.
   */
  private FourthFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Button cancelPairingButton, @NonNull ConstraintLayout cgmIdGroup,
      @NonNull EditText cgmIdLabel, @NonNull TextView cgmIdPrefix, @NonNull EditText cgmPinEdit,
      @NonNull TextView cgmPinLabel, @NonNull TextView connectionStatus,
      @NonNull ImageView logoImage, @NonNull TextView needHelp,
      @NonNull Button startPairingButton, @NonNull TextView transmitterIdLabel,
      @NonNull TextView transmitterIdTitle, @NonNull TextView transmitterPinHelp) {
    this.rootView = rootView;
    this.cancelPairingButton = cancelPairingButton;
    this.cgmIdGroup = cgmIdGroup;
    this.cgmIdLabel = cgmIdLabel;
    this.cgmIdPrefix = cgmIdPrefix;
    this.cgmPinEdit = cgmPinEdit;
    this.cgmPinLabel = cgmPinLabel;
    this.connectionStatus = connectionStatus;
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
  public static FourthFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false, leaving
    // the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourthFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's ScrollView root and not parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fourth_fragment_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly,
    // appending the root after existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to its declared type. A view of the wrong class under an
   * expected id throws ClassCastException rather than reaching the missing-id path.
   */
  @NonNull
  public static FourthFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in a fixed order, so if cancel_pairing_button and transmitter_pin_help are both
      // missing, only cancel_pairing_button is reported.
      id = R.id.cancel_pairing_button;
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

      // logo_image is the same id constant used by other layouts, but the search stays confined to
      // this rootView's tree.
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

      // The cast throws ClassCastException when the root is not a ScrollView, even after all
      // thirteen lookups succeed.
      return new FourthFragmentLayoutBinding((ScrollView) rootView, cancelPairingButton, cgmIdGroup,
          cgmIdLabel, cgmIdPrefix, cgmPinEdit, cgmPinLabel, connectionStatus, logoImage, needHelp, startPairingButton,
          transmitterIdLabel, transmitterIdTitle, transmitterPinHelp);
    }
    // id still holds the failed lookup, because each check assigns it just before searching.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
