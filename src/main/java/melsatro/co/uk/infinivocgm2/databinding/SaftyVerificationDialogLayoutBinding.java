/*
 * Wraps R.layout.safty_verification_dialog_layout, a LinearLayout root with two EditText fields, a
 * note TextView and an AppCompatButton, all required. inflate builds the tree and passes the root
 * to bind. bind checks the four IDs in a fixed order and returns a complete binding or throws
 * naming the first missing one. No input handling happens here; callers read and write the text
 * fields directly.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Simple ViewBinding implementation for Safety verification dialog box.
 */

public final class SaftyVerificationDialogLayoutBinding implements ViewBinding {

    /**
     * Layout root, cast to LinearLayout by bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * One of two EditText fields; the binding does not relate or compare their contents.
     */
    @NonNull
    public final EditText confirmPwdDialogValue;

    @NonNull
    public final TextView safetyPwdNoteText;

    @NonNull
    public final AppCompatButton saveSafetyPwdButton;

    /**
     * Second EditText, looked up last in bind, so it is reported only when the other three views
     * were found.
     */
    @NonNull
    public final EditText setPwdDialogValue;

    private SaftyVerificationDialogLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText confirmPwdDialogValue,
            @NonNull TextView safetyPwdNoteText,
            @NonNull AppCompatButton saveSafetyPwdButton,
            @NonNull EditText setPwdDialogValue) {

        this.rootView = rootView;
        this.confirmPwdDialogValue = confirmPwdDialogValue;
        this.safetyPwdNoteText = safetyPwdNoteText;
        this.saveSafetyPwdButton = saveSafetyPwdButton;
        this.setPwdDialogValue = setPwdDialogValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SaftyVerificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attachment.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SaftyVerificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the dialog layout's root; a requested
        // attachment is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.safty_verification_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaftyVerificationDialogLayoutBinding bind(@NonNull View rootView) {
        // IDs are checked in alphabetical order of their names, and id always holds the one being
        // checked.
        int id = R.id.confirm_pwd_dialog_value;
        EditText confirmPwdDialogValue = (EditText)rootView.findViewById(id);
        if (confirmPwdDialogValue != null) {
            id = R.id.safety_pwd_note_text;
            TextView safetyPwdNoteText = (TextView)rootView.findViewById(id);
            if (safetyPwdNoteText != null) {
                id = R.id.save_safety_pwd_button;
                // A view with this ID that is not an AppCompatButton throws ClassCastException
                // here rather than the missing-view exception.
                AppCompatButton saveSafetyPwdButton = (AppCompatButton)rootView.findViewById(id);
                if (saveSafetyPwdButton != null) {
                    id = R.id.set_pwd_dialog_value;
                    EditText setPwdDialogValue = (EditText)rootView.findViewById(id);
                    if (setPwdDialogValue != null) {
                        // Reached only when all four lookups succeed; a root of another type than
                        // LinearLayout throws ClassCastException.
                        return new SaftyVerificationDialogLayoutBinding((LinearLayout) rootView, confirmPwdDialogValue,
                                safetyPwdNoteText, saveSafetyPwdButton, setPwdDialogValue);
                    }
                }
            }
        }
        // Example: if safety_pwd_note_text is missing, id still equals R.id.safety_pwd_note_text,
        // and the exception message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
