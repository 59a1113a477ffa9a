/*
 * Turns an already-inflated account screen into typed references. bind searches under the given
 * root for 28 child ids in a fixed order and, if every lookup succeeds, hands the views to the
 * private constructor, which stores them in final fields. The first id that finds no view ends the
 * search and becomes a NullPointerException carrying that id's resource name, so no partly filled
 * object is returned. Callers get instances only through bind and then read the public fields or
 * getRoot; the references are set once and not reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;
import at.talrerix.ts.views.custom.UserAccountButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, narrowed to ConstraintLayout. It is kept private and
     * exposed through getRoot to meet the ViewBinding contract, while the child views are public
     * fields.
     */
    private final ConstraintLayout root;

    /**
     * Every public field below is non-null once an instance exists, because bind throws before
     * calling the constructor if any lookup returns null. Their declaration order differs from the
     * constructor's, which has no effect at runtime.
     */
    @NonNull
    public final LinearLayout badgeLayout;

    @NonNull
    public final TsTextView badgeText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Space bottomSpacer;

    @NonNull
    public final TsButton detailsButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final TsButton logoutButton;

    @NonNull
    public final TsToolbar toolbar;

    @NonNull
    public final TsButton addButton;

    @NonNull
    public final UserAccountButton accountButton;

    @NonNull
    public final UserAccountButton helpButton;

    @NonNull
    public final TsImageView logoImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final UserAccountButton languageButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final UserAccountButton settingsButton;

    @NonNull
    public final TsTextView subtitleText;

    @NonNull
    public final UserAccountButton themeButton;

    @NonNull
    public final TsTextView titleText;

    @NonNull
    public final TsTextView infoText2;

    @NonNull
    public final TsTextView infoText3;

    @NonNull
    public final TsTextView infoText4;

    @NonNull
    public final UserAccountButton profileButton;

    @NonNull
    public final TsTextView infoText1;

    @NonNull
    public final Space spacer;

    /**
     * Called only from bind. Six parameters are UserAccountButton and seven are TsTextView, so
     * swapping two of them in the call, for example infoText1 and infoText2, still compiles and
     * quietly attaches each field to the wrong view. The call must follow this parameter order
     * exactly.
     */
    private AccountBinding(@NonNull ConstraintLayout root, @NonNull TsToolbar toolbar, @NonNull TsButton addButton, @NonNull UserAccountButton accountButton, @NonNull TsButton logoutButton, @NonNull ConstraintLayout headerLayout, @NonNull TsImageView logoImage, @NonNull TsTextView titleText, @NonNull TsTextView subtitleText, @NonNull Space spacer, @NonNull LinearLayout contentLayout, @NonNull TsButton detailsButton, @NonNull LinearLayout listLayout, @NonNull ScrollView scrollView, @NonNull UserAccountButton profileButton, @NonNull LinearLayout footerLayout, @NonNull ImageView avatarImage, @NonNull LinearLayout badgeLayout, @NonNull TsTextView badgeText, @NonNull UserAccountButton settingsButton, @NonNull UserAccountButton helpButton, @NonNull TsTextView infoText1, @NonNull TsTextView infoText2, @NonNull TsTextView infoText3, @NonNull TsTextView infoText4, @NonNull UserAccountButton themeButton, @NonNull Space bottomSpacer, @NonNull UserAccountButton languageButton, @NonNull LinearLayout bottomLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.addButton = addButton;
        this.accountButton = accountButton;
        this.logoutButton = logoutButton;
        this.headerLayout = headerLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.detailsButton = detailsButton;
        this.listLayout = listLayout;
        this.scrollView = scrollView;
        this.profileButton = profileButton;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
        this.badgeLayout = badgeLayout;
        this.badgeText = badgeText;
        this.settingsButton = settingsButton;
        this.helpButton = helpButton;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.themeButton = themeButton;
        this.bottomSpacer = bottomSpacer;
        this.languageButton = languageButton;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Precondition: rootView is a ConstraintLayout whose descendants carry all 28 ids. The root's
     * type is checked only by the cast in the return, so a root of another class fails with
     * ClassCastException after all lookups succeed, whereas a missing child fails earlier with
     * NullPointerException.
     */
    @NonNull
    public static AccountBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The block ends in a return, so the statements after it run only when a break fires. At
        // that point id still holds the value assigned just before the failing lookup.
        missingId: {
            id = R.id.accountToolbar;
            // findChildViewById is generic and its result is cast to the declared type on
            // assignment. A view that has this id but another class therefore throws
            // ClassCastException here instead of being reported as missing.
            TsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Lookup order decides which id is reported. If both accountAddButton and
            // accountLogoutButton are absent, the block breaks at accountAddButton, the later
            // lookups never run, and only that name appears in the message.
            id = R.id.accountAddButton;
            TsButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.accountAccountButton;
            UserAccountButton accountButton = ViewBindings.findChildViewById(rootView, id);
            if (accountButton == null) {
                break missingId;
            }

            id = R.id.accountLogoutButton;
            TsButton logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.accountHeaderLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.accountLogoImage;
            TsImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.accountTitleText;
            TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.accountSubtitleText;
            TsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.accountSpacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.accountContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.accountDetailsButton;
            TsButton detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missingId;
            }

            id = R.id.accountListLayout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // Lookups search the hierarchy below rootView, not just its direct children, so views
            // nested inside headerLayout or scrollView are still found from the root.
            id = R.id.accountScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.accountProfileButton;
            UserAccountButton profileButton = ViewBindings.findChildViewById(rootView, id);
            if (profileButton == null) {
                break missingId;
            }

            id = R.id.accountFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.accountAvatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.accountBadgeLayout;
            LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.accountBadgeText;
            TsTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.accountSettingsButton;
            UserAccountButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.accountHelpButton;
            UserAccountButton helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.accountInfoText1;
            TsTextView infoText1 = ViewBindings.findChildViewById(rootView, id);
            if (infoText1 == null) {
                break missingId;
            }

            id = R.id.accountInfoText2;
            TsTextView infoText2 = ViewBindings.findChildViewById(rootView, id);
            if (infoText2 == null) {
                break missingId;
            }

            id = R.id.accountInfoText3;
            TsTextView infoText3 = ViewBindings.findChildViewById(rootView, id);
            if (infoText3 == null) {
                break missingId;
            }

            id = R.id.accountInfoText4;
            TsTextView infoText4 = ViewBindings.findChildViewById(rootView, id);
            if (infoText4 == null) {
                break missingId;
            }

            id = R.id.accountThemeButton;
            UserAccountButton themeButton = ViewBindings.findChildViewById(rootView, id);
            if (themeButton == null) {
                break missingId;
            }

            id = R.id.accountBottomSpacer;
            Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            id = R.id.accountLanguageButton;
            UserAccountButton languageButton = ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) {
                break missingId;
            }

            id = R.id.accountBottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Arguments follow the lookup order, which is also the constructor's parameter order.
            // Adding a view means adding a field, a lookup and an argument at matching positions.
            return new AccountBinding((ConstraintLayout) rootView, toolbar, addButton,
                    accountButton, logoutButton, headerLayout, logoImage, titleText, subtitleText,
                    spacer, contentLayout, detailsButton, listLayout, scrollView, profileButton,
                    footerLayout, avatarImage, badgeLayout, badgeText, settingsButton, helpButton,
                    infoText1, infoText2, infoText3, infoText4, themeButton, bottomSpacer,
                    languageButton, bottomLayout);
        }
        // getResourceName turns the numeric id into package:type/entry form. A missing badge text
        // view, for example, yields a message ending in id/accountBadgeText after the package
        // prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout lacking any required view is caught at bind time, rather
        // than surfacing later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's
     * layout-specific API without a cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
