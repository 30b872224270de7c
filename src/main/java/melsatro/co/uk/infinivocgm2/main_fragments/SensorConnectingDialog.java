/*
 * Shows a dialog with a connecting animation, a close icon that only dismisses, and a confirm
 * button that calls the caller's StartOnclickListener, when one was given, before dismissing.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.SensorConnectingDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SensorConnectingDialog extends Dialog {

    /**
     * Field initializers run after super(), so the dialog's window and layout inflater already
     * exist here.
     */
    private SensorConnectingDialogLayoutBinding binding = SensorConnectingDialogLayoutBinding.inflate(getLayoutInflater());

    public SensorConnectingDialog(Context context, StartOnclickListener startOnclickListener) {
        super(context, R.style.InfinovoDialog2);
        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        try {
            GifDrawable gifFromResource = new GifDrawable( context.getResources(), R.mipmap.ic_connecting_animal );
            binding.ivConnecting.setImageDrawable(gifFromResource);
        } catch (IOException e) {
            e.printStackTrace();
        }

        binding.alertSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only dismisses.
                if (startOnclickListener != null) {
                    startOnclickListener.onStartButtonClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback for the confirm button, run before the dialog is dismissed.
     */
    public interface StartOnclickListener {
        void onStartButtonClick();
    }
}
