package melsatro.co.uk.infinivocgm2.main_fragments;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Result of a permission request made through BaseFragment.
 */
public interface PermissionCheckCallback {
    void onResult(boolean allGranted, @NonNull List<String> grantedPermissions, @NonNull List<String> deniedPermissions);
}
