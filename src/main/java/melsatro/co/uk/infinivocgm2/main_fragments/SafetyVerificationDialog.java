/*
 * Dialog, styled InfinovoDialog, for entering a safety password. When the encrypted password
 * passed in is null or empty, it shows the note and the confirmation field; otherwise both are
 * hidden, leaving one entry field. No listeners are attached here, so callers work through the
 * package-visible fields.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SafetyVerificationDialog extends Dialog {

    Button saveBtn;
    EditText pwdTxt;
    EditText confirmPwdTxt;
    TextView noteTextview;

    public SafetyVerificationDialog(Context context, String encryptPwd) {
        super(context, R.style.InfinovoDialog);
        setContentView(R.layout.safty_verification_dialog_layout);


        noteTextview = findViewById(R.id.safety_pwd_note_text);
        pwdTxt = findViewById(R.id.set_pwd_dialog_value);
        confirmPwdTxt = findViewById(R.id.confirm_pwd_dialog_value);
        saveBtn = findViewById(R.id.save_safety_pwd_button);
        if(encryptPwd==null || encryptPwd.equals("")) {
            noteTextview.setVisibility(View.VISIBLE);
            confirmPwdTxt.setVisibility(View.VISIBLE);
        }else {
            noteTextview.setVisibility(View.GONE);
            confirmPwdTxt.setVisibility(View.GONE);
        }
    }
}
