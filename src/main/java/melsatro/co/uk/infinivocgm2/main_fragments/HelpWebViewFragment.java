/*
 * Shows the help page in a WebView. The page address is the help_url string with the device
 * language appended as a lang query parameter. When the page has been scrolled down, the back key
 * returns it to the top instead of leaving the screen.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Locale;

public class HelpWebViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.help_webview_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.help_webview);
        // MIXED_CONTENT_NEVER_ALLOW keeps the page from loading http resources
        // over https.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setJavaScriptEnabled(true);
        // getLanguage gives the language code alone, such as "en", so the page receives help_url
        // followed by "?lang=en".
        webView.loadUrl(getString(R.string.help_url) + "?lang=" + Locale.getDefault().getLanguage());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back is consumed only when the page is scrolled down; returning false at the top
                // lets the default back handling run.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.getScrollY() > 0) {
                    webView.scrollTo(0, 0);
                    handled = true;
                }
                return handled;
            }
        });
    }
}
