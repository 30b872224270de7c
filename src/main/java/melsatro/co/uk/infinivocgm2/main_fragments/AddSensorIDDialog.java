package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.SensoridDialogLayoutBinding;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user type the sensor id. Save stores it under "sensor_id__key", where the info
 * screens, the export and the service read it, and shows it in the caller's TextView.
 */
public class AddSensorIDDialog extends Dialog {

    private SensoridDialogLayoutBinding binding = SensoridDialogLayoutBinding.inflate(getLayoutInflater());

    public AddSensorIDDialog(Context context, TextView textView) {
        super(context, R.style.InfinovoDialog);
        setContentView(binding.getRoot());

        binding.saveSensorIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sensorId = binding.sensorIdDialogValue.getText().toString();
                // An empty id is refused, as on the sensor start screens.
                if (sensorId.isEmpty()) {
                    Toast.makeText(context, context.getString(R.string.startup_enter_sensor_id), Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPrefsUtil.putString(context, "sensor_id__key", sensorId);
                textView.setText(sensorId);
                dismiss();
            }
        });
    }
}
