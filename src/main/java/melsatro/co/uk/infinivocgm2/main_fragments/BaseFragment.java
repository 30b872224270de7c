package melsatro.co.uk.infinivocgm2.main_fragments;

import android.Manifest;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

/**
 * Base of the app's screens: toasts and the storage permission that exports need.
 */
public class BaseFragment extends Fragment {

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the storage permissions the Excel export writes with and hands the result on.
     */
    public void checkWriteExcelPermission(PermissionCheckCallback callback) {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(callback::onResult);
    }
}
