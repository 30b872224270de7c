/*
 * Shows a sensor error made of a caller-supplied image resource and message text. The close icon
 * and the main button do the same thing: call onStartButtonClick and then dismiss. The listener
 * therefore cannot tell which of them was pressed.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.InfinovoSensorErrorDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InfinovoSensorErrorDialog extends Dialog {
    private InfinovoSensorErrorDialogLayoutBinding binding;

    public InfinovoSensorErrorDialog(Context context, StartOnclickListener startOnclickListener, int imgId, String sense) {
        super(context, R.style.InfinovoDialog2);

        // Inflated without a parent and not attached; setContentView on the next line puts the
        // root into the dialog window.
        binding = InfinovoSensorErrorDialogLayoutBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());


        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startOnclickListener != null) {
                    startOnclickListener.onStartButtonClick();
                }
                dismiss();

            }
        });

        binding.tv1.setText(sense);
        // imgId must be a drawable resource id, because it goes straight to setImageResource.
        binding.iv1.setImageResource(imgId);

        binding.alertChangeButton.setOnClickListener(new View.OnClickListener() {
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
        void onStartButtonClick();
    }
}
