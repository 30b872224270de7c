/*
 * Reports a failed sensor with a close icon and one action button. Close dismisses silently, while
 * the action button calls onStartButtonClick and then dismisses. A null listener makes the action
 * button behave like close.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.SensorFailedDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InfinovoSensorFailedDialog extends Dialog {
    private SensorFailedDialogLayoutBinding binding;

    public interface StartOnclickListener {
        void onStartButtonClick();
    }
    public InfinovoSensorFailedDialog(Context context, StartOnclickListener startOnclickListener) {
        super(context, R.style.InfinovoDialog2);
        // Inflated from the constructor's context rather than the Dialog's inflater; the root then
        // becomes the content view.
        binding = SensorFailedDialogLayoutBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.alertSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startOnclickListener != null) {
                    startOnclickListener.onStartButtonClick();
                }
                dismiss();
            }
        });

    }
}
