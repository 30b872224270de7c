/*
 * Dialog showing the terms-of-use and privacy-policy notice, with both titles embedded in it as
 * blue, tappable links. The full text comes from a format string filled with the two menu titles.
 * Each title is then located in that text and given a ClickableSpan that starts
 * PrivacyPolicyActivity with key_agreement_type 1 for terms or 2 for privacy. The agree and
 * disagree buttons are public and get no listeners here, so the caller decides what each does.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.PrivacyPolicyActivity;
import melsatro.co.uk.infinivocgm2.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PrivacyTemDialog extends Dialog {

    private TextView usetratyTextview;
    private TextView contenttextview;

    public Button agreeBtn, disagreeBtn;

    /**
     * No style is passed to super, so this dialog uses the default Dialog theme.
     */
    public PrivacyTemDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.privacy_dialog_layout);

        usetratyTextview = findViewById(R.id.user_treaty_container);
        agreeBtn = findViewById(R.id.agree_button);
        disagreeBtn = findViewById(R.id.disagree_button);

        // 用户协议和隐私条款
        // 找到拼接的文字
        String useLaw = context.getString(R.string.about_us_term_use_menu);
        String privacyPolicy = context.getString(R.string.about_us_policy_menu);
        // 找到拼接后的整体文案
        String textAll = context.getString(R.string.term_use_and_privacy_policy_dialog_content, useLaw, privacyPolicy);
        // One builder collects all four spans; each setText passes it again, and the last call,
        // made after every span is added, is what stays shown.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 将用户协议和隐私条款的全部文字显示到界面上
        builder.append(textAll);
        // 设置【用户协议】的点击事件
        ClickableSpan clickableSpanUseLaw = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 用户协议的点击事件
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("key_agreement_type",1);
                context.startActivity(intent);
            }
        };
        // 设置【用户协议】的高亮显示
        int mIndexOfUseLaw = textAll.indexOf(useLaw);
        int mIndexofUseLawEnd = mIndexOfUseLaw + useLaw.length();
        builder.setSpan(clickableSpanUseLaw, mIndexOfUseLaw, mIndexofUseLawEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 显示出来
        usetratyTextview.setText(builder);

        // 设置【用户协议】文字的颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), mIndexOfUseLaw, mIndexofUseLawEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 让点击事件生效
        usetratyTextview.setMovementMethod(LinkMovementMethod.getInstance());
        usetratyTextview.setText(builder);
        // 设置【隐私条款】的点击事件
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 隐私政策的点击事件
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("key_agreement_type",2);
                context.startActivity(intent);
            }
        };
        // 设置【隐私条款】的高亮显示
        int mIndexOfPrivacy = textAll.indexOf(privacyPolicy);
        int mIndexOfPrivacyEnd = mIndexOfPrivacy + privacyPolicy.length();
        builder.setSpan(clickableSpanPrivacy, mIndexOfPrivacy, mIndexOfPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 显示出来
        usetratyTextview.setText(builder);

        // 设置【隐私条款】文字的颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), mIndexOfPrivacy, mIndexOfPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 让点击事件生效
        usetratyTextview.setMovementMethod(LinkMovementMethod.getInstance());
        // 显示出来
        usetratyTextview.setText(builder);
    }
}
