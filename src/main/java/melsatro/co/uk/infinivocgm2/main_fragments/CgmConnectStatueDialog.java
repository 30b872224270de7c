package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.databinding.CgmConnectStatueDialogLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Spinner with a status line, shown by HomeFragment while the transmitter is scanning or
 * connecting. HomeFragment writes the status into statueText and dismisses the dialog itself.
 */
public class CgmConnectStatueDialog extends Dialog {

    private CgmConnectStatueDialogLayoutBinding binding = CgmConnectStatueDialogLayoutBinding.inflate(getLayoutInflater());

    public TextView statueText;

    public CgmConnectStatueDialog(Context context) {
        super(context, R.style.InfinovoDialog2);
        setContentView(binding.getRoot());
        statueText = binding.cgmConnectStatueTxt;
    }
}
