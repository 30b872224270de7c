/*
 * Wraps the view tree of R.layout.logout_fragment_layout and exposes its four required child views
 * as typed final fields. inflate builds the tree and hands its root to bind. bind looks each child
 * up in turn and either returns a complete binding or throws naming the first child it could not
 * find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Logout page fragment's view binding.
 */

public final class LogoutFragmentLayoutBinding implements ViewBinding {

    /**
     * The layout's root, which bind casts to ConstraintLayout; getRoot returns it with that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView loggedInLabel;

    @NonNull
    public final Button logoutButton;

    @NonNull
    public final TextView logoutMessage;

    @NonNull
    public final TextView patientName;

    private LogoutFragmentLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView loggedInLabel,
            @NonNull Button logoutButton,
            @NonNull TextView logoutMessage,
            @NonNull TextView patientName) {

        this.rootView = rootView;
        this.loggedInLabel = loggedInLabel;
        this.logoutButton = logoutButton;
        this.logoutMessage = logoutMessage;
        this.patientName = patientName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LogoutFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LogoutFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the returned view is always the layout's root, which
        // bind requires; when attachToParent is true the root is added to parent below, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.logout_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogoutFragmentLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the failure message refers to the view that was
        // actually missing.
        int id = R.id.logged_in_label;
        TextView loggedInLabel = rootView.findViewById(id);
        if (loggedInLabel != null) {
            id = R.id.logout_button;
            // A view with this ID of the wrong type throws ClassCastException here rather than the
            // missing-view exception.
            Button logoutButton = (Button)rootView.findViewById(id);
            if (logoutButton != null) {
                id = R.id.logout_message;
                TextView logoutMessage = (TextView)rootView.findViewById(id);
                if (logoutMessage != null) {
                    id = R.id.patient_name;
                    TextView patientName = (TextView)rootView.findViewById(id);
                    if (patientName != null) {
                        // Reached only when all four children exist; a root other than a
                        // ConstraintLayout throws ClassCastException.
                        return new LogoutFragmentLayoutBinding((ConstraintLayout) rootView, loggedInLabel,
                                logoutButton, logoutMessage, patientName);
                    }
                }
            }
        }
        // Example: if logout_message is absent, id still equals R.id.logout_message and the
        // exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
