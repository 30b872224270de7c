/*
 * Offers two choices about the sensor code, an input button and a start button, each forwarded to
 * a StartOnclickListener. Both buttons run their callback first and then dismiss. The close icon
 * dismisses without any callback.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.InfinovoSensorCodeDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InfinovoSensorCodeDialog extends Dialog {
    private InfinovoSensorCodeDialogLayoutBinding binding = InfinovoSensorCodeDialogLayoutBinding.inflate(getLayoutInflater());

    public InfinovoSensorCodeDialog(Context context, StartOnclickListener startOnclickListener) {
        super(context, R.style.InfinovoDialog2);

        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.alertChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing, and the dialog is dismissed
                // right after it. A null listener just dismisses.
                if (startOnclickListener != null) {
                    startOnclickListener.onInputButtonClick();
                }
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

    public interface StartOnclickListener {
        void onInputButtonClick();
        void onStartButtonClick();
    }
}
