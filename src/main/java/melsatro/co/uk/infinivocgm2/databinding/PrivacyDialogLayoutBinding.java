/*
 * Wraps R.layout.privacy_dialog_layout, a LinearLayout root with two AppCompatButtons and one
 * TextView that must all be present. inflate builds the tree and hands the root to bind. bind
 * looks each ID up in turn and returns a complete binding, or throws naming the first ID it could
 * not find.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Simple ViewBinding implementation for Privacy dialog box.
 */

public final class PrivacyDialogLayoutBinding implements ViewBinding {

    /**
     * Layout root, which bind casts to LinearLayout; getRoot returns it with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton agreeButton;

    @NonNull
    public final AppCompatButton disagreeButton;

    /**
     * Despite its name it is bound as a TextView, so the view with this ID must be a TextView or a
     * subclass.
     */
    @NonNull
    public final TextView userTreatyContainer;

    private PrivacyDialogLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton agreeButton,
            @NonNull AppCompatButton disagreeButton,
            @NonNull TextView userTreatyContainer) {

        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.userTreatyContainer = userTreatyContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static PrivacyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root that bind expects;
        // attachment, if requested, is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.privacy_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyDialogLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failure message names the view that was not
        // found.
        int id = R.id.agree_button;
        AppCompatButton agreeButton = (AppCompatButton)rootView.findViewById(id);
        if (agreeButton != null) {
            id = R.id.disagree_button;
            AppCompatButton disagreeButton = (AppCompatButton)rootView.findViewById(id);
            if (disagreeButton != null) {
                id = R.id.user_treaty_container;
                TextView userTreatyContainer = (TextView)rootView.findViewById(id);
                if (userTreatyContainer != null) {
                    // Reached only when all three children exist; a root that is not a
                    // LinearLayout throws ClassCastException.
                    return new PrivacyDialogLayoutBinding((LinearLayout) rootView, agreeButton, disagreeButton,
                            userTreatyContainer);
                }
            }
        }
        // Example: if disagree_button is absent, id still equals R.id.disagree_button and its full
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
