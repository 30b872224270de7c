/*
 * Wraps the export_details_fragment layout so callers reach each of its fourteen named views
 * through a typed final field instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up every view under the root and then either builds the instance or throws. The
 * private constructor only stores the references it is given, so an instance exists only when all
 * fourteen views were found. The root must be a ConstraintLayout, because bind casts it to that
 * type.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ExportDetailsFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that other views can align against. It draws nothing itself, yet
   * bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FloatingActionButton exportButton;

  @NonNull
  public final TextView exportDetailsNoSession;

  @NonNull
  public final RecyclerView exportDetailsRecycler;

  @NonNull
  public final TextView exportDetailsRemainingLabel;

  @NonNull
  public final TextView exportDetailsRemainingValue;

  @NonNull
  public final TextView exportDetailsStartedOnLabel;

  @NonNull
  public final TextView exportDetailsStartedOnValue;

  @NonNull
  public final FloatingActionButton exportForCurrent;

  @NonNull
  public final TextView exportFragmentTitle;

  @NonNull
  public final TextView exportedSessionsTv;

  @NonNull
  public final ProgressBar pbGlobalLoading;

  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view it references.
   */
  @NonNull
  public final Group sessionInfoGroup;

  @NonNull
  public final ConstraintLayout topCard;

  private ExportDetailsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FloatingActionButton exportButton, @NonNull TextView exportDetailsNoSession,
      @NonNull RecyclerView exportDetailsRecycler,
      @NonNull TextView exportDetailsRemainingLabel,
      @NonNull TextView exportDetailsRemainingValue,
      @NonNull TextView exportDetailsStartedOnLabel,
      @NonNull TextView exportDetailsStartedOnValue,
      @NonNull FloatingActionButton exportForCurrent, @NonNull TextView exportFragmentTitle,
      @NonNull TextView exportedSessionsTv, @NonNull ProgressBar pbGlobalLoading,
      @NonNull Group sessionInfoGroup, @NonNull ConstraintLayout topCard) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.exportButton = exportButton;
    this.exportDetailsNoSession = exportDetailsNoSession;
    this.exportDetailsRecycler = exportDetailsRecycler;
    this.exportDetailsRemainingLabel = exportDetailsRemainingLabel;
    this.exportDetailsRemainingValue = exportDetailsRemainingValue;
    this.exportDetailsStartedOnLabel = exportDetailsStartedOnLabel;
    this.exportDetailsStartedOnValue = exportDetailsStartedOnValue;
    this.exportForCurrent = exportForCurrent;
    this.exportFragmentTitle = exportFragmentTitle;
    this.exportedSessionsTv = exportedSessionsTv;
    this.pbGlobalLoading = pbGlobalLoading;
    this.sessionInfoGroup = sessionInfoGroup;
    this.topCard = topCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout params from a container and is
    // attached nowhere, so the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is always false here, so inflate returns this layout's own root
    // and not parent, which is what bind needs. The parent still supplies suitable layout params.
    View root = inflater.inflate(R.layout.export_details_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The root is appended after any existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is this layout's ConstraintLayout, including one inflated
   * elsewhere. Each id is searched within rootView and its descendants.
   */
  @NonNull
  public static ExportDetailsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in a fixed order, so when several views are missing only the first is reported.
      // For example, if both exportButton and top_card are absent, the message names exportButton.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.exportButton;
      FloatingActionButton exportButton = rootView.findViewById(id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.exportDetailsNoSession;
      TextView exportDetailsNoSession = rootView.findViewById(id);
      if (exportDetailsNoSession == null) {
        break missingId;
      }

      id = R.id.export_details_recycler;
      RecyclerView exportDetailsRecycler = rootView.findViewById(id);
      if (exportDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.exportDetailsRemainingLabel;
      TextView exportDetailsRemainingLabel = rootView.findViewById(id);
      if (exportDetailsRemainingLabel == null) {
        break missingId;
      }

      id = R.id.exportDetailsRemainingValue;
      TextView exportDetailsRemainingValue = rootView.findViewById(id);
      if (exportDetailsRemainingValue == null) {
        break missingId;
      }

      id = R.id.exportDetailsStartedOnLabel;
      TextView exportDetailsStartedOnLabel = rootView.findViewById(id);
      if (exportDetailsStartedOnLabel == null) {
        break missingId;
      }

      id = R.id.exportDetailsStartedOnValue;
      TextView exportDetailsStartedOnValue = rootView.findViewById(id);
      if (exportDetailsStartedOnValue == null) {
        break missingId;
      }

      id = R.id.exportForCurrent;
      FloatingActionButton exportForCurrent = rootView.findViewById(id);
      if (exportForCurrent == null) {
        break missingId;
      }

      id = R.id.exportFragmentTitle;
      TextView exportFragmentTitle = rootView.findViewById(id);
      if (exportFragmentTitle == null) {
        break missingId;
      }

      id = R.id.exportedSessionsTv;
      TextView exportedSessionsTv = rootView.findViewById(id);
      if (exportedSessionsTv == null) {
        break missingId;
      }

      id = R.id.pbGlobalLoading;
      ProgressBar pbGlobalLoading = rootView.findViewById(id);
      if (pbGlobalLoading == null) {
        break missingId;
      }

      id = R.id.sessionInfoGroup;
      Group sessionInfoGroup = rootView.findViewById(id);
      if (sessionInfoGroup == null) {
        break missingId;
      }

      id = R.id.top_card;
      ConstraintLayout topCard = rootView.findViewById(id);
      if (topCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child view was found.
      return new ExportDetailsFragmentBinding((ConstraintLayout) rootView, barrier, exportButton,
          exportDetailsNoSession, exportDetailsRecycler, exportDetailsRemainingLabel,
          exportDetailsRemainingValue, exportDetailsStartedOnLabel, exportDetailsStartedOnValue,
          exportForCurrent, exportFragmentTitle, exportedSessionsTv, pbGlobalLoading,
          sessionInfoGroup, topCard);
    }
    // This line is reached only through a break, with id still holding the lookup that failed.
    // getResourceName turns that number into a package:type/entry string, such as one ending in
    // id/top_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
