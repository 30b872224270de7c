/*
 * Wraps the views of the init_cgm_transmitter_input_scan_search_frg layout in typed, final fields
 * so callers need no lookups of their own. Both inflate overloads build the view tree and pass it
 * to bind. Bind checks each required ID in a fixed order and throws on the first one that is
 * absent. Callers that already hold an inflated tree can call bind directly. getRoot and rlLayout
 * end up holding the same RelativeLayout.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class InitCgmTransmitterInputScanSearchFrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llManually;

  /**
   * Filled from the root itself, not by an ID lookup, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private InitCgmTransmitterInputScanSearchFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView iv1,
      @NonNull LinearLayout llManually, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.iv1 = iv1;
    this.llManually = llManually;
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
  public static InitCgmTransmitterInputScanSearchFrgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitCgmTransmitterInputScanSearchFrgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the addView below, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.init_cgm_transmitter_input_scan_search_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitCgmTransmitterInputScanSearchFrgBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.barcode_view;
      DecoratedBarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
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

      // This cast runs before the last two lookups, so a root that is not a RelativeLayout fails
      // here with a ClassCastException, not with the missing-ID message.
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

      return new InitCgmTransmitterInputScanSearchFrgBinding((RelativeLayout) rootView, barcodeView,
          iv1, llManually, rlLayout, tvDescription, tvTitle);
    }
    // id still holds the lookup that came back null; for example, a layout without tv_title
    // arrives here with id equal to R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
