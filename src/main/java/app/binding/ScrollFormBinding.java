package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import at.talrerix.ts.ResourceIds;
import at.talrerix.ts.views.custom.SjNotificationBar;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;
import at.talrerix.ts.views.custom.slider.TsSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import v2.a_2;
import v2.b_2;

/**
 * Binds a layout with twenty-five required children. The constructor takes them positionally, in
 * this field order.
 */
public final class ScrollFormBinding implements a_2 {
    private final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final MaterialCardView card;
    public final TsTextView titleText;
    public final TsTextView descriptionText;
    public final TsSlider slider;
    public final TsTextView priceText;
    public final FragmentContainerView fragmentContainer;
    public final View divider;
    public final LottieAnimationView animation;
    public final ScrollView bottomScrollView;
    public final TsButton primaryButton;
    public final View separator;
    public final TsTextView headerText;
    public final TsTextView footerText;
    public final ImageView icon;
    public final TsTextView statusText;
    public final RecyclerView list;
    public final TsButton secondaryButton;
    public final TsToolbar toolbar;
    public final SjNotificationBar notificationBar;
    public final ImageView badgeIcon;
    public final MaterialCardView infoCard;
    public final TextView infoText;
    public final SjNotificationBar secondaryNotificationBar;

    /**
     * Several neighbouring parameters share a type (TsTextView, TsButton, SjNotificationBar,
     * ScrollView, MaterialCardView). Swapping two arguments still compiles, so the call in bind
     * must match this list exactly.
     */
    private ScrollFormBinding(ConstraintLayout root,
            ConstraintLayout contentLayout, ScrollView scrollView,
            MaterialCardView card, TsTextView titleText,
            TsTextView descriptionText, TsSlider slider,
            TsTextView priceText, FragmentContainerView fragmentContainer,
            View divider, LottieAnimationView animation,
            ScrollView bottomScrollView, TsButton primaryButton,
            View separator, TsTextView headerText, TsTextView footerText,
            ImageView icon, TsTextView statusText, RecyclerView list,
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
        this.list = list;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        this.notificationBar = notificationBar;
        this.badgeIcon = badgeIcon;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.secondaryNotificationBar = secondaryNotificationBar;
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Checks the ids in the order written here and stops at the first absent one. A layout missing
     * several views reports only the earliest. Views found before it are discarded with the
     * exception.
     */
    public static ScrollFormBinding bind(View rootView) {
        int id;
        // break missingId skips straight to the throw, leaving id set to the lookup that failed.
        missingId: {
            id = ResourceIds.scrollFormContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) b_2.a(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormScrollView;
            ScrollView scrollView = (ScrollView) b_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormCard;
            // A view found under this id but of another class fails the cast with
            // ClassCastException, not the NullPointerException below.
            MaterialCardView card = (MaterialCardView) b_2.a(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormTitleText;
            TsTextView titleText = (TsTextView) b_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormDescriptionText;
            TsTextView descriptionText = (TsTextView) b_2.a(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormSlider;
            TsSlider slider = (TsSlider) b_2.a(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormPriceText;
            TsTextView priceText = (TsTextView) b_2.a(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormFragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) b_2.a(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormDivider;
            // divider and separator are kept as plain View. There is no cast, so any view type
            // under these ids is accepted.
            View divider = b_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormAnimation;
            LottieAnimationView animation = (LottieAnimationView) b_2.a(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormBottomScrollView;
            ScrollView bottomScrollView = (ScrollView) b_2.a(rootView, id);
            if (bottomScrollView == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormPrimaryButton;
            TsButton primaryButton = (TsButton) b_2.a(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormSeparator;
            View separator = b_2.a(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormHeaderText;
            TsTextView headerText = (TsTextView) b_2.a(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormFooterText;
            TsTextView footerText = (TsTextView) b_2.a(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormIcon;
            ImageView icon = (ImageView) b_2.a(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormStatusText;
            TsTextView statusText = (TsTextView) b_2.a(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormList;
            RecyclerView list = (RecyclerView) b_2.a(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormSecondaryButton;
            TsButton secondaryButton = (TsButton) b_2.a(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormToolbar;
            // This layout uses its own toolbar id, not the shared ResourceIds.toolbar.
            TsToolbar toolbar = (TsToolbar) b_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormNotificationBar;
            SjNotificationBar notificationBar = (SjNotificationBar) b_2.a(rootView, id);
            if (notificationBar == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormBadgeIcon;
            ImageView badgeIcon = (ImageView) b_2.a(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormInfoCard;
            MaterialCardView infoCard = (MaterialCardView) b_2.a(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormInfoText;
            // The cast is to plain TextView rather than TsTextView, so any TextView subclass
            // passes.
            TextView infoText = (TextView) b_2.a(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ResourceIds.scrollFormSecondaryNotificationBar;
            SjNotificationBar secondaryNotificationBar = (SjNotificationBar) b_2.a(rootView, id);
            if (secondaryNotificationBar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout. The arguments must follow the constructor's
            // order one for one.
            return new ScrollFormBinding((ConstraintLayout) rootView, contentLayout, scrollView,
                    card, titleText, descriptionText, slider, priceText, fragmentContainer, divider,
                    animation, bottomScrollView, primaryButton, separator, headerText, footerText,
                    icon, statusText, list, secondaryButton, toolbar, notificationBar, badgeIcon,
                    infoCard, infoText, secondaryNotificationBar);
        }
        // The failure is thrown as NullPointerException, not as a resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
