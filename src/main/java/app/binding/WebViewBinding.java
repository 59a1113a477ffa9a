/*
 * Wraps a layout whose root is itself a UrlCheckWebView: bind looks up no children, rejects a null
 * rootView, casts it and stores the same object both as root and as sjPaymentWebview.
 */
package app.binding;

import android.view.View;

import at.talrerix.ts.views.custom.web.UrlCheckWebView;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    private final UrlCheckWebView root;
    public final UrlCheckWebView sjPaymentWebview;

    private WebViewBinding(UrlCheckWebView root, UrlCheckWebView sjPaymentWebview) {
        this.root = root;
        this.sjPaymentWebview = sjPaymentWebview;
    }

    public static WebViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A rootView of any other class fails this cast with ClassCastException.
        UrlCheckWebView sjPaymentWebview = (UrlCheckWebView) rootView;

        return new WebViewBinding((UrlCheckWebView) rootView, sjPaymentWebview);
    }

    public UrlCheckWebView getRoot() {
        return root;
    }
}
