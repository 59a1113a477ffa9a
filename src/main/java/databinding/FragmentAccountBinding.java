/*
 * Gives typed access to the account screen's layout, which scrolls as a whole. The layout holds a
 * container for signing in and one for greeting the user, a pager with tabs, a column of account
 * entry buttons, a settings section and a logout button. inflate creates the layout and passes it
 * to bind, which looks up all twenty-five children in a fixed order. bind builds the binding only
 * when all of them exist; otherwise it throws a NullPointerException that names the first id it
 * cannot find. The binding only holds references; it sets no visibility, text or adapter.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.UserAccountButton;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/fragment_account.xml, in the form of the bindings in app/binding. */
public final class FragmentAccountBinding implements ViewBinding {
    /**
     * A ScrollView takes a single direct child, so the fields below sit deeper than the root. bind
     * still finds them because its lookup searches the whole tree under the root.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Looked up as a plain View, so any view type under this id binds.
     */
    @NonNull
    public final View accountBackgroundGradient;

    /**
     * loginContainer and userGreetingContainer are separate containers. bind requires both at
     * once, so the layout must hold both even though they have different contents.
     */
    @NonNull
    public final LinearLayout loginContainer;

    @NonNull
    public final TsButton loginButton;

    @NonNull
    public final TsButton registrationButton;

    @NonNull
    public final TsButton signInButton;

    @NonNull
    public final LinearLayout userGreetingContainer;

    /**
     * Only the image view is held here. Loading an avatar into it is left to the code that uses
     * the binding.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TsTextView userNameText;

    /**
     * The pager and discountPreviewTabLayout are bound separately, and nothing in this binding
     * connects the tabs to the pager's pages.
     */
    @NonNull
    public final ViewPager2 profileDiscountCardViewPager;

    @NonNull
    public final TabLayout discountPreviewTabLayout;

    /**
     * ktoeButton and the other account entries are typed as UserAccountButton. A view of another
     * type under any of these ids makes bind throw ClassCastException.
     */
    @NonNull
    public final UserAccountButton ktoeButton;

    @NonNull
    public final UserAccountButton discountsButton;

    @NonNull
    public final UserAccountButton bonusPortalButton;

    @NonNull
    public final UserAccountButton personalDetailsButton;

    @NonNull
    public final UserAccountButton couponsButton;

    @NonNull
    public final UserAccountButton paymentFavoritesButton;

    @NonNull
    public final UserAccountButton customerPermissionsButton;

    @NonNull
    public final UserAccountButton accountSettingsButton;

    /**
     * A Space is looked up and required like a visible view, so taking it out of the layout makes
     * bind fail.
     */
    @NonNull
    public final Space settingsSectionSpace;

    /**
     * Same TsTextView type as userNameText, so either one can be filled in the same way.
     */
    @NonNull
    public final TsTextView settingsTitle;

    @NonNull
    public final UserAccountButton helpButton;

    @NonNull
    public final UserAccountButton dataPrivacyButton;

    /**
     * Typed as UserAccountButton. The footer's field of the same name is a TsButton, so code moved
     * from one binding to the other must change the type.
     */
    @NonNull
    public final UserAccountButton imprintButton;

    /**
     * bind requires it like every other entry; the binding sets no condition on whether it is
     * present.
     */
    @NonNull
    public final UserAccountButton devSettingsButton;

    /**
     * Typed as TsButton, unlike the account entries above it, so code written for
     * UserAccountButton does not apply to it.
     */
    @NonNull
    public final TsButton logoutButton;

    /**
     * Private, so an instance comes only from bind, after all twenty-five views have been found.
     */
    private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull View accountBackgroundGradient, @NonNull LinearLayout loginContainer, @NonNull TsButton loginButton, @NonNull TsButton registrationButton, @NonNull TsButton signInButton, @NonNull LinearLayout userGreetingContainer, @NonNull ImageView avatarImage, @NonNull TsTextView userNameText, @NonNull ViewPager2 profileDiscountCardViewPager, @NonNull TabLayout discountPreviewTabLayout, @NonNull UserAccountButton ktoeButton, @NonNull UserAccountButton discountsButton, @NonNull UserAccountButton bonusPortalButton, @NonNull UserAccountButton personalDetailsButton, @NonNull UserAccountButton couponsButton, @NonNull UserAccountButton paymentFavoritesButton, @NonNull UserAccountButton customerPermissionsButton, @NonNull UserAccountButton accountSettingsButton, @NonNull Space settingsSectionSpace, @NonNull TsTextView settingsTitle, @NonNull UserAccountButton helpButton, @NonNull UserAccountButton dataPrivacyButton, @NonNull UserAccountButton imprintButton, @NonNull UserAccountButton devSettingsButton, @NonNull TsButton logoutButton) {
        this.rootView = rootView;
        this.accountBackgroundGradient = accountBackgroundGradient;
        this.loginContainer = loginContainer;
        this.loginButton = loginButton;
        this.registrationButton = registrationButton;
        this.signInButton = signInButton;
        this.userGreetingContainer = userGreetingContainer;
        this.avatarImage = avatarImage;
        this.userNameText = userNameText;
        this.profileDiscountCardViewPager = profileDiscountCardViewPager;
        this.discountPreviewTabLayout = discountPreviewTabLayout;
        this.ktoeButton = ktoeButton;
        this.discountsButton = discountsButton;
        this.bonusPortalButton = bonusPortalButton;
        this.personalDetailsButton = personalDetailsButton;
        this.couponsButton = couponsButton;
        this.paymentFavoritesButton = paymentFavoritesButton;
        this.customerPermissionsButton = customerPermissionsButton;
        this.accountSettingsButton = accountSettingsButton;
        this.settingsSectionSpace = settingsSectionSpace;
        this.settingsTitle = settingsTitle;
        this.helpButton = helpButton;
        this.dataPrivacyButton = dataPrivacyButton;
        this.imprintButton = imprintButton;
        this.devSettingsButton = devSettingsButton;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returned as a ScrollView, the root's checked type, so scroll position can be read or set
        // without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attaching is asked for. With attaching, the
        // inflater would return the parent, and bind would search the wrong root.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The lookups follow the field order, so the first gap decides the message. If loginButton
        // and logoutButton are both absent, the exception names loginButton.
        missingId: {
            id = R.id.accountBackgroundGradient;
            // The lookup searches the views below rootView, not rootView itself, which is why
            // nesting under the ScrollView's single child still works.
            View accountBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (accountBackgroundGradient == null) {
                break missingId;
            }

            id = R.id.loginContainer;
            LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) {
                break missingId;
            }

            id = R.id.loginButton;
            TsButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.registrationButton;
            TsButton registrationButton = ViewBindings.findChildViewById(rootView, id);
            if (registrationButton == null) {
                break missingId;
            }

            id = R.id.signInButton;
            TsButton signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.userGreetingContainer;
            LinearLayout userGreetingContainer = ViewBindings.findChildViewById(rootView, id);
            if (userGreetingContainer == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.userNameText;
            TsTextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            id = R.id.profileDiscountCardViewPager;
            // Declared as ViewPager2, so a view of another pager type under this id throws
            // ClassCastException.
            ViewPager2 profileDiscountCardViewPager = ViewBindings.findChildViewById(rootView, id);
            if (profileDiscountCardViewPager == null) {
                break missingId;
            }

            id = R.id.discountPreviewTabLayout;
            TabLayout discountPreviewTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (discountPreviewTabLayout == null) {
                break missingId;
            }

            id = R.id.ktoeButton;
            UserAccountButton ktoeButton = ViewBindings.findChildViewById(rootView, id);
            if (ktoeButton == null) {
                break missingId;
            }

            id = R.id.discountsButton;
            UserAccountButton discountsButton = ViewBindings.findChildViewById(rootView, id);
            if (discountsButton == null) {
                break missingId;
            }

            id = R.id.bonusPortalButton;
            UserAccountButton bonusPortalButton = ViewBindings.findChildViewById(rootView, id);
            if (bonusPortalButton == null) {
                break missingId;
            }

            id = R.id.personalDetailsButton;
            UserAccountButton personalDetailsButton = ViewBindings.findChildViewById(rootView, id);
            if (personalDetailsButton == null) {
                break missingId;
            }

            id = R.id.couponsButton;
            UserAccountButton couponsButton = ViewBindings.findChildViewById(rootView, id);
            if (couponsButton == null) {
                break missingId;
            }

            id = R.id.paymentFavoritesButton;
            UserAccountButton paymentFavoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentFavoritesButton == null) {
                break missingId;
            }

            id = R.id.customerPermissionsButton;
            UserAccountButton customerPermissionsButton = ViewBindings.findChildViewById(rootView, id);
            if (customerPermissionsButton == null) {
                break missingId;
            }

            id = R.id.accountSettingsButton;
            UserAccountButton accountSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (accountSettingsButton == null) {
                break missingId;
            }

            id = R.id.settingsSectionSpace;
            Space settingsSectionSpace = ViewBindings.findChildViewById(rootView, id);
            if (settingsSectionSpace == null) {
                break missingId;
            }

            id = R.id.settingsTitle;
            TsTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitle == null) {
                break missingId;
            }

            id = R.id.helpButton;
            UserAccountButton helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.dataPrivacyButton;
            UserAccountButton dataPrivacyButton = ViewBindings.findChildViewById(rootView, id);
            if (dataPrivacyButton == null) {
                break missingId;
            }

            // Same id name as in the footer, but looked up only below this screen's root, so the
            // two never clash within one binding.
            id = R.id.imprintButton;
            UserAccountButton imprintButton = ViewBindings.findChildViewById(rootView, id);
            if (imprintButton == null) {
                break missingId;
            }

            id = R.id.devSettingsButton;
            UserAccountButton devSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (devSettingsButton == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            TsButton logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // The root must be a ScrollView, or this cast throws ClassCastException after all the
            // lookups have passed.
            return new FragmentAccountBinding((ScrollView) rootView, accountBackgroundGradient, loginContainer, loginButton, registrationButton, signInButton, userGreetingContainer, avatarImage, userNameText, profileDiscountCardViewPager, discountPreviewTabLayout, ktoeButton, discountsButton, bonusPortalButton, personalDetailsButton, couponsButton, paymentFavoritesButton, customerPermissionsButton, accountSettingsButton, settingsSectionSpace, settingsTitle, helpButton, dataPrivacyButton, imprintButton, devSettingsButton, logoutButton);
        }
        // Reached only through a break. The numeric id becomes its full resource name so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
