/*
 * Binds the discount_card layout to typed fields. inflate creates the layout and hands its root to
 * bind, which looks up each required child by id and passes them to the private constructor once
 * all are found. Callers reach the children as final fields and the ConstraintLayout root through
 * getRoot; a missing child makes bind throw instead of returning a partial holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.SightValidationView;
import at.talrerix.ts.views.custom.TsButton;

/** View binding of layout/discount_card.xml, in the form of the bindings in app/binding. */
public final class DiscountCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SightValidationView sightValidationView;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ErrorLayoutView errorLayoutView;

    @NonNull
    public final TsButton deleteButton;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private DiscountCardBinding(@NonNull ConstraintLayout rootView, @NonNull SightValidationView sightValidationView, @NonNull ImageView cardImage, @NonNull ProgressBar progressBar, @NonNull ErrorLayoutView errorLayoutView, @NonNull TsButton deleteButton) {
        this.rootView = rootView;
        this.sightValidationView = sightValidationView;
        this.cardImage = cardImage;
        this.progressBar = progressBar;
        this.errorLayoutView = errorLayoutView;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscountCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to build layout params for,
        // and the view is returned unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only so it can build matching layout params.
        // attachToRoot stays false so the call returns the layout's own root rather than the
        // parent, and the addView below does any attaching.
        View root = inflater.inflate(R.layout.discount_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscountCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // For example, if every child is present but cardImage, the first lookup succeeds, id is
        // then set to R.id.cardImage, the lookup returns null, and the break leaves that id for
        // the message below.
        missingId: {
            id = R.id.sightValidationView;
            SightValidationView sightValidationView = ViewBindings.findChildViewById(rootView, id);
            if (sightValidationView == null) {
                break missingId;
            }

            id = R.id.cardImage;
            ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.errorLayoutView;
            ErrorLayoutView errorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (errorLayoutView == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            TsButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, for
            // instance a root taken from another layout.
            return new DiscountCardBinding((ConstraintLayout) rootView, sightValidationView, cardImage, progressBar, errorLayoutView, deleteButton);
        }
        // getResourceName turns the int id into its package:type/entry name, so the exception
        // names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
