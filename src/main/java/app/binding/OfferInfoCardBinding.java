/*
 * Gives typed access to an offer info card: the root LinearLayout, a connection view, an info
 * view, and two text views for price and reduction. Either inflate overload passes the inflated
 * view to bind. bind finds the four children in order below the root and throws
 * NullPointerException naming the first absent id, so an existing binding never holds a null view.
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
import at.talrerix.ts.views.custom.ConnectionView;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.himinfo.InfoCardHimView;

/** View binding of layout/offer_info_card.xml, in the form of the bindings in app/binding. */
public final class OfferInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConnectionView connectionView;

    @NonNull
    public final InfoCardHimView connectionInfoView;

    @NonNull
    public final TsTextView tsTextViewPrice;

    @NonNull
    public final TsTextView tsTextViewReduction;

    private OfferInfoCardBinding(@NonNull LinearLayout rootView, @NonNull ConnectionView connectionView, @NonNull InfoCardHimView connectionInfoView, @NonNull TsTextView tsTextViewPrice, @NonNull TsTextView tsTextViewReduction) {
        this.rootView = rootView;
        this.connectionView = connectionView;
        this.connectionInfoView = connectionInfoView;
        this.tsTextViewPrice = tsTextViewPrice;
        this.tsTextViewReduction = tsTextViewReduction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout_ attributes are not applied as layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and attached on the next line only on request; attaching
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.offer_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferInfoCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The checks stop at the first miss: if connectionInfoView and the price view are both
        // absent, only connectionInfoView is named.
        missingId: {
            id = R.id.connectionView;
            ConnectionView connectionView = ViewBindings.findChildViewById(rootView, id);
            if (connectionView == null) {
                break missingId;
            }

            id = R.id.connectionInfoView;
            InfoCardHimView connectionInfoView = ViewBindings.findChildViewById(rootView, id);
            if (connectionInfoView == null) {
                break missingId;
            }

            // The price field is looked up under the id priceTextView, not under its field name. A
            // failure message therefore names priceTextView, and renaming that id in the layout
            // must be matched on this line.
            id = R.id.priceTextView;
            TsTextView tsTextViewPrice = ViewBindings.findChildViewById(rootView, id);
            if (tsTextViewPrice == null) {
                break missingId;
            }

            id = R.id.tsTextViewReduction;
            TsTextView tsTextViewReduction = ViewBindings.findChildViewById(rootView, id);
            if (tsTextViewReduction == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a LinearLayout.
            return new OfferInfoCardBinding((LinearLayout) rootView, connectionView, connectionInfoView, tsTextViewPrice, tsTextViewReduction);
        }
        // The numeric id is turned into its full resource name (package, type and entry) so the
        // failure names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
