/*
 * Wraps the inflated shopping-cart layout, a FrameLayout root holding one TsWebView, so callers
 * reach the web view through a field instead of a lookup. Both inflate overloads end in bind,
 * which finds the child, casts the root and builds the immutable binding. bind can also be called
 * on its own for a view that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.web.TsWebView;

/** View binding of layout/fragment_shopping_cart.xml, in the form of the bindings in app/binding. */
public final class FragmentShoppingCartBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TsWebView shoppingCartWebView;

    private FragmentShoppingCartBinding(@NonNull FrameLayout rootView, @NonNull TsWebView shoppingCartWebView) {
        this.rootView = rootView;
        this.shoppingCartWebView = shoppingCartWebView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view. Adding happens below only on request, so attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.shoppingCartWebView;
            TsWebView shoppingCartWebView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingCartWebView == null) {
                break missingId;
            }

            // The root must really be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentShoppingCartBinding((FrameLayout) rootView, shoppingCartWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
