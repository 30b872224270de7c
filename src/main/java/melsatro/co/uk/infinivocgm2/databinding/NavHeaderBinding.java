/*
 * Wraps R.layout.nav_header, a ConstraintLayout root holding three required children: a logo image
 * and two text views for the email and the name. inflate builds the tree and passes its root to
 * bind. bind looks the three IDs up in order and either returns the binding or throws naming the
 * first one missing.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Simple ViewBinding implementation for nav_header.
 */

public final class NavHeaderBinding implements ViewBinding {

    /**
     * The layout root, cast to ConstraintLayout by bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView navInfinovoLogo;

    @NonNull
    public final TextView navPatientEmail;

    @NonNull
    public final TextView navPatientName;

    private NavHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView navInfinovoLogo,
            @NonNull TextView navPatientEmail,
            @NonNull TextView navPatientName) {

        this.rootView = rootView;
        this.navInfinovoLogo = navInfinovoLogo;
        this.navPatientEmail = navPatientEmail;
        this.navPatientName = navPatientName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so bind receives the header's own root; a requested
        // attachment is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.nav_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the message at the end names the view that was
        // missing.
        int id = R.id.nav_infinovo_logo;
        AppCompatImageView navInfinovoLogo = rootView.findViewById(id);
        if (navInfinovoLogo != null) {
            id = R.id.nav_patient_email;
            TextView navPatientEmail = rootView.findViewById(id);
            if (navPatientEmail != null) {
                id = R.id.nav_patient_name;
                TextView navPatientName = rootView.findViewById(id);
                if (navPatientName != null) {
                    // Reached only after all three lookups succeed; a root other than a
                    // ConstraintLayout throws ClassCastException.
                    return new NavHeaderBinding((ConstraintLayout) rootView,
                            navInfinovoLogo, navPatientEmail, navPatientName);
                }
            }
        }
        // Example: if nav_patient_email is missing, id still equals R.id.nav_patient_email and its
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
