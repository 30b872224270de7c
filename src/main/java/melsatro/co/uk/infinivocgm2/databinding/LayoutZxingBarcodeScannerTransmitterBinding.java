/*
 * Binds the surface, status and viewfinder views of the layout_zxing_barcode_scanner_transmitter
 * layout. inflate adds those views directly under a required parent, then runs bind on that
 * parent, so getRoot returns the caller's own container. bind alone can wrap any view tree holding
 * the three IDs.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.Objects;

public final class LayoutZxingBarcodeScannerTransmitterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private LayoutZxingBarcodeScannerTransmitterBinding(@NonNull View rootView,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
      @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZxingBarcodeScannerTransmitterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front with a NullPointerException carrying the message parent, since the
    // inflated views need somewhere to go.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent; if parent already holds a view with one of the three
    // IDs, the lookups in bind may return that view instead of the newly inflated one.
    inflater.inflate(R.layout.layout_zxing_barcode_scanner_transmitter, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutZxingBarcodeScannerTransmitterBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = rootView.findViewById(id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = rootView.findViewById(id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = rootView.findViewById(id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // The root is stored uncast as a View, so its class never causes a failure; only a missing
      // or mistyped child does.
      return new LayoutZxingBarcodeScannerTransmitterBinding(rootView, zxingBarcodeSurface,
          zxingStatusView, zxingViewfinderView);
    }
    // id keeps the value from the failed lookup, so a tree lacking only zxing_status_view is
    // reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
