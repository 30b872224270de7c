/*
 * Wraps the export_details_item layout, giving typed access to its three text views and its one
 * image view. Both inflate overloads end in bind, which finds each view under the root in a fixed
 * order and throws on the first one that is absent, so a built instance never holds a null field.
 * The root must be a ConstraintLayout, because bind casts it to that type.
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

public final class ExportDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exportDetailsCreated;

  @NonNull
  public final TextView exportDetailsCreatedLabel;

  @NonNull
  public final TextView exportDetailsTitle;

  @NonNull
  public final ImageView exportInfoCopy;

  /**
   * Private, so bind is the only way in, and bind calls it only after all four lookups succeed.
   */
  private ExportDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exportDetailsCreated, @NonNull TextView exportDetailsCreatedLabel,
      @NonNull TextView exportDetailsTitle, @NonNull ImageView exportInfoCopy) {
    this.rootView = rootView;
    this.exportDetailsCreated = exportDetailsCreated;
    this.exportDetailsCreatedLabel = exportDetailsCreatedLabel;
    this.exportDetailsTitle = exportDetailsTitle;
    this.exportInfoCopy = exportInfoCopy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the row is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root rather than parent.
    View root = inflater.inflate(R.layout.export_details_item, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDetailsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both exportDetailsCreated and exportInfoCopy are missing, only exportDetailsCreated is
      // named, because it is checked first.
      id = R.id.exportDetailsCreated;
      TextView exportDetailsCreated = rootView.findViewById(id);
      if (exportDetailsCreated == null) {
        break missingId;
      }

      id = R.id.exportDetailsCreatedLabel;
      TextView exportDetailsCreatedLabel = rootView.findViewById(id);
      if (exportDetailsCreatedLabel == null) {
        break missingId;
      }

      id = R.id.exportDetailsTitle;
      TextView exportDetailsTitle = rootView.findViewById(id);
      if (exportDetailsTitle == null) {
        break missingId;
      }

      id = R.id.exportInfoCopy;
      ImageView exportInfoCopy = rootView.findViewById(id);
      if (exportInfoCopy == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new ExportDetailsItemBinding((ConstraintLayout) rootView, exportDetailsCreated,
          exportDetailsCreatedLabel, exportDetailsTitle, exportInfoCopy);
    }
    // id still holds the failed lookup here, because each check assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
