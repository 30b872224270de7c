/*
 * Wraps the view tree of R.layout.login_fragment_layout so callers reach each of its eleven
 * required child views through a typed final field instead of searching by ID. The static inflate
 * methods build the tree and pass its root to bind. bind can also be called directly on a view
 * inflated elsewhere. bind looks every child up and either returns a fully populated binding or
 * throws, and after that the references never change.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Simple ViewBinding implementation for login page fragment
 */

public final class LoginFragmentLayoutBinding implements ViewBinding {

    /**
     * Root of the inflated layout, exposed only through getRoot; bind casts it to ScrollView, so
     * the layout's top-level element must be a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final AppCompatButton loginButton;

    @NonNull
    public final EditText loginEmail;

    @NonNull
    public final TextView loginError;

    @NonNull
    public final ConstraintLayout loginGroup;

    @NonNull
    public final EditText loginPassword;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView secondLoginImage;

    @NonNull
    public final TextView signupNowLabel;

    @NonNull
    public final Button skipLogin;

    @NonNull
    public final AppCompatImageView topImage;

    /**
     * Private so that instances come only from bind, which has already checked that none of the
     * eleven child references is null.
     */
    private LoginFragmentLayoutBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView forgotPassword,
            @NonNull AppCompatButton loginButton,
            @NonNull EditText loginEmail,
            @NonNull TextView loginError,
            @NonNull ConstraintLayout loginGroup,
            @NonNull EditText loginPassword,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatImageView secondLoginImage,
            @NonNull TextView signupNowLabel,
            @NonNull Button skipLogin,
            @NonNull AppCompatImageView topImage) {

        this.rootView = rootView;
        this.forgotPassword = forgotPassword;
        this.loginButton = loginButton;
        this.loginEmail = loginEmail;
        this.loginError = loginError;
        this.loginGroup = loginGroup;
        this.loginPassword = loginPassword;
        this.progressBar = progressBar;
        this.secondLoginImage = secondLoginImage;
        this.signupNowLabel = signupNowLabel;
        this.skipLogin = skipLogin;
        this.topImage = topImage;
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoginFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // container until something adds it to one.
        return inflate((LayoutInflater)inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LoginFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater; parent only supplies layout parameters here, and
        // the inflater then returns the layout's own root rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.login_fragment_layout, parent, false);
        if (attachToParent) {
            // Attachment is done by hand after inflation; a true attachToParent with a null parent
            // fails here with a NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFragmentLayoutBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // message at the end names exactly that view.
        int id = R.id.forgot_password;
        TextView forgotPassword = rootView.findViewById(id);
        if (forgotPassword != null) {
            id = R.id.login_button;
            // findViewById searches rootView and its descendants; a view with this ID that is not
            // an AppCompatButton raises ClassCastException instead of the missing-view message.
            AppCompatButton loginButton = (AppCompatButton)rootView.findViewById(id);
            if (loginButton != null) {
                id = R.id.login_email;
                EditText loginEmail = (EditText)rootView.findViewById(id);
                if (loginEmail != null) {
                    id = R.id.login_error;
                    TextView loginError = rootView.findViewById(id);
                    if (loginError != null) {
                        id = R.id.login_group;
                        ConstraintLayout loginGroup = rootView.findViewById(id);
                        if (loginGroup != null) {
                            id = R.id.login_password;
                            EditText loginPassword = rootView.findViewById(id);
                            if (loginPassword != null) {
                                id = R.id.progress_bar;
                                ProgressBar progressBar = rootView.findViewById(id);
                                if (progressBar != null) {
                                    id = R.id.second_login_image;
                                    AppCompatImageView secondLoginImage = rootView.findViewById(id);
                                    if (secondLoginImage != null) {
                                        id = R.id.signup_now_label;
                                        TextView signupNowLabel = rootView.findViewById(id);
                                        if (signupNowLabel != null) {
                                            id = R.id.skip_login;
                                            Button skipLogin = rootView.findViewById(id);
                                            if (skipLogin != null) {
                                                id = R.id.top_image;
                                                AppCompatImageView topImage = rootView.findViewById(id);
                                                if (topImage != null) {
                                                    // Reached only when all eleven lookups found a view;
                                                    // a root that is not a ScrollView throws
                                                    // ClassCastException at this cast.
                                                    return new LoginFragmentLayoutBinding((ScrollView) rootView,
                                                            forgotPassword, loginButton, loginEmail, loginError,
                                                            loginGroup, loginPassword, progressBar,
                                                            secondLoginImage, signupNowLabel, skipLogin, topImage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup. Example: forgot_password and login_button are found
        // but login_email is not, so id still equals R.id.login_email and the message ends with
        // its full resource name, in package:id/login_email form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
