/*
 * Shows the current sensor session's start time and remaining time, lists the exported .xls files
 * and lets the user create and share new exports. Exports start from a button through
 * checkStoragePermission, which calls exportData only after every requested permission is granted.
 * exportData then waits for ExportManageUtil to report its state before offering the new file for
 * sharing. The file list is loaded off the main thread by refreshExportedList and
 * getExportedFiles, which feed ExportsAdapter, and each row's button leads back to shareFile. All
 * Rx subscriptions share one CompositeDisposable, which onPause clears and onResume refills.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.ExportDetailsFragmentBinding;
import melsatro.co.uk.infinivocgm2.models.ExportFileInfo;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ExportDetailsFragment extends BaseFragment {
    private static final String TAG = "ExportDetailsFragment";
    private ExportDetailsFragmentBinding binding;
    private CompositeDisposable disposable = new CompositeDisposable();
    private static final int PERMISSION_REQUEST_CODE = 1234;
    /**
     * Number of title taps that must fall inside DURATION milliseconds to reveal the
     * exportForCurrent button.
     */
    private final int COUNTS = 15;
    /**
     * Ring of the last COUNTS tap times from SystemClock.uptimeMillis(), oldest at index 0.
     */
    private long[] mHits = new long[COUNTS];
    private final long DURATION = 10 * 1000;
    /**
     * True from the start of a permission check until its callback runs, so that onResume skips
     * the list reload meanwhile.
     */
    private boolean isRequestingWritePermission;

    public ExportDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExportDetailsFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.exportFragmentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts every tap time one slot toward index 0 and drops the oldest, so the
                // newest tap can go in the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // mHits[0] is the tap 14 taps before this one, so this holds only when all 15 taps
                // came within 10 seconds; for example, taps at 0 s through 9 s pass, while a first
                // tap 12 s ago fails.
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    binding.exportForCurrent.setVisibility(View.VISIBLE);
                    // Clearing the ring means another full run of 15 taps is needed before this
                    // branch runs again.
                    mHits = new long[COUNTS];
                }
            }
        });
        binding.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored export status decides which range exportData receives.
                checkStoragePermission(Const.ExcelExportConfig.getExcelExportStatus(requireContext()));
            }
        });
        binding.exportForCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hidden button passes a fixed range value instead of the stored status.
                checkStoragePermission("1");
            }
        });
        binding.exportDetailsNoSession.setVisibility(View.GONE);
        binding.sessionInfoGroup.setVisibility(View.VISIBLE);
        // A non-empty transmitter id is taken to mean a session exists, so the session details are
        // shown; otherwise the no-session message replaces them.
        if (!SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "").equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.getDefault());
            long startTime = SharedPrefsUtil.getLong(getContext(), "session_start_time", 0);
            // session_start_time is stored in seconds and is converted to milliseconds for Date.
            binding.exportDetailsStartedOnValue.setText(formatter.format(new Date(TimeUnit.SECONDS.toMillis(startTime))));
            // A session ends 14 days after it starts.
            long endTime = TimeUnit.SECONDS.toMillis(startTime) + TimeUnit.DAYS.toMillis(14);
            long difference = endTime - System.currentTimeMillis();
            // toDays truncates, so 3 days 5.5 hours left gives days = 3, and the hours line below
            // then gives 5.
            int days = (int) TimeUnit.MILLISECONDS.toDays(difference);
            // Calculate hours.
            int hours = (int) (TimeUnit.MILLISECONDS.toHours(difference - TimeUnit.DAYS.toMillis(days)));
            if (difference <= 0) {
                binding.exportDetailsRemainingValue.setText(getString(R.string.export_remaining_hours, 0, getResources().getQuantityString(R.plurals.hours, 0)));
            } else if (days == 0) {
                // With less than a day left, the partial hour is rounded up: 40 minutes left gives
                // hours = 0, which is shown as 1 hour.
                binding.exportDetailsRemainingValue.setText(getString(R.string.export_remaining_hours, (hours + 1), getResources().getQuantityString(R.plurals.hours, hours + 1)));
            } else {
                binding.exportDetailsRemainingValue.setText(getString(R.string.export_remaining_days_hours, days,
                        getString(R.string.days_count11), hours, getString(R.string.hours_count1)));
            }
        } else {
            binding.exportDetailsNoSession.setVisibility(View.VISIBLE);
            binding.sessionInfoGroup.setVisibility(View.GONE);
        }
        binding.exportDetailsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    /**
     * Reads the export folder on an io thread and rebuilds the recycler with a fresh adapter on
     * the main thread, hiding the progress bar when it either succeeds or fails.
     */
    private void refreshExportedList() {
        binding.pbGlobalLoading.setVisibility(View.VISIBLE);
        disposable.add(Observable.fromCallable(new Callable<List<ExportFileInfo>>() {
            @Override
            public List<ExportFileInfo> call() throws Exception {
                return getExportedFiles();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ExportFileInfo>>() {
                    @Override
                    public void accept(final List<ExportFileInfo> exportFileInfos) throws Exception {
                        final ExportsAdapter adapter = new ExportsAdapter(exportFileInfos, new ExportsAdapter.ExportClickListener() {
                            @Override
                            public void exportButtonClicked(ExportFileInfo exportFileInfo) {
                                shareFile(exportFileInfo.getFilePath());
                            }
                        });
                        binding.exportDetailsRecycler.setAdapter(adapter);
                        binding.pbGlobalLoading.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i(TAG, "refreshExportedList error=" + throwable.getMessage());
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        showToast(String.valueOf(throwable.getMessage()));
                        binding.pbGlobalLoading.setVisibility(View.GONE);
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Collects each .xls file in the app's GlunovoM2Exports external files folder and sorts them
     * newest first by last-modified time, so the list's first row is the latest export. This runs
     * on the io thread inside refreshExportedList.
     */
    private List<ExportFileInfo> getExportedFiles() {
        List<ExportFileInfo> exportedFilesInfoList = new ArrayList<>();
        File dir = getContext().getExternalFilesDir("GlunovoM2Exports");
        if (dir != null) {
            File[] files = dir.listFiles();
            for (File file : files) {
                // The title is the file name without its fixed-length suffix.
                if (!TextUtils.isEmpty(file.getName()) && file.getName().endsWith(".xls")) {
                    // The 17 characters removed include the 4-character .xls extension.
                    ExportFileInfo data = new ExportFileInfo(
                            file.getName().substring(0, file.getName().length() - 17),
                            file.lastModified(), file.getPath());
                    exportedFilesInfoList.add(data);
                }
            }
        }
        Collections.sort(exportedFilesInfoList, new Comparator<ExportFileInfo>() {
            public int compare(ExportFileInfo o1, ExportFileInfo o2) {
                // The arguments are swapped so larger timestamps sort first, giving a descending
                // order.
                return Long.compare(o2.getCreated(), o1.getCreated());
            }
        });
        return exportedFilesInfoList;
    }

    /**
     * Starts an export for the given range if a session exists, and shows the progress bar until
     * ExportManageUtil reports that the export is complete or has failed. On completion it reads
     * the saved output path and offers to share the file in a dialog.
     */
    private void exportData(String range) {
        if (SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "").equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.export_details_no_session), Toast.LENGTH_SHORT).show();
        } else {
            binding.pbGlobalLoading.setVisibility(View.VISIBLE);
            ExportManageUtil.getInstance(getContext()).exportData(range, new ExportManageUtil.ExprotStateListener() {
                @Override
                public void onExprotStateListener(final ExportManageUtil.State state) {
                    // subscribeOn(mainThread) makes the consumer run on the main thread, which the
                    // view and dialog changes below need whatever thread the listener is called
                    // on.
                    disposable.add(Observable.just(state).subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ExportManageUtil.State>() {
                                @Override
                                public void accept(final ExportManageUtil.State state) throws Exception {
                                    // Any other state leaves the progress bar visible.
                                    if (state == ExportManageUtil.State.COMPLETE || state == ExportManageUtil.State.FAILURE) {
                                        binding.pbGlobalLoading.setVisibility(View.GONE);
                                    }
                                    if (state == ExportManageUtil.State.COMPLETE) {
                                        // The export result is read from last_export_path rather
                                        // than from the state, so an empty value skips the dialog.
                                        final String filePath = SharedPrefsUtil.getString(
                                                requireContext(),
                                                "last_export_path", "");
                                        if (!TextUtils.isEmpty(filePath)) {
                                            new AlertDialog.Builder(
                                                    requireContext(), R.style.AlertDialogTheme)
                                                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                                        dialog.dismiss();
                                                        shareFile(filePath);
                                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {
                                                            Log.i(TAG, "export data cancel filePath=" + filePath);
                                                            // Only cancelling the dialog reloads the list here;
                                                            // the OK path instead opens the share screen.
                                                            refreshExportedList();
                                                        }
                                                    })
                                                    .setMessage(getResources().getString(R.string.export_path_alert)
                                                            + filePath + "!")
                                                    .show();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    binding.pbGlobalLoading.setVisibility(View.GONE);
                                    throwable.printStackTrace();
                                }
                            }));
                }
            });
        }
    }

    /**
     * Marks a permission request as pending and runs exportData with the given type only after
     * every requested permission has been granted. The flag is cleared whatever the result.
     */
    private void checkStoragePermission(final String excelType) {
        isRequestingWritePermission = true;
        checkWriteExcelPermission(new PermissionCheckCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedPermissions,
                                 @NonNull List<String> deniedPermissions) {
                isRequestingWritePermission = false;
                if (allGranted) {
                    exportData(excelType);
                }
            }
        });
    }

    /**
     * Wraps the file in a content URI through the app's FileProvider, so the authority string must
     * match the provider the app declares. The read-permission flag lets the receiving app open
     * that URI.
     */
    private void shareFile(String filePath) {
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(
                getContext(),
                "melsatro.co.uk.infinivocgm2.providerm2", file);
        startActivity(ShareCompat.IntentBuilder.from(getActivity())
                .setStream(uri).setType("text/*").getIntent()
                .setDataAndType(uri, "application/vnd.ms-excel")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a permission check is pending, so that returning from the permission
        // prompt does not reload the list before the export starts.
        if(!isRequestingWritePermission){
            refreshExportedList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing disposes every pending load and export-state subscription, so none of them
        // touch the views while the fragment is paused.
        disposable.clear();
    }
}
