/*
 * Offers to reconnect or change a sensor whose text is shown in tvId. Clicks arrive through
 * NoDoubleViewClickListener's onClickReal. Each action dismisses the dialog before calling the
 * listener. With a null listener only the first close handler would dismiss, but that handler does
 * not stay in place.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.InfinovoSensorReAddDialogLayoutBinding;
import melsatro.co.uk.infinivocgm2.util.NoDoubleViewClickListener;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InfinovoSensorReAddDialog extends Dialog {
    private InfinovoSensorReAddDialogLayoutBinding binding;

    public InfinovoSensorReAddDialog(Context context, StartOnclickListener startOnclickListener, String sense) {
        super(context, R.style.InfinovoDialog2);
        binding = InfinovoSensorReAddDialogLayoutBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tvId.setText(sense);
        // A View keeps only one click listener, so this handler is replaced by the one set on
        // ivClose further down and never runs.
        binding.ivClose.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onClickReal(View v) {
                InfinovoSensorReAddDialog.this.dismiss();
            }
        });

        binding.alertConnectButton.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onClickReal(View v) {
                // With no listener the connect button does nothing and the dialog stays open.
                if (startOnclickListener != null) {
                    InfinovoSensorReAddDialog.this.dismiss();
                    startOnclickListener.onStartButtonClick();
                }

            }
        });


        binding.alertChangeButton.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onClickReal(View v) {
                if (startOnclickListener != null) {
                    InfinovoSensorReAddDialog.this.dismiss();
                    startOnclickListener.onChangeButtonClick();
                }
            }
        });

        // This is the close handler that takes effect: it dismisses and reports
        // onChangeButtonClick, so tapping close acts like the change button. With a null listener,
        // close does nothing.
        binding.ivClose.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onClickReal(View v) {
                if (startOnclickListener != null) {
                    InfinovoSensorReAddDialog.this.dismiss();
                    startOnclickListener.onChangeButtonClick();
                }
            }
        });
    }


    public interface StartOnclickListener {
        void onStartButtonClick();
        void onChangeButtonClick();
    }
}
