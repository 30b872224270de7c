/*
 * Wraps the views of the buckled-fault dialog layout in one object, with typed fields for a title
 * TextView, two ImageViews, a nested LinearLayout and an AppCompatButton. A caller can use
 * inflate, which builds R.layout.infinovo_sensor_buckled_fault_dialog_layout and passes its root
 * to bind. A caller can also call bind directly on a view tree it already has. bind looks up every
 * child by id in a fixed order, and it is the only caller of the private constructor, so an
 * instance exists only when all five views were found.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class InfinovoSensorBuckledFaultDialogLayoutBinding implements ViewBinding {
  /**
   * The root of the layout, exposed through getRoot. bind casts it to LinearLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitleTxt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final AppCompatButton notifyNeverButton;

  private InfinovoSensorBuckledFaultDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTitleTxt, @NonNull ImageView ivClose, @NonNull ImageView ivWarning,
      @NonNull LinearLayout ll1, @NonNull AppCompatButton notifyNeverButton) {
    this.rootView = rootView;
    this.alertTitleTxt = alertTitleTxt;
    this.ivClose = ivClose;
    this.ivWarning = ivWarning;
    this.ll1 = ll1;
    this.notifyNeverButton = notifyNeverButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinovoSensorBuckledFaultDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams. A caller
    // that needs them should use the three-argument form with its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinovoSensorBuckledFaultDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // that root is what bind needs. Attaching is then done by hand, so attachToParent true with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.infinovo_sensor_buckled_fault_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinovoSensorBuckledFaultDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.alert_title_txt;
      TextView alertTitleTxt = rootView.findViewById(id);
      if (alertTitleTxt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.notify_never_button;
      AppCompatButton notifyNeverButton = rootView.findViewById(id);
      if (notifyNeverButton == null) {
        break missingId;
      }

      return new InfinovoSensorBuckledFaultDialogLayoutBinding((LinearLayout) rootView,
          alertTitleTxt, ivClose, ivWarning, ll1, notifyNeverButton);
    }
    // getResourceName gives the package:type/entry form. A layout lacking iv_close therefore
    // yields a message ending in ":id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
