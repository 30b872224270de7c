/*
 * Shows a sensor buckled-fault notice that can only be closed through its close icon or its
 * "never" button. Either button first saves the reading's idWithinSession to shared preferences,
 * taking it from the updated reading if one was set and otherwise from the original. After that it
 * either dismisses itself or, when a listener is registered, leaves closing to that listener's
 * onClickClose or onClickOk.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.InfinovoSensorBuckledFaultDialogLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InfinovoSensorBuckledFaultDialog extends Dialog {
    private InfinovoSensorBuckledFaultDialogLayoutBinding binding = InfinovoSensorBuckledFaultDialogLayoutBinding.inflate(getLayoutInflater());
    private IOnItemClickListener onItemClickListener;

    private BgReading bgReadingOriginal;

    /**
     * Stores the reading whose idWithinSession is saved when the user clicks; it takes precedence
     * over the original reading.
     */
    public void updateBgReading(BgReading bgReading) {
        this.bgReadingUpdate = bgReading;
    }

    public BgReading getUpdateBgReading() {
        return bgReadingUpdate;
    }

    private BgReading bgReadingUpdate;

    public BgReading getBgReadingOriginal() {
        return bgReadingOriginal;
    }

    public void setBgReadingOriginal(BgReading bgReadingOriginal) {
        this.bgReadingOriginal = bgReadingOriginal;
    }

    public InfinovoSensorBuckledFaultDialog(Context context) {
        super(context, R.style.InfinovoDialog);

        setContentView(binding.getRoot());
        // Blocking outside touches and the back key means the dialog can only close through the
        // two buttons, so a closed dialog has always gone through setUserClickDialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);


        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickNotifyOnce(v);
            }
        });

        binding.notifyNeverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onUserClickNotifyNextTime(v);
            }
        });

    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Picks the id to persist. For example, original id 5 and update id 7 stores 7, and original 5
     * with no update stores 5.
     */
    private void setUserClickDialog(){
        Long idWithinSession = null;
        if(bgReadingOriginal != null){
            idWithinSession = Long.valueOf(bgReadingOriginal.idWithinSession);
        }
        if(bgReadingUpdate != null){
            idWithinSession = Long.valueOf(bgReadingUpdate.idWithinSession);
        }
        // With neither reading set, nothing is written to preferences.
        if(idWithinSession != null)
        SharedPrefsUtil.setSessionBuckledFaultNotifyDialogIdWithSession(getContext(),idWithinSession);

    }

    private void onUserClickNotifyOnce(View v) {
        setUserClickDialog();
        // When a listener is present the dialog does not dismiss itself, so the listener has to
        // close it.
        if (onItemClickListener == null) {
            dismiss();
        } else {
            onItemClickListener.onClickClose(v);
        }
    }

    private void onUserClickNotifyNextTime(View v) {
        setUserClickDialog();
        if (onItemClickListener == null) {
            dismiss();
        } else {
            onItemClickListener.onClickOk(v);
        }
    }

    public interface IOnItemClickListener {
        void onClickOk(View v);
        void onClickCancel(View v);
        void onClickClose(View v);
    }
}
