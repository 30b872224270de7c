/*
 * Binds the cgm_connect_statue_dialog_layout, whose root is a LinearLayout, to a status text view
 * and a progress bar. inflate creates the view tree unattached, adds it to the parent when
 * attachToParent is true, and then runs bind. bind looks up the text view and then the progress
 * bar. It returns a binding only if both exist and otherwise throws with the first missing id.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CgmConnectStatueDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cgmConnectStatueTxt;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The constructor is private, so both public fields are non-null whenever a caller holds an
   * instance.
   */
  private CgmConnectStatueDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cgmConnectStatueTxt, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cgmConnectStatueTxt = cgmConnectStatueTxt;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmConnectStatueDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmConnectStatueDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false prevents a second attachment, because addView below is the only place the root
    // joins the parent.
    View root = inflater.inflate(R.layout.cgm_connect_statue_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmConnectStatueDialogLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cgm_connect_statue_txt;
      TextView cgmConnectStatueTxt = rootView.findViewById(id);
      if (cgmConnectStatueTxt == null) {
        break missingId;
      }

      // progress_bar is the same id constant used in the calibration layout's binding. The search
      // covers only this root's subtree.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root of any other type fails here with a
      // ClassCastException after both children were found.
      return new CgmConnectStatueDialogLayoutBinding((LinearLayout) rootView, cgmConnectStatueTxt,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
