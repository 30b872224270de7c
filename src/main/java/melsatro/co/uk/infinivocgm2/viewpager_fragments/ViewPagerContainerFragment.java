/*
 * Runs a four-step setup flow inside a child fragment container. position holds the current step,
 * instantiateFragment maps it to a fresh page fragment, and the page indicator is kept in line
 * with it. The continue button advances only when the shared-preference flag for the current step
 * is set, and on the last step it records completion and hands control to MainActivity.loginUser.
 * onBackPressed steps back by popping the child back stack, and termsAcceptanceChanged writes the
 * flag that the step-1 check reads.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rd.PageIndicatorView;

public class ViewPagerContainerFragment extends Fragment {

    /**
     * Must match the cases in instantiateFragment (0 to 3); it also sets how many dots the page
     * indicator shows.
     */
    private static final int FRAGMENT_COUNT = 4;
    /**
     * Index of the step on screen, starting at 0; each forward move pushes one back-stack entry
     * and each back move pops one, keeping the two in step.
     */
    private int position = 0;
    private PageIndicatorView pageIndicatorView;
    private String transmitterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpager_container_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setCount(FRAGMENT_COUNT);
        // The first page is also pushed, so the stack holds position + 1 entries; onBackPressed
        // never pops at position 0, leaving this entry in place.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fragments_container, instantiateFragment(position), "")
                .addToBackStack(null)
                .commit();

        view.findViewById(R.id.continue_viewpager).setOnClickListener(view12 -> {
            // Steps 0 to 2 try to advance; on step 3 (FRAGMENT_COUNT - 1) the else branch finishes
            // the flow.
            if (position < FRAGMENT_COUNT - 1) {
                boolean okToContinue = true;

                // Step 1 passes only once terms_accepted has been stored as true, and passing
                // enables the unit setting used on step 2.
                if (position == 1) {
                    if (SharedPrefsUtil.getBoolean(getContext(), "terms_accepted", false)) {
                        SharedPrefsUtil.putBoolean(getContext(), "unit_set_enable", true);
                    } else {
                        okToContinue = false;
                        Toast.makeText(getContext(), R.string.accept_terms_warning, Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 2) {
                    // Step 2 passes only when unit_setting_statue is true; an unset flag reads as
                    // false and blocks with a toast.
                    boolean unitSetState = SharedPrefsUtil.getBoolean(getContext(), "unit_setting_statue", false);
                    if (!unitSetState) {
                        Toast.makeText(getContext(),
                                getResources().getString(R.string.unit_set_alert),
                                Toast.LENGTH_SHORT).show();
                        okToContinue = false;
                    }
                }



                if (okToContinue) {
                    // Position is raised before instantiateFragment, so the new page is the next
                    // step, e.g. from 1 the transaction shows StartupSettingsFragment.
                    position++;
                    pageIndicatorView.clearSelection();
                    pageIndicatorView.setSelected(position);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    transaction.replace(R.id.fragments_container, instantiateFragment(position), "")
                            .addToBackStack(null)
                            .commit();
                }
            } else {
                // On the last step the flags are written before loginUser is called, so they are
                // already stored when MainActivity takes over.
                SharedPrefsUtil.putBoolean(getContext(), "unit_set_enable", false);
                SharedPrefsUtil.putBoolean(getContext(), "ftu_completed", true);
                ((MainActivity)getActivity()).loginUser();
            }
        });
    }

    public void termsAcceptanceChanged(boolean accepted) {
        // The continue handler's step-1 check reads this key, so passing false after true blocks
        // advancing again.
        SharedPrefsUtil.putBoolean(getContext(), "terms_accepted", accepted);
    }

    /**
     * Returns false at step 0 so the caller lets the activity handle back; otherwise pops one
     * child entry and moves position and indicator back, e.g. from 2 to 1.
     */
    public boolean onBackPressed() {
        if (position == 0) {
            // activity can handle the action
            return false;
        } else {
            // fragment will handle the action
            getChildFragmentManager().popBackStack();
            position--;
            pageIndicatorView.clearSelection();
            pageIndicatorView.setSelected(position);
            return true;
        }
    }

    private Fragment instantiateFragment(int position) {
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return new TAndCFragment();
            case 2:
                return new StartupSettingsFragment();
            case 3:
                return new ApplySensorFragment();
            default:
                // Reached only if position leaves 0 to 3, that is if FRAGMENT_COUNT and this
                // switch disagree.
                throw new IndexOutOfBoundsException();
        }
    }

    public String getTransmitterId() {
        return transmitterId;
    }

    public void barcodeDetected(String transmitterId) {}
}
