package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.StartupSettingsFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.main_fragments.SettingsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Settings page of the setup wizard. It hosts SettingsFragment, which shows its setup controls
 * (units, target range, alarm sound) because the wizard set "unit_set_enable" when leaving the
 * terms page. Picking a unit there sets "unit_setting_statue", which the wizard needs to go on.
 */
public class StartupSettingsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return StartupSettingsFragmentLayoutBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.settings_fragment_wrapper, new SettingsFragment())
                .commit();
    }
}
