/*
 * Gathers typed references to the twenty-five child views of a large ConstraintLayout-rooted form:
 * nested layouts, two scroll views, cards, texts, a slider, a fragment container, an animation,
 * buttons, images, a list, a toolbar and two notification bars. The static bind method looks up
 * every child by id in one fixed sequence and either passes all of them with the root to the
 * private constructor or throws a NullPointerException naming the first id that had no view. The
 * fields are public and final, so callers read the views directly after binding, and getRoot
 * returns the view that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.SjNotificationBar;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;
import at.talrerix.ts.views.custom.slider.TsSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    /**
     * One of two ScrollView fields. This one is bound from scrollFormScrollView and
     * bottomScrollView from scrollFormBottomScrollView, so the two must keep distinct ids.
     */
    public final ScrollView scrollView;
    public final MaterialCardView card;
    public final TsTextView titleText;
    public final TsTextView descriptionText;
    public final TsSlider slider;
    public final TsTextView priceText;
    /**
     * Bound from R.id.sjMapFragment, an id that does not follow the scrollForm prefix used by the
     * other children; renaming either the id or the field has to keep this pairing.
     */
    public final FragmentContainerView fragmentContainer;
    /**
     * divider and separator are plain View fields with no cast, so any view class under their ids
     * is accepted.
     */
    public final View divider;
    public final LottieAnimationView animation;
    public final ScrollView bottomScrollView;
    public final TsButton primaryButton;
    public final View separator;
    public final TsTextView headerText;
    public final TsTextView footerText;
    public final ImageView icon;
    public final TsTextView statusText;
    /**
     * Bound from R.id.scrollFormList, so the field name and the id differ; look it up by that id
     * when editing the layout.
     */
    public final RecyclerView sjStationListRecyclerView;
    public final TsButton secondaryButton;
    public final TsToolbar toolbar;
    /**
     * The two SjNotificationBar fields come from scrollFormNotificationBar and
     * scrollFormSecondaryNotificationBar respectively.
     */
    public final SjNotificationBar notificationBar;
    public final ImageView badgeIcon;
    public final MaterialCardView infoCard;
    /**
     * infoText is typed as a plain TextView, unlike the other texts, which are TsTextView, so the
     * lookup casts to TextView and accepts any TextView subclass under that id.
     */
    public final TextView infoText;
    public final SjNotificationBar secondaryNotificationBar;

    /**
     * Takes the root plus twenty-five children positionally. Several neighbours share a type: six
     * TsTextView, two each of ScrollView, View, TsButton, ImageView, MaterialCardView and
     * SjNotificationBar. Reordering parameters therefore needs the same change in the call inside
     * bind, because a swap between equal types still compiles.
     */
    private ScrollFormBinding(ConstraintLayout root,
            ConstraintLayout contentLayout, ScrollView scrollView,
            MaterialCardView card, TsTextView titleText,
            TsTextView descriptionText, TsSlider slider,
            TsTextView priceText, FragmentContainerView fragmentContainer,
            View divider, LottieAnimationView animation,
            ScrollView bottomScrollView, TsButton primaryButton,
            View separator, TsTextView headerText, TsTextView footerText,
            ImageView icon, TsTextView statusText, RecyclerView sjStationListRecyclerView,
            TsButton secondaryButton, TsToolbar toolbar,
            SjNotificationBar notificationBar, ImageView badgeIcon,
            MaterialCardView infoCard, TextView infoText,
            SjNotificationBar secondaryNotificationBar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.card = card;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.slider = slider;
        this.priceText = priceText;
        this.fragmentContainer = fragmentContainer;
        this.divider = divider;
        this.animation = animation;
        this.bottomScrollView = bottomScrollView;
        this.primaryButton = primaryButton;
        this.separator = separator;
        this.headerText = headerText;
        this.footerText = footerText;
        this.icon = icon;
        this.statusText = statusText;
        this.sjStationListRecyclerView = sjStationListRecyclerView;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        this.notificationBar = notificationBar;
        this.badgeIcon = badgeIcon;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.secondaryNotificationBar = secondaryNotificationBar;
    }

    /**
     * Returns the same rootView passed to bind, cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Every child is fetched with ViewBindings.findChildViewById under rootView and cast to its
     * field's type. A missing view breaks to the error path, while a view of the wrong class
     * throws ClassCastException at its cast. With twenty-five lookups, only the first missing one
     * in this order is reported per run.
     */
    public static ScrollFormBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id that failed. The code after the block uses that value.
        missingId: {
            id = R.id.scrollFormContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scrollFormScrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.scrollFormCard;
            // card and infoCard are both MaterialCardView, so the type check cannot catch swapped
            // ids; only the ids tell them apart.
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.scrollFormTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scrollFormDescriptionText;
            TsTextView descriptionText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.scrollFormSlider;
            // The slider must be a TsSlider from the slider package; a different slider class
            // under this id fails the cast.
            TsSlider slider = (TsSlider) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.scrollFormPriceText;
            TsTextView priceText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.sjMapFragment;
            // Only the container view is bound here. Whatever fragment it hosts is not touched by
            // bind.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.scrollFormDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.scrollFormAnimation;
            // The animation view must be a LottieAnimationView, so that library has to be present
            // for the cast to succeed.
            LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.scrollFormBottomScrollView;
            ScrollView bottomScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (bottomScrollView == null) {
                break missingId;
            }

            id = R.id.scrollFormPrimaryButton;
            TsButton primaryButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.scrollFormSeparator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.scrollFormHeaderText;
            TsTextView headerText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.scrollFormFooterText;
            TsTextView footerText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.scrollFormIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.scrollFormStatusText;
            TsTextView statusText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.scrollFormList;
            RecyclerView sjStationListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (sjStationListRecyclerView == null) {
                break missingId;
            }

            id = R.id.scrollFormSecondaryButton;
            TsButton secondaryButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.scrollFormToolbar;
            // This layout uses its own toolbar id, not the shared R.id.toolbar.
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.scrollFormNotificationBar;
            SjNotificationBar notificationBar = (SjNotificationBar) ViewBindings.findChildViewById(rootView, id);
            if (notificationBar == null) {
                break missingId;
            }

            id = R.id.scrollFormBadgeIcon;
            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.scrollFormInfoCard;
            MaterialCardView infoCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = R.id.scrollFormInfoText;
            // Casting to TextView rather than TsTextView keeps this lookup less strict than the
            // other text lookups.
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.scrollFormSecondaryNotificationBar;
            SjNotificationBar secondaryNotificationBar = (SjNotificationBar) ViewBindings.findChildViewById(rootView, id);
            if (secondaryNotificationBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child was found. Arguments
            // must follow the constructor's parameter order exactly, because many neighbouring
            // arguments share a type.
            return new ScrollFormBinding((ConstraintLayout) rootView, contentLayout, scrollView,
                    card, titleText, descriptionText, slider, priceText, fragmentContainer, divider,
                    animation, bottomScrollView, primaryButton, separator, headerText, footerText,
                    icon, statusText, sjStationListRecyclerView, secondaryButton, toolbar, notificationBar, badgeIcon,
                    infoCard, infoText, secondaryNotificationBar);
        }
        // getResourceName expands the failing integer id to its qualified name, so the exception
        // identifies which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
