/*
 * Binds the splash_fragment_layout tree, rooted at a ScrollView, to typed fields for its two
 * ImageViews, a TextView and an AppCompatImageView. inflate builds the tree and hands it to bind,
 * which finds each child by id in a fixed order. bind then either builds the binding from all four
 * or throws, naming the first id it could not find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class SplashFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView companyLogos;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pleaseWait;

  @NonNull
  public final AppCompatImageView splashImage;

  private SplashFragmentLayoutBinding(@NonNull ScrollView rootView, @NonNull ImageView companyLogos,
      @NonNull ImageView logo, @NonNull TextView pleaseWait,
      @NonNull AppCompatImageView splashImage) {
    this.rootView = rootView;
    this.companyLogos = companyLogos;
    this.logo = logo;
    this.pleaseWait = pleaseWait;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the missing view. Only the path where all four are found reaches the return.
    missingId: {
      id = R.id.company_logos;
      ImageView companyLogos = rootView.findViewById(id);
      if (companyLogos == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.please_wait;
      TextView pleaseWait = rootView.findViewById(id);
      if (pleaseWait == null) {
        break missingId;
      }

      id = R.id.splash_image;
      AppCompatImageView splashImage = rootView.findViewById(id);
      if (splashImage == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a view with another root type throws
      // ClassCastException even when all children exist.
      return new SplashFragmentLayoutBinding((ScrollView) rootView, companyLogos, logo, pleaseWait,
          splashImage);
    }
    // For example, with company_logos and logo present but please_wait absent, id holds
    // R.id.please_wait here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
