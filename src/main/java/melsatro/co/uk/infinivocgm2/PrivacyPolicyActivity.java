/*
 * Chooses one of two agreement texts from an intent extra and sets the matching title. It fills
 * one text view with that text and hides the other, and both branches go through show with five
 * string resources.
 */
package melsatro.co.uk.infinivocgm2;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import melsatro.co.uk.infinivocgm2.databinding.ActivityPrivacyPolicyBinding;

/**
 * Shows the terms of use (key_agreement_type 1, also the default) or the privacy policy (2).
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyPolicyBinding binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any value other than 2, or no extra at all, gives the terms of use.
        if (getIntent().getIntExtra("key_agreement_type", 1) == 2) {
            binding.tvAgreementTitle.setText(R.string.about_us_policy_menu);
            show(binding.privacyContainer, binding.userTreatyContainer, R.string.privacy_policy_part_1, R.string.privacy_policy_part_2,
                    R.string.privacy_policy_part_3, R.string.privacy_policy_part_4, R.string.privacy_policy_part_5);
        } else {
            binding.tvAgreementTitle.setText(R.string.about_us_term_use_menu);
            show(binding.userTreatyContainer, binding.privacyContainer, R.string.terms_and_conditions_part_1, R.string.terms_and_conditions_part_2,
                    R.string.terms_and_conditions_part_3, R.string.terms_and_conditions_part_4, R.string.terms_and_conditions_part_5);
        }
    }

    /**
     * Joins the parts before parsing, as the agreement fragments do, and hides the other text.
     */
    private void show(TextView shown, TextView hidden, int... parts) {
        StringBuilder text = new StringBuilder();
        // Parts are appended in the order passed, so part 1 comes first in the shown text.
        for (int part : parts) {
            text.append(getString(part));
        }
        shown.setText(Html.fromHtml(text.toString()));
        // GONE rather than INVISIBLE, so the unused view takes no room in the layout.
        hidden.setVisibility(View.GONE);
    }
}
