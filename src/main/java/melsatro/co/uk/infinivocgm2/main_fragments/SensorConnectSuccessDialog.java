/*
 * Shows a dialog whose image plays an animated GIF confirming that the sensor connected. The view
 * binding is inflated in a field initializer, which runs after the Dialog constructor, and the
 * constructor then sets it as the content view.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.SensorConnectSuccessDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SensorConnectSuccessDialog extends Dialog {

    private SensorConnectSuccessDialogLayoutBinding binding = SensorConnectSuccessDialogLayoutBinding.inflate(getLayoutInflater());

    public SensorConnectSuccessDialog(Context context) {
        super(context, R.style.InfinovoDialog2);
        setContentView(binding.getRoot());

        try {
            // If the GIF resource cannot be decoded, the error is printed and the image view keeps
            // whatever its layout defines.
            GifDrawable gifFromResource = new GifDrawable( context.getResources(), R.mipmap.ic_connect_success );
            binding.ivSuccess.setImageDrawable(gifFromResource);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
