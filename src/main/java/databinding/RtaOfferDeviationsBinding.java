/*
 * Binds a merge layout whose title, text and button end up directly inside a caller-supplied view
 * group. Unlike the other bindings, inflate always attaches to the parent and then binds the
 * parent itself. As a result getRoot() returns the caller's group, and there is no overload
 * without a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

/**
 * View binding of layout/viewgroup_rta_offer_deviations.xml, in the form of the bindings in app/binding.
 * The layout is a merge: its views sit in the view group it is inflated into (RtaOfferDeviationsView).
 */
public final class RtaOfferDeviationsBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final TsTextView title;

    @NonNull
    public final TsTextView text;

    @NonNull
    public final TsButton button;

    private RtaOfferDeviationsBinding(@NonNull ViewGroup rootView, @NonNull TsTextView title, @NonNull TsTextView text, @NonNull TsButton button) {
        this.rootView = rootView;
        this.title = title;
        this.text = text;
        this.button = button;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static RtaOfferDeviationsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the views. A merge layout
        // cannot be inflated without a parent to hold its children.
        inflater.inflate(R.layout.viewgroup_rta_offer_deviations, parent);
        // Binding the parent, not an inflated root, is why any ViewGroup can serve as the root.
        // Calling inflate twice on one parent adds a second set of these views.
        return bind(parent);
    }

    @NonNull
    public static RtaOfferDeviationsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.title;
            TsTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.text;
            TsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.button;
            TsButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById returns null for a root that is not a ViewGroup, so
            // reaching this cast means it succeeds.
            return new RtaOfferDeviationsBinding((ViewGroup) rootView, title, text, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
