/*
 * Binds a trip details screen whose root is a ScrollView. bind looks up twenty views by ID and
 * passes them to the private constructor, which keeps them in final fields. Among them are a
 * Lottie loading animation, four plain Buttons, three TsButtons, a slider, a text input layout, a
 * ViewPager2 and four time cards. A missing view stops binding with a NullPointerException naming
 * its ID, so no field of a returned binding is null. getRoot exposes the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.InfoCardTitleView;
import at.talrerix.ts.views.custom.TravellersView;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsCalendarPageView;
import at.talrerix.ts.views.custom.TsTextInputLayout;
import at.talrerix.ts.views.custom.himinfo.InfoCardHimView;
import at.talrerix.ts.views.custom.infocard.InfoCardPlatformAndDurationView;
import at.talrerix.ts.views.custom.infocard.InfoCardTimeView;
import at.talrerix.ts.views.custom.slider.TsSlider;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripDetailsBinding implements ViewBinding {
    /**
     * A ScrollView holds a single direct child, so every bound view lives inside that child's
     * subtree, which findChildViewById searches in full.
     */
    private final ScrollView rootView;

    /**
     * A LottieAnimationView from the Lottie library; bind requires it like every other view, even
     * if it is hidden at run time.
     */
    public final LottieAnimationView loadingAnimation;

    /**
     * firstButton through fourthButton are typed android.widget.Button and accept any Button
     * subclass with that ID. primaryButton, secondaryButton and confirmButton must be TsButton or
     * a subclass of it.
     */
    public final Button firstButton;

    public final Button secondButton;

    public final TsCalendarPageView calendarPage;

    public final InfoCardHimView himInfoCard;

    public final TsButton primaryButton;

    public final TsButton secondaryButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final TsSlider slider;

    public final TsButton confirmButton;

    public final TsTextInputLayout inputLayout;

    public final ViewPager2 viewPager;

    /**
     * The four InfoCardTimeView fields come from four distinct IDs, looked up in order One to
     * Four. If Two and Four are both missing, only tripTimeCardTwo is reported.
     */
    public final InfoCardTimeView timeCardOne;

    public final InfoCardTimeView timeCardTwo;

    public final InfoCardTimeView timeCardThree;

    public final InfoCardTimeView timeCardFour;

    public final TravellersView travellersView;

    public final InfoCardPlatformAndDurationView platformDurationCard;

    public final InfoCardTitleView titleCard;

    /**
     * Private; bind is its only caller and passes it only views that were found non-null.
     */
    private TripDetailsBinding(ScrollView rootView, LottieAnimationView loadingAnimation, Button firstButton,
            Button secondButton, TsCalendarPageView calendarPage, InfoCardHimView himInfoCard,
            TsButton primaryButton, TsButton secondaryButton, Button thirdButton, Button fourthButton, TsSlider slider,
            TsButton confirmButton, TsTextInputLayout inputLayout, ViewPager2 viewPager, InfoCardTimeView timeCardOne,
            InfoCardTimeView timeCardTwo, InfoCardTimeView timeCardThree, InfoCardTimeView timeCardFour,
            TravellersView travellersView, InfoCardPlatformAndDurationView platformDurationCard,
            InfoCardTitleView titleCard) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.calendarPage = calendarPage;
        this.himInfoCard = himInfoCard;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.slider = slider;
        this.confirmButton = confirmButton;
        this.inputLayout = inputLayout;
        this.viewPager = viewPager;
        this.timeCardOne = timeCardOne;
        this.timeCardTwo = timeCardTwo;
        this.timeCardThree = timeCardThree;
        this.timeCardFour = timeCardFour;
        this.travellersView = travellersView;
        this.platformDurationCard = platformDurationCard;
        this.titleCard = titleCard;
    }

    /**
     * Each lookup searches the descendants of rootView, not rootView itself. The inferred target
     * type adds a cast, so a view of the wrong class throws ClassCastException rather than the
     * missing-view exception. tripLoadingAnimation is checked first, so a layout lacking every one
     * of these views reports only that ID.
     */
    public static TripDetailsBinding bind(View rootView) {
        int id;
        // All twenty null checks break to the single error path after this block. id is declared
        // outside it so the failing ID survives the break.
        missingId: {
            id = R.id.tripLoadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.tripFirstButton;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.tripSecondButton;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.tripCalendarPage;
            TsCalendarPageView calendarPage = ViewBindings.findChildViewById(rootView, id);
            if (calendarPage == null) {
                break missingId;
            }

            id = R.id.tripHimInfoCard;
            InfoCardHimView himInfoCard = ViewBindings.findChildViewById(rootView, id);
            if (himInfoCard == null) {
                break missingId;
            }

            id = R.id.tripPrimaryButton;
            TsButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.tripSecondaryButton;
            TsButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.tripThirdButton;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.tripFourthButton;
            Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            // The slider is the tenth lookup, between fourthButton and confirmButton, which fixes
            // where it falls in the reporting order.
            id = R.id.tripSlider;
            TsSlider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.tripConfirmButton;
            TsButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tripInputLayout;
            TsTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.tripViewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tripTimeCardOne;
            InfoCardTimeView timeCardOne = ViewBindings.findChildViewById(rootView, id);
            if (timeCardOne == null) {
                break missingId;
            }

            id = R.id.tripTimeCardTwo;
            InfoCardTimeView timeCardTwo = ViewBindings.findChildViewById(rootView, id);
            if (timeCardTwo == null) {
                break missingId;
            }

            id = R.id.tripTimeCardThree;
            InfoCardTimeView timeCardThree = ViewBindings.findChildViewById(rootView, id);
            if (timeCardThree == null) {
                break missingId;
            }

            id = R.id.tripTimeCardFour;
            InfoCardTimeView timeCardFour = ViewBindings.findChildViewById(rootView, id);
            if (timeCardFour == null) {
                break missingId;
            }

            id = R.id.tripTravellersView;
            TravellersView travellersView = ViewBindings.findChildViewById(rootView, id);
            if (travellersView == null) {
                break missingId;
            }

            id = R.id.tripPlatformDurationCard;
            InfoCardPlatformAndDurationView platformDurationCard = ViewBindings.findChildViewById(rootView, id);
            if (platformDurationCard == null) {
                break missingId;
            }

            id = R.id.tripTitleCard;
            InfoCardTitleView titleCard = ViewBindings.findChildViewById(rootView, id);
            if (titleCard == null) {
                break missingId;
            }

            // All twenty views were found; casting rootView to ScrollView throws
            // ClassCastException if the screen's root is another type.
            return new TripDetailsBinding((ScrollView) rootView, loadingAnimation, firstButton, secondButton, calendarPage, himInfoCard, primaryButton, secondaryButton, thirdButton, fourthButton, slider, confirmButton, inputLayout, viewPager, timeCardOne, timeCardTwo, timeCardThree, timeCardFour, travellersView, platformDurationCard, titleCard);
        }

        // The failing integer ID is turned into its full resource name for the message. If the ID
        // has no resource name, getResourceName throws Resources.NotFoundException before this
        // message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ScrollView given to bind, typed more narrowly than the View that ViewBinding
     * declares.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}
