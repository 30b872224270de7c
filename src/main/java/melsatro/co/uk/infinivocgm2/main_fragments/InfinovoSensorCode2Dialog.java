/*
 * Asks for a sensor code in a YoungPwdEditText, which can be prefilled with the factory code from
 * a barcode model. The skip, help and start buttons only forward to the StartOnclickListener and
 * do not dismiss the dialog, so the caller decides when it closes. Only the close icon dismisses
 * it directly.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.InfinovoSensorCode2DialogLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.uiModels.SensorBarcodeInfoModel;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.YoungPwdEditText;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InfinovoSensorCode2Dialog extends Dialog {
    /**
     * Inflated in the field initializer through the Dialog's own inflater, before the constructor
     * body installs it with setContentView.
     */
    private InfinovoSensorCode2DialogLayoutBinding binding = InfinovoSensorCode2DialogLayoutBinding.inflate(getLayoutInflater());
    private SensorBarcodeInfoModel sensorBarcodeInfoModel = null;

    public SensorBarcodeInfoModel getSensorBarcodeInfoModel() {
        return sensorBarcodeInfoModel;
    }

    /**
     * A null model is stored but leaves whatever is already typed in the field unchanged.
     */
    public void setSensorBarcodeInfoModel(SensorBarcodeInfoModel sensorBarcodeInfoModel) {
        this.sensorBarcodeInfoModel = sensorBarcodeInfoModel;
        if (sensorBarcodeInfoModel != null) {
            binding.etSensorCode.setPwd(sensorBarcodeInfoModel.getSensorFactoryCode());
        }
    }

    public InfinovoSensorCode2Dialog(Context context, StartOnclickListener startOnclickListener) {
        super(context, R.style.InfinovoDialog2);

        setContentView(binding.getRoot());

        // Closing fires no callback, so the listener never learns that the dialog was closed this
        // way.
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.needHelp.setOnClickListener(v -> {
            if (startOnclickListener != null) {
                startOnclickListener.onHelpButtonClick();
            }

        });
        binding.tvSkip.setOnClickListener(v -> {
            if (startOnclickListener != null) {
                startOnclickListener.onSkipButtonClick();
            }
        });

        binding.alertChangeButton.setOnClickListener(v -> {
            if (startOnclickListener != null) {
                // Passes both the entered text and the field itself, so the listener can read the
                // code and act on the input view while the dialog stays open.
                startOnclickListener.onStartButtonClick(binding.etSensorCode.getPwd(), binding.etSensorCode);
            }
        });

    }

    public interface StartOnclickListener {
        void onSkipButtonClick();

        void onHelpButtonClick();

        void onStartButtonClick(String pwd, YoungPwdEditText youngPwdEditText);
    }
}
