/*
 * Shows the terms and conditions as HTML and reports the acceptance checkbox state to the parent
 * pager fragment whenever the box changes, and when this page is resumed or paused. The parent
 * must be a ViewPagerContainerFragment, since each report casts getParentFragment to it.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.R;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TAndCFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        CheckBox cb = root.findViewById(R.id.terms_checkbox);
        // Each toggle is forwarded at once, so the parent always holds the latest choice.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((ViewPagerContainerFragment) getParentFragment()).termsAcceptanceChanged(b);
            }
        });

        TextView tc = root.findViewById(R.id.terms_container);
        // Html.fromHtml renders the markup in the string resource as styled text.
        tc.setText(Html.fromHtml(getString(R.string.terms_and_conditions)));
    }

    /**
     * Showing the page reports whatever the checkbox shows.
     */
    @Override
    public void onResume() {
        CheckBox cb = getView().findViewById(R.id.terms_checkbox);
        ((ViewPagerContainerFragment) getParentFragment()).termsAcceptanceChanged(cb.isChecked());

        super.onResume();
    }

    /**
     * Leaving the page reports whatever the checkbox shows.
     */
    @Override
    public void onPause() {
        CheckBox cb = getView().findViewById(R.id.terms_checkbox);
        ((ViewPagerContainerFragment) getParentFragment()).termsAcceptanceChanged(cb.isChecked());

        super.onPause();
    }
}
