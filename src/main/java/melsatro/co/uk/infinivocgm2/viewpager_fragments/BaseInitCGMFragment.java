package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.main_fragments.BaseFragment;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.util.PermissionUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/**
 * Base of the pairing and sensor start screens: the activity's HomeViewModel, the Bluetooth and
 * location permissions the CGM service needs, and small dialog and keyboard helpers.
 */
public class BaseInitCGMFragment extends BaseFragment {
    private static final String TAG = "BaseInitCGMFragment";

    /**
     * Scoped to the activity, so every setup screen shares the model and its serviceReadySubject.
     * Set in onCreate, so it is ready by the time a subclass's onViewCreated runs.
     */
    protected HomeViewModel homeViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeViewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel.class);
    }

    /**
     * Asks for the Bluetooth permissions and then, once all of them are granted, for location.
     * With both granted the CGM service is started and onPermissionsNecessaryGranted follows;
     * a denial at either step goes to onPermissionsNecessaryDenied.
     */
    protected void checkPermissionsNecessary() {
        PermissionX.init(this)
                .permissions(PermissionUtils.getBluetoothPermission())
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.string_permission_ble_explain_reason),
                                getString(R.string.permission_dialog_ok), getString(R.string.permission_dialog_cancel));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.string_permission_ble_forward_to_settings),
                                getString(R.string.permission_dialog_ok), getString(R.string.permission_dialog_cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        Log.i(TAG, "bluetooth permissionResult allGranted=" + allGranted + ", denied=" + deniedList);
                        if (allGranted) {
                            checkLocationPermissions();
                        } else {
                            onPermissionsNecessaryDenied(grantedList, deniedList);
                        }
                    }
                });
    }

    private void checkLocationPermissions() {
        PermissionX.init(this)
                .permissions(PermissionUtils.getLocationPermission())
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.string_location_message),
                                getString(R.string.cgm_status_dialog_ok));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.location_permission_explanation),
                                getString(R.string.permission_dialog_ok), getString(R.string.permission_dialog_cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        Log.i(TAG, "location permissionResult allGranted=" + allGranted + ", denied=" + deniedList);
                        if (allGranted) {
                            // The model could not start the service while a permission was missing.
                            homeViewModel.startCgmService();
                            onPermissionsNecessaryGranted();
                        } else {
                            onPermissionsNecessaryDenied(grantedList, deniedList);
                        }
                    }
                });
    }

    /**
     * Bluetooth and location are both granted and the CGM service has been asked to start.
     */
    protected void onPermissionsNecessaryGranted() {
    }

    protected void onPermissionsNecessaryDenied(List<String> grantedList, List<String> deniedList) {
        showToast(getString(R.string.permission_close) + deniedList);
    }

    /**
     * Null-safe; a dialog that is not showing is left alone.
     */
    protected void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
