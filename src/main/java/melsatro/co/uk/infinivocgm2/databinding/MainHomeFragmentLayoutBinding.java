/*
 * Binds R.layout.main_home_fragment_layout, whose top-level FrameLayout is itself the one view
 * exposed, so no child is ever looked up by ID. inflate builds the tree and hands it to bind,
 * which only null-checks and casts the root.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the main home fragment layout, whose root is itself the fragment container.
 */

public final class MainHomeFragmentLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same object as rootView; the binding has no separate container view.
     */
    @NonNull
    public final FrameLayout mainHomeFragment;

    private MainHomeFragmentLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout mainHomeFragment) {
        this.rootView = rootView;
        this.mainHomeFragment = mainHomeFragment;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout root; attachment, when requested,
        // is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_home_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHomeFragmentLayoutBinding bind(@NonNull View rootView) {
        // With no findViewById call to fail first, this check is the only guard: a null root
        // throws with message rootView, and a root that is not a FrameLayout throws
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            FrameLayout mainHomeFragment = (FrameLayout)rootView;
            return new MainHomeFragmentLayoutBinding((FrameLayout)rootView, mainHomeFragment);
        }
    }
}
