/*
 * Gives typed access to the multi-ticket layout: its root LinearLayout, two text views for active
 * and unused tickets, and a strips button. The inflate overloads build the layout and pass it to
 * bind. bind looks up the three children in order and throws NullPointerException naming the first
 * one absent, so a returned binding has every field set.
 */
package app.binding;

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

/** View binding of layout/multi_ticket.xml, in the form of the bindings in app/binding. */
public final class MultiTicketBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsTextView activeTicketsTextView;

    @NonNull
    public final TsTextView unusedTicketsTextView;

    @NonNull
    public final TsButton stripsButton;

    private MultiTicketBinding(@NonNull LinearLayout rootView, @NonNull TsTextView activeTicketsTextView, @NonNull TsTextView unusedTicketsTextView, @NonNull TsButton stripsButton) {
        this.rootView = rootView;
        this.activeTicketsTextView = activeTicketsTextView;
        this.unusedTicketsTextView = unusedTicketsTextView;
        this.stripsButton = stripsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the XML root's layout_ attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated detached and added by hand only when attachToParent is true;
        // a null parent on that path makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.multi_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiTicketBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in field order. A layout that has the active-tickets text but lacks both
        // unusedTicketsTextView and stripsButton stops at the second lookup, and the message names
        // unusedTicketsTextView alone.
        missingId: {
            id = R.id.activeTicketsTextView;
            TsTextView activeTicketsTextView = ViewBindings.findChildViewById(rootView, id);
            if (activeTicketsTextView == null) {
                break missingId;
            }

            id = R.id.unusedTicketsTextView;
            TsTextView unusedTicketsTextView = ViewBindings.findChildViewById(rootView, id);
            if (unusedTicketsTextView == null) {
                break missingId;
            }

            id = R.id.stripsButton;
            TsButton stripsButton = ViewBindings.findChildViewById(rootView, id);
            if (stripsButton == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new MultiTicketBinding((LinearLayout) rootView, activeTicketsTextView, unusedTicketsTextView, stripsButton);
        }
        // getResourceName turns the int id into its full resource name (package, type and entry)
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
