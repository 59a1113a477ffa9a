/*
 * Gives typed access to the footer layout: three feature buttons, a set of link buttons, an icon
 * button row with rate and email buttons, a divider text, a second rate button and a licence list
 * button, mostly of the app's own button and text types. inflate creates the layout and passes it
 * to bind. bind requires all eighteen children, checks them in a fixed order and throws a
 * NullPointerException that names the first one it cannot find. The binding only holds references;
 * it shows, hides and fills nothing itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/footer.xml, in the form of the bindings in app/binding. */
public final class FooterBinding implements ViewBinding {
    /**
     * Top view of the footer; every field below is a view found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * firstFeatureView, secondFeatureView and thirdFeatureView are typed as TsButton, so the
     * layout must declare that type under these ids. A view of another type makes the assignment
     * in bind throw ClassCastException.
     */
    @NonNull
    public final TsButton firstFeatureView;

    @NonNull
    public final TsButton secondFeatureView;

    @NonNull
    public final TsButton thirdFeatureView;

    /**
     * The link buttons from here to privacyButton are each found by their own id. A layout that
     * drops any one of them fails to bind, even if that button would never be shown.
     */
    @NonNull
    public final TsButton navigateButton;

    @NonNull
    public final TsButton faqButton;

    @NonNull
    public final TsButton conciliationButton;

    @NonNull
    public final TsButton legalOverviewButton;

    @NonNull
    public final TsButton passengerRightsButton;

    @NonNull
    public final TsButton paymentMethodsButton;

    @NonNull
    public final TsButton accessibilityButton;

    @NonNull
    public final TsButton imprintButton;

    @NonNull
    public final TsButton privacyButton;

    /**
     * Typed as a LinearLayout and held as one view, so changing its visibility affects every view
     * inside it at once.
     */
    @NonNull
    public final LinearLayout iconButtonRow;

    /**
     * Looked up after iconButtonRow, but through the root, so the lookup does not depend on
     * rateButton sitting inside that row.
     */
    @NonNull
    public final TsButton rateButton;

    @NonNull
    public final TsButton emailButton;

    /**
     * The only text view among the footer's fields; bind requires it just as it requires the
     * buttons.
     */
    @NonNull
    public final TsTextView rateDividerTextView;

    /**
     * A rate button of its own, separate from rateButton. bind requires both, so a layout with
     * only one of them fails.
     */
    @NonNull
    public final TsButton rateButtonSecondRow;

    /**
     * Last in the lookup order, so it is named in the exception only when every earlier view was
     * found.
     */
    @NonNull
    public final TsButton licenseListButton;

    /**
     * Private, so an instance comes only from bind, after all eighteen views have been found.
     */
    private FooterBinding(@NonNull LinearLayout rootView, @NonNull TsButton firstFeatureView, @NonNull TsButton secondFeatureView, @NonNull TsButton thirdFeatureView, @NonNull TsButton navigateButton, @NonNull TsButton faqButton, @NonNull TsButton conciliationButton, @NonNull TsButton legalOverviewButton, @NonNull TsButton passengerRightsButton, @NonNull TsButton paymentMethodsButton, @NonNull TsButton accessibilityButton, @NonNull TsButton imprintButton, @NonNull TsButton privacyButton, @NonNull LinearLayout iconButtonRow, @NonNull TsButton rateButton, @NonNull TsButton emailButton, @NonNull TsTextView rateDividerTextView, @NonNull TsButton rateButtonSecondRow, @NonNull TsButton licenseListButton) {
        this.rootView = rootView;
        this.firstFeatureView = firstFeatureView;
        this.secondFeatureView = secondFeatureView;
        this.thirdFeatureView = thirdFeatureView;
        this.navigateButton = navigateButton;
        this.faqButton = faqButton;
        this.conciliationButton = conciliationButton;
        this.legalOverviewButton = legalOverviewButton;
        this.passengerRightsButton = passengerRightsButton;
        this.paymentMethodsButton = paymentMethodsButton;
        this.accessibilityButton = accessibilityButton;
        this.imprintButton = imprintButton;
        this.privacyButton = privacyButton;
        this.iconButtonRow = iconButtonRow;
        this.rateButton = rateButton;
        this.emailButton = emailButton;
        this.rateDividerTextView = rateDividerTextView;
        this.rateButtonSecondRow = rateButtonSecondRow;
        this.licenseListButton = licenseListButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returned as a LinearLayout, the root's checked type, rather than a plain View.
        return rootView;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attaching is asked for. With attaching, the
        // inflater would return the parent, and bind would search the wrong root.
        View root = inflater.inflate(R.layout.footer, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The lookups follow the field order. With the three feature buttons present and both
        // faqButton and privacyButton absent, the exception names faqButton, because it comes
        // first.
        missingId: {
            id = R.id.firstFeatureView;
            // The lookup searches the views below rootView, not rootView itself, so a button
            // nested inside inner containers is still found.
            TsButton firstFeatureView = ViewBindings.findChildViewById(rootView, id);
            if (firstFeatureView == null) {
                break missingId;
            }

            id = R.id.secondFeatureView;
            TsButton secondFeatureView = ViewBindings.findChildViewById(rootView, id);
            if (secondFeatureView == null) {
                break missingId;
            }

            id = R.id.thirdFeatureView;
            TsButton thirdFeatureView = ViewBindings.findChildViewById(rootView, id);
            if (thirdFeatureView == null) {
                break missingId;
            }

            id = R.id.navigateButton;
            TsButton navigateButton = ViewBindings.findChildViewById(rootView, id);
            if (navigateButton == null) {
                break missingId;
            }

            id = R.id.faqButton;
            TsButton faqButton = ViewBindings.findChildViewById(rootView, id);
            if (faqButton == null) {
                break missingId;
            }

            id = R.id.conciliationButton;
            TsButton conciliationButton = ViewBindings.findChildViewById(rootView, id);
            if (conciliationButton == null) {
                break missingId;
            }

            id = R.id.legalOverviewButton;
            TsButton legalOverviewButton = ViewBindings.findChildViewById(rootView, id);
            if (legalOverviewButton == null) {
                break missingId;
            }

            id = R.id.passengerRightsButton;
            TsButton passengerRightsButton = ViewBindings.findChildViewById(rootView, id);
            if (passengerRightsButton == null) {
                break missingId;
            }

            id = R.id.paymentMethodsButton;
            TsButton paymentMethodsButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodsButton == null) {
                break missingId;
            }

            id = R.id.accessibilityButton;
            TsButton accessibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityButton == null) {
                break missingId;
            }

            id = R.id.imprintButton;
            TsButton imprintButton = ViewBindings.findChildViewById(rootView, id);
            if (imprintButton == null) {
                break missingId;
            }

            id = R.id.privacyButton;
            TsButton privacyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyButton == null) {
                break missingId;
            }

            id = R.id.iconButtonRow;
            // Looked up as a LinearLayout. An icon row declared as another ViewGroup type fails
            // here with ClassCastException instead of the missing-view exception.
            LinearLayout iconButtonRow = ViewBindings.findChildViewById(rootView, id);
            if (iconButtonRow == null) {
                break missingId;
            }

            id = R.id.rateButton;
            TsButton rateButton = ViewBindings.findChildViewById(rootView, id);
            if (rateButton == null) {
                break missingId;
            }

            id = R.id.emailButton;
            TsButton emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.rateDividerTextView;
            // Declared as TsTextView, so a plain TextView under this id fails to bind.
            TsTextView rateDividerTextView = ViewBindings.findChildViewById(rootView, id);
            if (rateDividerTextView == null) {
                break missingId;
            }

            id = R.id.rateButtonSecondRow;
            TsButton rateButtonSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (rateButtonSecondRow == null) {
                break missingId;
            }

            id = R.id.licenseListButton;
            TsButton licenseListButton = ViewBindings.findChildViewById(rootView, id);
            if (licenseListButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // the lookups have passed.
            return new FooterBinding((LinearLayout) rootView, firstFeatureView, secondFeatureView, thirdFeatureView, navigateButton, faqButton, conciliationButton, legalOverviewButton, passengerRightsButton, paymentMethodsButton, accessibilityButton, imprintButton, privacyButton, iconButtonRow, rateButton, emailButton, rateDividerTextView, rateButtonSecondRow, licenseListButton);
        }
        // Reached only through a break. The numeric id becomes its full resource name so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
