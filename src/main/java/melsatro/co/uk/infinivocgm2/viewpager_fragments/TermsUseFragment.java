/*
 * Shows the terms of use in the shared agreement layout. onCreateView inflates the view binding
 * and keeps it in a field. onViewCreated runs after it and uses that binding to set the title,
 * join five string resources into one HTML string, render it with Html.fromHtml and hide the
 * layout's top view.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.FragmentAcceptAgreementLayoutBinding;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TermsUseFragment extends Fragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it is non-null only once the view exists.
     */
    private FragmentAcceptAgreementLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentAcceptAgreementLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tvAgreementTitle.setText(getString(R.string.about_us_term_use_menu));
        // The parts are joined before the single fromHtml call, so the HTML is parsed as one
        // document and a tag may open in one part and close in a later one.
        String termsText = getString(R.string.terms_and_conditions_part_1);
        termsText = termsText + getString(R.string.terms_and_conditions_part_2);
        termsText = termsText + getString(R.string.terms_and_conditions_part_3);
        termsText = termsText + getString(R.string.terms_and_conditions_part_4);
        termsText = termsText + getString(R.string.terms_and_conditions_part_5);
        binding.agreementContentContainer.setText(Html.fromHtml(termsText));

        // GONE removes the top view from layout entirely rather than leaving empty space as
        // INVISIBLE would.
        binding.topViewLayout.setVisibility(View.GONE);
    }
}
