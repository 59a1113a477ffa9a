/*
 * Binds the him_detail layout: a LinearLayout root holding a close button, a header TsTextView and
 * an inner LinearLayout, himDetailsContentLayout. inflate hands the new root to bind, which finds
 * the three children below the root and only then creates the binding. Callers therefore get
 * either a fully filled instance or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/him_detail.xml, in the form of the bindings in app/binding. */
public final class HimDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsButton closeButton;

    @NonNull
    public final TsTextView headerText;

    @NonNull
    public final LinearLayout himDetailsContentLayout;

    private HimDetailBinding(@NonNull LinearLayout rootView, @NonNull TsButton closeButton, @NonNull TsTextView headerText, @NonNull LinearLayout himDetailsContentLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.headerText = headerText;
        this.himDetailsContentLayout = himDetailsContentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HimDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HimDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching is a separate
        // addView, done only when attachToParent is true, and it then requires a non-null parent.
        View root = inflater.inflate(R.layout.him_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HimDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.closeButton;
            TsButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.headerText;
            TsTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // The generic lookup casts to the declared LinearLayout at assignment, so a view of
            // another type under this id throws ClassCastException rather than breaking out.
            id = R.id.himDetailsContentLayout;
            LinearLayout himDetailsContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (himDetailsContentLayout == null) {
                break missingId;
            }

            return new HimDetailBinding((LinearLayout) rootView, closeButton, headerText, himDetailsContentLayout);
        }
        // Reached only through a break, with id holding the lookup that failed. For example, a
        // missing headerText after a found closeButton names headerText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
