/*
 * Binds the settings_item_layout tree, a ConstraintLayout root holding an image, a title, a value
 * text and an underline view, to final typed fields. inflate creates the tree, bind resolves the
 * four children in order and throws on the first one absent, and getRoot returns the root for the
 * caller to place.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsItemImage;

  @NonNull
  public final TextView settingsItemTitle;

  @NonNull
  public final View settingsItemUnderline;

  @NonNull
  public final TextView settingsItemValue;

  /**
   * Called only from bind once all four lookups have succeeded. The title and value arguments are
   * both TextView, so swapping them would compile and bind the wrong views.
   */
  private SettingsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsItemImage, @NonNull TextView settingsItemTitle,
      @NonNull View settingsItemUnderline, @NonNull TextView settingsItemValue) {
    this.rootView = rootView;
    this.settingsItemImage = settingsItemImage;
    this.settingsItemTitle = settingsItemTitle;
    this.settingsItemUnderline = settingsItemUnderline;
    this.settingsItemValue = settingsItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.settings_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.settings_item_image;
      ImageView settingsItemImage = rootView.findViewById(id);
      if (settingsItemImage == null) {
        break missingId;
      }

      id = R.id.settings_item_title;
      TextView settingsItemTitle = rootView.findViewById(id);
      if (settingsItemTitle == null) {
        break missingId;
      }

      id = R.id.settings_item_underline;
      // The underline is typed as plain View, so a view of any class with this id passes the
      // lookup.
      View settingsItemUnderline = rootView.findViewById(id);
      if (settingsItemUnderline == null) {
        break missingId;
      }

      id = R.id.settings_item_value;
      TextView settingsItemValue = rootView.findViewById(id);
      if (settingsItemValue == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even though all four
      // children were found.
      return new SettingsItemLayoutBinding((ConstraintLayout) rootView, settingsItemImage,
          settingsItemTitle, settingsItemUnderline, settingsItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
