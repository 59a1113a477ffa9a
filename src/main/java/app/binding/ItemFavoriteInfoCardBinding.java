/*
 * Gives typed access to the favourite info card: its root LinearLayout and fourteen child views.
 * Those views are the card layout, type image, title, travellers view, vias text, info button,
 * content frame with its progress bar, and the deviation view. The rest are the earlier and later
 * buttons, each with its own progress bar, and the ticket button. The constructor is private, so
 * every instance comes from bind, directly or through an inflate overload. bind looks up the
 * children one by one and throws at the first absent one, so a returned binding never holds a null
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.InfoCardTitleView;
import at.talrerix.ts.views.custom.RtaOfferDeviationsView;
import at.talrerix.ts.views.custom.TravellersView;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/item_favorite_info_card.xml, in the form of the bindings in app/binding. */
public final class ItemFavoriteInfoCardBinding implements ViewBinding {
    /**
     * The root stays private and is reached through getRoot, which returns it typed as
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutCard;

    @NonNull
    public final ImageView imageCardType;

    @NonNull
    public final InfoCardTitleView infoCardTitle;

    @NonNull
    public final TravellersView passengersView;

    @NonNull
    public final TsTextView tstextviewVias;

    @NonNull
    public final TsImageButton buttonInfo;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final ProgressBar progressBarContent;

    @NonNull
    public final RtaOfferDeviationsView buttonDeviation;

    @NonNull
    public final TsButton buttonEarlier;

    @NonNull
    public final ProgressBar progressBarEarlier;

    @NonNull
    public final TsButton buttonLater;

    @NonNull
    public final ProgressBar progressBarLater;

    @NonNull
    public final TsButton buttonTicket;

    private ItemFavoriteInfoCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCard, @NonNull ImageView imageCardType, @NonNull InfoCardTitleView infoCardTitle, @NonNull TravellersView passengersView, @NonNull TsTextView tstextviewVias, @NonNull TsImageButton buttonInfo, @NonNull FrameLayout layoutContent, @NonNull ProgressBar progressBarContent, @NonNull RtaOfferDeviationsView buttonDeviation, @NonNull TsButton buttonEarlier, @NonNull ProgressBar progressBarEarlier, @NonNull TsButton buttonLater, @NonNull ProgressBar progressBarLater, @NonNull TsButton buttonTicket) {
        this.rootView = rootView;
        this.layoutCard = layoutCard;
        this.imageCardType = imageCardType;
        this.infoCardTitle = infoCardTitle;
        this.passengersView = passengersView;
        this.tstextviewVias = tstextviewVias;
        this.buttonInfo = buttonInfo;
        this.layoutContent = layoutContent;
        this.progressBarContent = progressBarContent;
        this.buttonDeviation = buttonDeviation;
        this.buttonEarlier = buttonEarlier;
        this.progressBarEarlier = progressBarEarlier;
        this.buttonLater = buttonLater;
        this.progressBarLater = progressBarLater;
        this.buttonTicket = buttonTicket;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFavoriteInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // layout params; use the three-argument form when the target parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavoriteInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches the view itself, so a non-null parent only supplies layout
        // params. The view is added on the next line when attachToParent is true, and that case
        // throws NullPointerException from addView if parent is null.
        View root = inflater.inflate(R.layout.item_favorite_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so a layout missing any of the fourteen views fails the
        // same way whether it was inflated here or elsewhere.
        return bind(root);
    }

    @NonNull
    public static ItemFavoriteInfoCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups follow field order and stop at the first miss. If layoutContent and buttonTicket
        // are both absent, checking stops at layoutContent, the seventh lookup, and the message
        // names only that id; buttonTicket shows up only on the next run once layoutContent
        // exists.
        missingId: {
            id = R.id.layoutCard;
            // findChildViewById walks the views below rootView, not rootView itself, and returns
            // null when nothing matches.
            LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCard == null) {
                break missingId;
            }

            id = R.id.imageCardType;
            ImageView imageCardType = ViewBindings.findChildViewById(rootView, id);
            if (imageCardType == null) {
                break missingId;
            }

            id = R.id.infoCardTitle;
            InfoCardTitleView infoCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoCardTitle == null) {
                break missingId;
            }

            id = R.id.passengersView;
            TravellersView passengersView = ViewBindings.findChildViewById(rootView, id);
            if (passengersView == null) {
                break missingId;
            }

            id = R.id.tstextviewVias;
            TsTextView tstextviewVias = ViewBindings.findChildViewById(rootView, id);
            if (tstextviewVias == null) {
                break missingId;
            }

            id = R.id.buttonInfo;
            TsImageButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
            if (buttonInfo == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.progressBarContent;
            ProgressBar progressBarContent = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContent == null) {
                break missingId;
            }

            id = R.id.buttonDeviation;
            RtaOfferDeviationsView buttonDeviation = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeviation == null) {
                break missingId;
            }

            id = R.id.buttonEarlier;
            TsButton buttonEarlier = ViewBindings.findChildViewById(rootView, id);
            if (buttonEarlier == null) {
                break missingId;
            }

            id = R.id.progressBarEarlier;
            ProgressBar progressBarEarlier = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEarlier == null) {
                break missingId;
            }

            id = R.id.buttonLater;
            TsButton buttonLater = ViewBindings.findChildViewById(rootView, id);
            if (buttonLater == null) {
                break missingId;
            }

            id = R.id.progressBarLater;
            ProgressBar progressBarLater = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLater == null) {
                break missingId;
            }

            id = R.id.buttonTicket;
            TsButton buttonTicket = ViewBindings.findChildViewById(rootView, id);
            if (buttonTicket == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the inflated layout's root is a
            // LinearLayout.
            return new ItemFavoriteInfoCardBinding((LinearLayout) rootView, layoutCard, imageCardType, infoCardTitle, passengersView, tstextviewVias, buttonInfo, layoutContent, progressBarContent, buttonDeviation, buttonEarlier, progressBarEarlier, buttonLater, progressBarLater, buttonTicket);
        }
        // getResourceName gives the id's full name (package, type and entry) for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no try block, and a mismatched layout
        // fails as soon as it is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
