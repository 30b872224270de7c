/*
 * Binds R.layout.main_viewpager, whose root is a CoordinatorLayout and which must contain one
 * FrameLayout with ID fragment_container. inflate builds the tree and passes the root to bind.
 * bind casts the root, looks up the container, and either returns the binding or throws naming the
 * missing ID.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Simple ViewBinding implementation for the main view pager layout.
 */

public final class MainViewpagerBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Refers to the same object as rootView, exposed under its own public field.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    private MainViewpagerBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FrameLayout fragmentContainer) {

        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static MainViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always returns the layout's own root here, which bind needs; a requested
        // attachment is done by hand below.
        View root = inflater.inflate(R.layout.main_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainViewpagerBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException even if fragment_container is present.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)rootView;
        int id = R.id.fragment_container;
        FrameLayout fragmentContainer = rootView.findViewById(id);
        // A missing container gives a NullPointerException whose message ends with the full
        // resource name of fragment_container.
        if (fragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new MainViewpagerBinding((CoordinatorLayout) rootView,
                    coordinatorLayout, fragmentContainer);
        }
    }
}
