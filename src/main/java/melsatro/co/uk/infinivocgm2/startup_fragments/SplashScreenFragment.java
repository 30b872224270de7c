/*
 * Shows the splash layout and, when goToLogin is called, replaces it with LoginFragment using a
 * shared-element transition, so the splash image animates into the login screen.
 */
package melsatro.co.uk.infinivocgm2.startup_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionInflater;

public class SplashScreenFragment extends BaseFragment {

    /**
     * Set in onViewCreated, so goToLogin must only be called after the view exists.
     */
    private View sharedImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedImage = view.findViewById(R.id.splash_image);
    }

    public void goToLogin() {
        Fragment next = new LoginFragment();
        // The enter transition must be set on the new fragment before the transaction commits for
        // the shared element to animate.
        next.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.splash_transition));
        // No back-stack entry is added, so pressing back from login does not return to the splash.
        getFragmentManager().beginTransaction()
                .addSharedElement(sharedImage, ViewCompat.getTransitionName(sharedImage))
                .replace(R.id.fragment_container, next)
                .commit();
    }

}
