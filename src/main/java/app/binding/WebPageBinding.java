/*
 * Binds a layout of a toolbar plus a web view to final fields. bind finds both children by id and
 * throws NullPointerException with the resource name of the first missing one. Otherwise it builds
 * the object with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsToolbar;
import at.talrerix.ts.views.custom.web.TsWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    private final ConstraintLayout root;

    @NonNull
    public final TsToolbar toolbar;

    /**
     * Filled from R.id.webWebView, the same id that ToolbarWebViewBinding uses for its tsWebView
     * field; the field names differ but the lookups match.
     */
    @NonNull
    public final TsWebView webView;

    private WebPageBinding(@NonNull ConstraintLayout root, @NonNull TsToolbar toolbar, @NonNull TsWebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // A break leaves id set to the failing lookup. With both views absent, webToolbar is
        // reported because it is searched first.
        missingId: {
            id = R.id.webToolbar;
            TsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webWebView;
            TsWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed, so a root of another class fails
            // with ClassCastException rather than the missing-view message.
            return new WebPageBinding((ConstraintLayout) rootView, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
