/*
 * Wraps the views of the sensor scan-search layout under a RelativeLayout root. They are a
 * DecoratedBarcodeView from com.journeyapps.barcodescanner, an error TextView, an ImageView, a
 * LinearLayout named llManually, a ProgressBar and title and description TextViews. inflate builds
 * R.layout.init_cgm_sensor_input_scan_search_frg and passes the root to bind. bind finds six
 * children by id and takes rlLayout from the root itself rather than by lookup. Any absent id
 * makes bind throw, so an instance always holds all eight views.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class InitCgmSensorInputScanSearchFrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first in bind, so a layout without barcode_view fails before any other view is
   * checked.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llManually;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as the private root returned by getRoot, because bind assigns the cast root to
   * both.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private InitCgmSensorInputScanSearchFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull TextView errorMessage,
      @NonNull ImageView iv1, @NonNull LinearLayout llManually, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.errorMessage = errorMessage;
    this.iv1 = iv1;
    this.llManually = llManually;
    this.progressBar = progressBar;
    this.rlLayout = rlLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitCgmSensorInputScanSearchFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitCgmSensorInputScanSearchFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. attachToParent true needs a
    // non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.init_cgm_sensor_input_scan_search_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitCgmSensorInputScanSearchFrgBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.barcode_view;
      // If barcode_view is absent, the message ends in ":id/barcode_view". A view of another type
      // under that id instead throws ClassCastException at this assignment.
      DecoratedBarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll_manually;
      LinearLayout llManually = rootView.findViewById(id);
      if (llManually == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root with no id lookup, so this step never breaks out of the block. id
      // still holds R.id.progress_bar until tv_description is assigned. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here and passed twice, once as rootView and once as rlLayout.
      return new InitCgmSensorInputScanSearchFrgBinding((RelativeLayout) rootView, barcodeView,
          errorMessage, iv1, llManually, progressBar, rlLayout, tvDescription, tvTitle);
    }
    // id names the first absent view among the six that are looked up. rlLayout can never be the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
