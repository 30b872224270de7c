/*
 * Inflates the account screen and, when the delete row is tapped, asks in an AlertDialog before
 * calling HomeViewModel.removeSensor with true. Its success callback finishes the hosting activity
 * and starts MainActivity. The view model is the activity-scoped instance fetched in
 * onActivityCreated, and the listener expects it to be set before any tap. The subscription
 * returned by removeSensor is held in disposable until onDestroyView clears it.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.FragmentAccountManageBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Account manage (action_nav_to_account_manage_details): deleting the account, after a confirm,
 * removes the sensor and with it every session, reading, event and preference on this phone
 * (HomeViewModel.removeSensor with afterLogout), then starts MainActivity afresh as logout does.
 */
public class AccountManageFragment extends Fragment {

    private FragmentAccountManageBinding binding;
    private HomeViewModel viewModel;
    /**
     * clear() rather than dispose() keeps the container usable, so a recreated view can add a new
     * removal after the old one was disposed.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccountManageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.accountDeleteLayout.setOnClickListener(v -> new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.ui_delete_account)
                .setMessage(R.string.account_delete_alert)
                .setPositiveButton(R.string.dialog_event_sure, (dialog, which) -> {
                    dialog.dismiss();
                    disposable.add(viewModel.removeSensor(new HomeViewModel.IRemoveSensorCallback() {
                        @Override
                        public void onRemoveSensorSuccess() {
                            // getActivity() and getContext() are read inside the callback, so the
                            // fragment must still be attached when the removal succeeds; finishing
                            // first takes the current activity off the back stack before
                            // MainActivity starts.
                            getActivity().finish();
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                    }, true));
                })
                .setNegativeButton(R.string.startup_pairing_cancel, (dialog, which) -> dialog.dismiss())
                .show());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.clear();
    }
}
