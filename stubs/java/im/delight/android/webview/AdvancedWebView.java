// Stand-in for im.delight AdvancedWebView (not served): a small working replacement written from
// this app's callers. A WebView with JavaScript and DOM storage on, whose page start, finish and
// (main-frame) error events go to its Listener.
package im.delight.android.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);
    }

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void setListener(Activity activity, final Listener listener) {
        // The activity is ignored here, and this client replaces any client set earlier, while
        // AdvancedWebView keeps the activity for file pickers and forwards to a custom client set
        // through setWebViewClient.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            }
        });
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroy();
    }
}
