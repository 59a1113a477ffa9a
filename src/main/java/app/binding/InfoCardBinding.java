/*
 * Binds an info card whose root is a CardView. bind looks up twenty views by ID, passes them to
 * the private constructor, and the constructor stores them in final fields. They range from
 * constraint helpers (a barrier and three guidelines) through buttons, dividers, two linear
 * layouts, three indicators, an image and a travellers view. Lookups cover the whole subtree under
 * the card, so each view may sit at any depth below it. They run in field order, and the first
 * missing ID ends binding with a NullPointerException naming it, so a returned binding has no null
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.InfoCardTitleView;
import at.talrerix.ts.views.custom.TravellersView;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsCalendarPageView;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.himinfo.InfoCardHimView;
import at.talrerix.ts.views.custom.infocard.InfocardInfoIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * Barrier and Guideline are ConstraintLayout helper views. They are required here like any
     * visible child, so removing one from the layout makes bind throw.
     */
    public final Barrier barrier;

    public final TsButton firstButton;

    public final TsButton secondButton;

    public final TsCalendarPageView calendarPage;

    /**
     * Typed as plain View, so a view of any class with this ID passes the lookup; divider2 works
     * the same way.
     */
    public final View divider;

    public final View divider2;

    public final Guideline guidelineStart;

    public final Guideline guidelineMiddle;

    public final Guideline guidelineEnd;

    public final InfoCardHimView himInfoCard;

    public final InfoCardTitleView titleCard;

    /**
     * layoutOne and layoutTwo are bound as LinearLayout. A LinearLayout or a subclass with the ID
     * passes; any other ViewGroup type fails with ClassCastException.
     */
    public final LinearLayout layoutOne;

    /**
     * indicatorOne, indicatorTwo and indicatorThree share a class but each has its own ID.
     * indicatorThree is looked up last, after layoutTwo, so it is reported only when every other
     * view is present.
     */
    public final InfocardInfoIndicator indicatorOne;

    public final InfocardInfoIndicator indicatorTwo;

    /**
     * An android.widget.Space draws nothing, but bind still requires it like the other views.
     */
    public final Space spacer;

    public final ImageView imageView;

    public final TravellersView travellersView;

    public final TsTextView textView;

    public final LinearLayout layoutTwo;

    public final InfocardInfoIndicator indicatorThree;

    /**
     * Private and called only from bind after all twenty lookups have passed, so every field is
     * non-null for the binding's lifetime.
     */
    private InfoCardBinding(CardView rootView, Barrier barrier, TsButton firstButton, TsButton secondButton,
            TsCalendarPageView calendarPage, View divider, View divider2, Guideline guidelineStart,
            Guideline guidelineMiddle, Guideline guidelineEnd, InfoCardHimView himInfoCard,
            InfoCardTitleView titleCard, LinearLayout layoutOne, InfocardInfoIndicator indicatorOne,
            InfocardInfoIndicator indicatorTwo, Space spacer, ImageView imageView, TravellersView travellersView,
            TsTextView textView, LinearLayout layoutTwo, InfocardInfoIndicator indicatorThree) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.calendarPage = calendarPage;
        this.divider = divider;
        this.divider2 = divider2;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.himInfoCard = himInfoCard;
        this.titleCard = titleCard;
        this.layoutOne = layoutOne;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.spacer = spacer;
        this.imageView = imageView;
        this.travellersView = travellersView;
        this.textView = textView;
        this.layoutTwo = layoutTwo;
        this.indicatorThree = indicatorThree;
    }

    /**
     * Returns the CardView given to bind, a narrower type than the View that ViewBinding declares.
     */
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Lookups search the descendants of rootView, skipping rootView itself. Each inferred target
     * type adds a cast, so a view of the wrong class throws ClassCastException instead of the
     * missing-view exception. Order decides the message: with both infoCardSpacer and
     * infoCardTextView absent, the break happens at spacer, the fifteenth lookup, and only that ID
     * is reported.
     */
    public static InfoCardBinding bind(View rootView) {
        int id;
        // The labeled block lets every null check share the single error path after it. When a
        // break leaves the block, id keeps the ID assigned last.
        missingId: {
            id = R.id.infoCardBarrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.infoCardFirstButton;
            TsButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.infoCardSecondButton;
            TsButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.infoCardCalendarPage;
            TsCalendarPageView calendarPage = ViewBindings.findChildViewById(rootView, id);
            if (calendarPage == null) {
                break missingId;
            }

            id = R.id.infoCardDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.infoCardDivider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.infoCardGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.infoCardGuidelineMiddle;
            Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddle == null) {
                break missingId;
            }

            id = R.id.infoCardGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.infoCardHimInfoCard;
            InfoCardHimView himInfoCard = ViewBindings.findChildViewById(rootView, id);
            if (himInfoCard == null) {
                break missingId;
            }

            id = R.id.infoCardTitleCard;
            InfoCardTitleView titleCard = ViewBindings.findChildViewById(rootView, id);
            if (titleCard == null) {
                break missingId;
            }

            id = R.id.infoCardLayoutOne;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.infoCardIndicatorOne;
            InfocardInfoIndicator indicatorOne = ViewBindings.findChildViewById(rootView, id);
            if (indicatorOne == null) {
                break missingId;
            }

            id = R.id.infoCardIndicatorTwo;
            InfocardInfoIndicator indicatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (indicatorTwo == null) {
                break missingId;
            }

            id = R.id.infoCardSpacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.infoCardImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.infoCardTravellersView;
            TravellersView travellersView = ViewBindings.findChildViewById(rootView, id);
            if (travellersView == null) {
                break missingId;
            }

            id = R.id.infoCardTextView;
            TsTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.infoCardLayoutTwo;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.infoCardIndicatorThree;
            InfocardInfoIndicator indicatorThree = ViewBindings.findChildViewById(rootView, id);
            if (indicatorThree == null) {
                break missingId;
            }

            // Reaching here means all twenty views exist; the CardView cast still throws
            // ClassCastException if the root is another type.
            return new InfoCardBinding((CardView) rootView, barrier, firstButton, secondButton, calendarPage, divider, divider2, guidelineStart, guidelineMiddle, guidelineEnd, himInfoCard, titleCard, layoutOne, indicatorOne, indicatorTwo, spacer, imageView, travellersView, textView, layoutTwo, indicatorThree);
        }

        // The integer ID is turned into its resource name, so the message says which layout entry
        // is absent rather than giving a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
