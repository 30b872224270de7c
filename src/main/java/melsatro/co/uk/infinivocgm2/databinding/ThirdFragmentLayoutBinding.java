/*
 * Binds the third_fragment_layout tree, rooted at a ConstraintLayout, to nine child views. These
 * include a CameraSourcePreview and a GraphicOverlay from the barcodes package, alongside standard
 * widgets and a ConstraintLayout Group. Both inflate overloads route the inflated root into bind,
 * which looks up each child by id in declaration order. A binding is built only when all nine are
 * present; otherwise the first missing id is turned into its resource name and thrown in a
 * NullPointerException.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.barcodes.CameraSourcePreview;
import melsatro.co.uk.infinivocgm2.barcodes.GraphicOverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class ThirdFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barcodeInstructionsGroup;

  @NonNull
  public final CameraSourcePreview cameraSourcePreview;

  @NonNull
  public final ImageView centralImage;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final Group instrGroup;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button takePhotoButton;

  /**
   * Only bind calls this, after every lookup has returned a view, so all nine fields are non-null
   * for the life of the binding.
   */
  private ThirdFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barcodeInstructionsGroup,
      @NonNull CameraSourcePreview cameraSourcePreview, @NonNull ImageView centralImage,
      @NonNull GraphicOverlay graphicOverlay, @NonNull Group instrGroup,
      @NonNull TextView instructionsLabel, @NonNull TextView label, @NonNull ImageView logoImage,
      @NonNull Button takePhotoButton) {
    this.rootView = rootView;
    this.barcodeInstructionsGroup = barcodeInstructionsGroup;
    this.cameraSourcePreview = cameraSourcePreview;
    this.centralImage = centralImage;
    this.graphicOverlay = graphicOverlay;
    this.instrGroup = instrGroup;
    this.instructionsLabel = instructionsLabel;
    this.label = label;
    this.logoImage = logoImage;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind needs to
    // cast; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.third_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdFragmentLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The typed locals take findViewById's result directly, so a view whose class does not match
    // its declared type fails with ClassCastException rather than a break.
    missingId: {
      id = R.id.barcode_instructions_group;
      LinearLayout barcodeInstructionsGroup = rootView.findViewById(id);
      if (barcodeInstructionsGroup == null) {
        break missingId;
      }

      id = R.id.camera_source_preview;
      CameraSourcePreview cameraSourcePreview = rootView.findViewById(id);
      if (cameraSourcePreview == null) {
        break missingId;
      }

      id = R.id.central_image;
      ImageView centralImage = rootView.findViewById(id);
      if (centralImage == null) {
        break missingId;
      }

      // This id is spelled graphicOverlay in camel case, unlike the snake-case ids around it, and
      // the lookup depends on that exact name.
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = rootView.findViewById(id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.instr_group;
      // A Group is found like any other view, so it must exist in the tree to pass this check.
      Group instrGroup = rootView.findViewById(id);
      if (instrGroup == null) {
        break missingId;
      }

      id = R.id.instructions_label;
      TextView instructionsLabel = rootView.findViewById(id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      Button takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all children are found.
      return new ThirdFragmentLayoutBinding((ConstraintLayout) rootView, barcodeInstructionsGroup,
          cameraSourcePreview, centralImage, graphicOverlay, instrGroup, instructionsLabel, label,
          logoImage, takePhotoButton);
    }
    // For example, if every view up to label exists but logo_image does not, id still equals
    // R.id.logo_image and the thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
