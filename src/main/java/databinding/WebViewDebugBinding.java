/*
 * Binds the web view debug screen: a CoordinatorLayout root with a FrameLayout container, a
 * TsWebView and an included debug sheet. bind resolves the container and web view directly, then
 * finds the sheet's root view and hands it to DebugSheetBinding.bind. The nested binding is
 * stored, so callers reach the sheet's children through debugSheet.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.web.TsWebView;

/** View binding of layout/web_view_debug.xml, in the form of the bindings in app/binding. */
public final class WebViewDebugBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout debugWebViewContainer;

    @NonNull
    public final TsWebView debugWebView;

    @NonNull
    public final DebugSheetBinding debugSheet;

    private WebViewDebugBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout debugWebViewContainer, @NonNull TsWebView debugWebView, @NonNull DebugSheetBinding debugSheet) {
        this.rootView = rootView;
        this.debugWebViewContainer = debugWebViewContainer;
        this.debugWebView = debugWebView;
        this.debugSheet = debugSheet;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params at inflation. It gains the view only through the
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.web_view_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewDebugBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.debugWebViewContainer;
            FrameLayout debugWebViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (debugWebViewContainer == null) {
                break missingId;
            }

            // debugWebView is searched from the root, not from the container, so it is found
            // wherever it sits below the root.
            id = R.id.debugWebView;
            TsWebView debugWebView = ViewBindings.findChildViewById(rootView, id);
            if (debugWebView == null) {
                break missingId;
            }

            id = R.id.debugSheet;
            // Looked up as a plain View because only its presence is checked here; the view is
            // then handed whole to the nested binding.
            View debugSheetView = ViewBindings.findChildViewById(rootView, id);
            if (debugSheetView == null) {
                break missingId;
            }
            // Runs only once all three lookups have succeeded. The sheet's view becomes the nested
            // binding's root.
            DebugSheetBinding debugSheet = DebugSheetBinding.bind(debugSheetView);

            return new WebViewDebugBinding((CoordinatorLayout) rootView, debugWebViewContainer, debugWebView, debugSheet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
