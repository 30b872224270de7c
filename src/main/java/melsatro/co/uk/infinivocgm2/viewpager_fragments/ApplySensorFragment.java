package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.databinding.ApplySensorFragmentLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Last page of the setup wizard: the text of apply_sensor_fragment_layout on applying the sensor.
 * The wizard's continue button finishes setup from here.
 */
public class ApplySensorFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return ApplySensorFragmentLayoutBinding.inflate(inflater, container, false).getRoot();
    }
}
