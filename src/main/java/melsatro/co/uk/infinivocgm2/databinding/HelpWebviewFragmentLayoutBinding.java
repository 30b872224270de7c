/*
 * Wraps help_webview_fragment_layout, whose root is itself the WebView, so getRoot and helpWebview
 * return one object. Both inflate overloads end in bind, and bind can also take a view that was
 * inflated elsewhere.
 */
package melsatro.co.uk.infinivocgm2.databinding;

import melsatro.co.uk.infinivocgm2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class HelpWebviewFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * Holds the same reference as rootView, because bind casts the root instead of looking up a
   * child by ID.
   */
  @NonNull
  public final WebView helpWebview;

  private HelpWebviewFragmentLayoutBinding(@NonNull WebView rootView, @NonNull WebView helpWebview) {
    this.rootView = rootView;
    this.helpWebview = helpWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpWebviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpWebviewFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout
    // parameters. The view is added by hand below, and passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.help_webview_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpWebviewFragmentLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a WebView, so this layout's root must stay a
    // WebView.
    WebView helpWebview = (WebView) rootView;

    return new HelpWebviewFragmentLayoutBinding((WebView) rootView, helpWebview);
  }
}
