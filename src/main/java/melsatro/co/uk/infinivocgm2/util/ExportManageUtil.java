package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class ExportManageUtil {

    private static volatile ExportManageUtil mInstance;
    private Context context;
    

    public ExportManageUtil(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton with a double check. The first caller's context is kept, and later context
     * arguments are ignored. The volatile field lets other threads see the fully built instance.
     */
    public static ExportManageUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ExportManageUtil.class) {
                if (mInstance == null) {
                    mInstance = new ExportManageUtil(context);
                }
            }
        }
        return mInstance;
    }


    public void exportData() {
        exportData(Const.ExcelExportConfig.getExcelExportStatus(context), null);
    }

    public void exportData(ExprotStateListener listener) {
        exportData(Const.ExcelExportConfig.getExcelExportStatus(context), listener);
    }

    public void exportData(String type, ExprotStateListener listener) {
        if (listener != null) {
            listener.onExprotStateListener(State.START);
        }
        // The name is "F", then the first 12 characters of the formatted session start, then "m",
        // then the last four digits of the mobile number. The stored start time is multiplied by
        // 1000 before formatting. The digits are added only if the number has exactly 11
        // characters: "13812345678" gives "5678", and anything else adds nothing.
        // With no stored patient (a skipped login) the number is blank.
        LoginRequestResponse patient = SharedPrefsUtil.getPatientData(context);
        String mobileNumber = patient != null ? patient.mobileNumber : "";
        String fileName = "F" + ExcelUtils.getYMDHMSStartTime(SharedPrefsUtil.getLong(context, "session_start_time", 0L) * 1000L).substring(0, 12)
                + "m" + (mobileNumber.length() != 11 ? "" : mobileNumber.substring(7, 11));
        File file = new File(context.getExternalFilesDir("GlunovoM2Exports"), "");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The current millis are appended to the name, so repeated exports in one session get
        // distinct files.
        long currentTimeMillis = System.currentTimeMillis();
        if (type == null) {
            type = Const.ExcelExportConfig.getExcelExportStatus(context);
        }
        String s = file.getPath() + "/";
        ExcelUtils.initExcel(s, fileName + currentTimeMillis, context, type);
        // The last export path is saved only after a successful write. On an exception the
        // listener gets FAILURE and an alert is shown on the current activity, if one is alive.
        try {
            String path = file.getAbsolutePath() + "/" + fileName + currentTimeMillis + ".xls";
            
            ExcelUtils.writeObjListToExcel(path, context, listener, type);
            SharedPrefsUtil.putString(context, "last_export_path", path);
        } catch (Exception e) {
            if (listener != null) {
                listener.onExprotStateListener(State.FAILURE);
            }
            Context dialogContext = MyApplication.ins().getCurActivity();
            if (dialogContext instanceof Activity && !((Activity) dialogContext).isFinishing()) {
                new AlertDialog.Builder(dialogContext, R.style.AlertDialogTheme)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setMessage(context.getResources().getString(R.string.export_error_alert))
                        .show();
            }
            e.printStackTrace();
        }
    }

    public void shareFile(String path) {
        File file = new File(path);
        Uri fileUri = FileProvider.getUriForFile(context, "melsatro.co.uk.infinivocgm2.providerm2", file);
        Intent shareIntent = ShareCompat.IntentBuilder.from(MyApplication.ins().getCurActivity())
                .setStream(fileUri)
                .setType("text/*")
                .getIntent()
                .setDataAndType(fileUri, "application/vnd.ms-excel")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MyApplication.ins().getCurActivity().startActivity(shareIntent);
    }

    
    /**
     * exportData itself reports only START and FAILURE. The listener is also passed to the Excel
     * writer.
     */
    public interface ExprotStateListener {
        void onExprotStateListener(State state);
    }


    public enum State {
        START, RUNNING, COMPLETE, FAILURE
    }
}
