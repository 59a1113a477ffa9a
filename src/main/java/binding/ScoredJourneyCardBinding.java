/*
 * Binds the scored_card layout. inflate creates it and hands the root to bind, which looks up the
 * badge, the date range, the route view, the start and end times, the origin, the destination and
 * the price by id, and passes them in that order to the private constructor. The holder exposes
 * them as final fields, with getRoot returning the LinearLayout root. If any child is missing,
 * bind throws rather than returning a partial holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.InfoCardTitleView;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/scored_card.xml, in the form of the bindings in app/binding. */
public final class ScoredJourneyCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView scoredBadge;

    @NonNull
    public final TsTextView dateRangeText;

    @NonNull
    public final InfoCardTitleView routeView;

    @NonNull
    public final TsTextView startTimeText;

    @NonNull
    public final TsTextView originText;

    @NonNull
    public final TsTextView endTimeText;

    @NonNull
    public final TsTextView destinationText;

    @NonNull
    public final TsTextView priceText;

    /**
     * Private so that instances come only from bind, after all eight views have been found.
     */
    private ScoredJourneyCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView scoredBadge, @NonNull TsTextView dateRangeText, @NonNull InfoCardTitleView routeView, @NonNull TsTextView startTimeText, @NonNull TsTextView originText, @NonNull TsTextView endTimeText, @NonNull TsTextView destinationText, @NonNull TsTextView priceText) {
        this.rootView = rootView;
        this.scoredBadge = scoredBadge;
        this.dateRangeText = dateRangeText;
        this.routeView = routeView;
        this.startTimeText = startTimeText;
        this.originText = originText;
        this.endTimeText = endTimeText;
        this.destinationText = destinationText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoredJourneyCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes have nothing to build layout params for,
        // and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScoredJourneyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater create layout params for it. attachToRoot false
        // keeps the returned view the layout's root instead of the parent, and the view is
        // attached through addView only when asked.
        View root = inflater.inflate(R.layout.scored_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoredJourneyCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in field order, so when several views are missing only the first in that
        // order is named. With both originText and priceText absent, the break fires at originText
        // and priceText is never looked up.
        missingId: {
            id = R.id.scoredBadge;
            ImageView scoredBadge = ViewBindings.findChildViewById(rootView, id);
            if (scoredBadge == null) {
                break missingId;
            }

            id = R.id.dateRangeText;
            TsTextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeText == null) {
                break missingId;
            }

            id = R.id.routeView;
            InfoCardTitleView routeView = ViewBindings.findChildViewById(rootView, id);
            if (routeView == null) {
                break missingId;
            }

            id = R.id.startTimeText;
            TsTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.originText;
            TsTextView originText = ViewBindings.findChildViewById(rootView, id);
            if (originText == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            TsTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.destinationText;
            TsTextView destinationText = ViewBindings.findChildViewById(rootView, id);
            if (destinationText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, for instance
            // a root taken from another layout.
            return new ScoredJourneyCardBinding((LinearLayout) rootView, scoredBadge, dateRangeText, routeView, startTimeText, originText, endTimeText, destinationText, priceText);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // says which view is missing rather than giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
