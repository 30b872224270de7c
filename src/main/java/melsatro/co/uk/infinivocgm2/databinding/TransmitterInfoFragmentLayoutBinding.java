package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root ScrollView of transmitter_info_fragment_layout, the full firmware text and the
 * loading spinner. TransmitterInfoFragment looks its other views up by id itself.
 */
public final class TransmitterInfoFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView firmwareAllValue;

  @NonNull
  public final ProgressBar pbHomeFragmentGlobalLoading;

  private TransmitterInfoFragmentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView firmwareAllValue, @NonNull ProgressBar pbHomeFragmentGlobalLoading) {
    this.rootView = rootView;
    this.firmwareAllValue = firmwareAllValue;
    this.pbHomeFragmentGlobalLoading = pbHomeFragmentGlobalLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransmitterInfoFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.transmitter_info_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransmitterInfoFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the lookups; id then names it in the exception.
    missingId: {
      id = R.id.firmware_all_value;
      TextView firmwareAllValue = rootView.findViewById(id);
      if (firmwareAllValue == null) {
        break missingId;
      }

      id = R.id.pbHomeFragmentGlobalLoading;
      ProgressBar pbHomeFragmentGlobalLoading = rootView.findViewById(id);
      if (pbHomeFragmentGlobalLoading == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ScrollView.
      return new TransmitterInfoFragmentLayoutBinding((ScrollView) rootView, firmwareAllValue,
          pbHomeFragmentGlobalLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
