/*
 * Maps a card layout onto typed fields. bind looks up nine child ids under the given root in a
 * fixed order and stops at the first one with no view, throwing NullPointerException with its
 * resource name. Otherwise it passes all nine views, together with the root cast to
 * ConstraintLayout, to the private constructor. Instances come only from bind, and the fields are
 * final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    private final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TsTextView detailText;

    @NonNull
    public final ImageView leadingImage;

    @NonNull
    public final TsTextView subtitleText;

    /**
     * Declared as plain View, so whatever class carries cardDivider passes the assignment in bind
     * without a ClassCastException.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ImageView trailingImage;

    @NonNull
    public final TsTextView footerText;

    @NonNull
    public final TsTextView titleText;

    /**
     * Four parameters are TsTextView and two are ImageView. A swapped pair in bind, such as
     * titleText and subtitleText, therefore compiles yet binds the wrong views.
     */
    private CardBinding(@NonNull ConstraintLayout root, @NonNull ImageView leadingImage, @NonNull View divider, @NonNull ImageView trailingImage, @NonNull TsTextView titleText, @NonNull Space spacer, @NonNull TsTextView subtitleText, @NonNull TsTextView detailText, @NonNull CardView cardView, @NonNull TsTextView footerText) {
        this.root = root;
        this.leadingImage = leadingImage;
        this.divider = divider;
        this.trailingImage = trailingImage;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.cardView = cardView;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Reaching the code after this block means a break fired. id then names the lookup that
        // failed, and the lookups after it were never run.
        missingId: {
            id = R.id.cardLeadingImage;
            ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
            if (leadingImage == null) {
                break missingId;
            }

            id = R.id.cardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.cardTrailingImage;
            ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
            if (trailingImage == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSpacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            TsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.cardDetailText;
            TsTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The CardView is found among the root's descendants, not as the root itself; the root
            // is the ConstraintLayout cast in the return below.
            id = R.id.cardCardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardFooterText;
            TsTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root's type is checked only by this cast, after every child lookup has
            // succeeded; a root of another class fails with ClassCastException.
            return new CardBinding((ConstraintLayout) rootView, leadingImage, divider, trailingImage,
                    titleText, spacer, subtitleText, detailText, cardView, footerText);
        }
        // For example, if cardDetailText is missing, every view before it was found, and the
        // message ends in id/cardDetailText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
