/*
 * Binds a layout with a toolbar and a web view. bind looks up both ids, throws
 * NullPointerException naming the first missing one, and otherwise stores the views with the root
 * cast to ConstraintLayout.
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

public final class ToolbarWebViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    @NonNull
    public final TsToolbar toolbar;

    /**
     * WebPageBinding looks up the same two ids, R.id.webToolbar and R.id.webWebView, with the same
     * types, so either class can bind a layout that provides them.
     */
    @NonNull
    public final TsWebView tsWebView;

    private ToolbarWebViewBinding(@NonNull ConstraintLayout root, @NonNull TsToolbar toolbar,
            @NonNull TsWebView tsWebView) {
        this.root = root;
        this.toolbar = toolbar;
        this.tsWebView = tsWebView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarWebViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // When a break leaves this block, id keeps the value of the failing lookup. The toolbar is
        // checked first, so it is the one reported when both are missing.
        missingId: {
            id = R.id.webToolbar;
            TsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webWebView;
            TsWebView tsWebView = ViewBindings.findChildViewById(rootView, id);
            if (tsWebView == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed, so a root of another class fails
            // with ClassCastException rather than the missing-view message.
            return new ToolbarWebViewBinding((ConstraintLayout) rootView, toolbar, tsWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
