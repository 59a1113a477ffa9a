/*
 * Gives typed access to the discount card's root FrameLayout and its six child views: the card
 * layout, the card view, the logo, the name and valid-to texts, and the bonus points button.
 * Instances come only from bind, reached directly or through either inflate overload. bind checks
 * every child, so each public field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/item_discount_card.xml, in the form of the bindings in app/binding. */
public final class ItemDiscountCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutCard;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final TsTextView textName;

    @NonNull
    public final TsTextView textValidTo;

    @NonNull
    public final TsButton bonusPointsButton;

    private ItemDiscountCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutCard, @NonNull CardView cardView, @NonNull ImageView imageLogo, @NonNull TsTextView textName, @NonNull TsTextView textValidTo, @NonNull TsButton bonusPointsButton) {
        this.rootView = rootView;
        this.layoutCard = layoutCard;
        this.cardView = cardView;
        this.imageLogo = imageLogo;
        this.textName = textName;
        this.textValidTo = textValidTo;
        this.bonusPointsButton = bonusPointsButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiscountCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent skips turning the XML root's layout_ attributes into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiscountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added only when attachToParent is true; a null parent
        // on that path makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.item_discount_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscountCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in field order and stop at the first miss. A layout lacking both textName
        // and bonusPointsButton stops at textName, and the message reports only that id.
        missingId: {
            id = R.id.layoutCard;
            // findChildViewById searches the views below rootView, so an id set on the root view
            // itself is not found here.
            LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCard == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.textName;
            TsTextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.textValidTo;
            TsTextView textValidTo = ViewBindings.findChildViewById(rootView, id);
            if (textValidTo == null) {
                break missingId;
            }

            id = R.id.bonusPointsButton;
            TsButton bonusPointsButton = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsButton == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout and throws ClassCastException
            // otherwise.
            return new ItemDiscountCardBinding((FrameLayout) rootView, layoutCard, cardView, imageLogo, textName, textValidTo, bonusPointsButton);
        }
        // getResourceName turns the numeric id into its full resource name (package, type and
        // entry), so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
