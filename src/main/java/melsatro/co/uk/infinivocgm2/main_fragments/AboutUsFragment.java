/*
 * Inflates the about-us screen through its view binding and wires three rows. Two of them open the
 * agreement screen with a type number. The third starts an ACTION_SENDTO mail intent whose subject
 * comes from R.string.ui_feedback. Inflation happens in onCreateView, so the binding is ready when
 * onViewCreated attaches the click listeners.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.PrivacyPolicyActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.FragmentAboutUsBinding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * About us (action_nav_to_about_us_details): terms of use and privacy policy open
 * PrivacyPolicyActivity (key_agreement_type 1 and 2); feedback opens the user's mail app.
 */
public class AboutUsFragment extends Fragment {

    private FragmentAboutUsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAboutUsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.aboutUsTermsUseLayout.setOnClickListener(v -> openAgreement(1));
        binding.aboutUsPolicyLayout.setOnClickListener(v -> openAgreement(2));
        binding.aboutUsFeedback.setOnClickListener(v -> {
            // No address is set, so the user picks the recipient in the mail app.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ui_feedback));
            // When no installed app handles the mailto: URI, startActivity throws
            // ActivityNotFoundException; catching it turns the tap into a short toast instead of a
            // crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getContext(), getString(R.string.about_us_no_mail_app), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openAgreement(int type) {
        // getActivity() gives the explicit intent its package, so this must run while the fragment
        // is attached; the type travels as the int extra key_agreement_type.
        startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class).putExtra("key_agreement_type", type));
    }
}
