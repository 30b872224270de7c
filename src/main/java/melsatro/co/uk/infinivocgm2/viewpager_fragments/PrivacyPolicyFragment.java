/*
 * Shows the privacy policy as HTML built from five string resources under the about-us policy
 * title, with a back image that hands control to the activity's back handling.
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

public class PrivacyPolicyFragment extends Fragment {

    private FragmentAcceptAgreementLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAcceptAgreementLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tvAgreementTitle.setText(getString(R.string.about_us_policy_menu));

        // The parts are joined before parsing, so markup opened in one part and closed in a later
        // one is still read as a single document.
        String str = getString(R.string.privacy_policy_part_1)
                + getString(R.string.privacy_policy_part_2)
                + getString(R.string.privacy_policy_part_3)
                + getString(R.string.privacy_policy_part_4)
                + getString(R.string.privacy_policy_part_5);
        binding.agreementContentContainer.setText(Html.fromHtml(str));

        //返回
        binding.topBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });//点击返回按钮

        // GONE removes the top view layout from the page's layout rather than leaving empty space.
        binding.topViewLayout.setVisibility(View.GONE);

    }
}
