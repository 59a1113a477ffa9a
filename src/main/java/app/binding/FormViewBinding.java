/*
 * Binds a form screen whose root is a LinearLayout. bind finds eleven views by ID in a fixed
 * order: two header texts, a logo, three text inputs each with its own wrapping layout, a submit
 * button and a toolbar. It hands them to the private constructor, which stores them in final
 * fields. Any missing view stops the lookups and throws a NullPointerException naming that ID, so
 * a caller gets either a complete binding or none at all. getRoot returns the LinearLayout that
 * was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextInputLayout;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TsTextView headerTitle;

    public final TsTextView headerSubtitle;

    public final TsImageView logoImage;

    /**
     * The edit text and the TsTextInputLayout around it are found by separate IDs, so the layout
     * must give both views of each pair an ID. The same holds for the second and third inputs.
     */
    public final TextInputEditText inputFirst;

    public final TsTextInputLayout inputFirstLayout;

    public final TextInputEditText inputSecond;

    public final TsTextInputLayout inputSecondLayout;

    public final TextInputEditText inputThird;

    public final TsTextInputLayout inputThirdLayout;

    public final TsButton submitButton;

    public final TsToolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes a view here only after it has
     * checked that view is non-null.
     */
    private FormViewBinding(LinearLayout rootView, TsTextView headerTitle, TsTextView headerSubtitle,
            TsImageView logoImage, TextInputEditText inputFirst, TsTextInputLayout inputFirstLayout,
            TextInputEditText inputSecond, TsTextInputLayout inputSecondLayout, TextInputEditText inputThird,
            TsTextInputLayout inputThirdLayout, TsButton submitButton, TsToolbar toolbar) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.logoImage = logoImage;
        this.inputFirst = inputFirst;
        this.inputFirstLayout = inputFirstLayout;
        this.inputSecond = inputSecond;
        this.inputSecondLayout = inputSecondLayout;
        this.inputThird = inputThird;
        this.inputThirdLayout = inputThirdLayout;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    /**
     * Each ViewBindings.findChildViewById call searches beneath rootView, not rootView itself. Its
     * return type is inferred from the local variable, so a view with the right ID but an
     * incompatible class fails with ClassCastException, not with the missing-view exception.
     */
    public static FormViewBinding bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup returned null.
        int id;
        missingId: {
            id = R.id.formHeaderTitle;
            TsTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.formHeaderSubtitle;
            TsTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.formLogoImage;
            TsImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.formInputFirst;
            TextInputEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
            if (inputFirst == null) {
                break missingId;
            }

            id = R.id.formInputFirstLayout;
            TsTextInputLayout inputFirstLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputFirstLayout == null) {
                break missingId;
            }

            id = R.id.formInputSecond;
            TextInputEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
            if (inputSecond == null) {
                break missingId;
            }

            id = R.id.formInputSecondLayout;
            TsTextInputLayout inputSecondLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputSecondLayout == null) {
                break missingId;
            }

            id = R.id.formInputThird;
            TextInputEditText inputThird = ViewBindings.findChildViewById(rootView, id);
            if (inputThird == null) {
                break missingId;
            }

            id = R.id.formInputThirdLayout;
            TsTextInputLayout inputThirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputThirdLayout == null) {
                break missingId;
            }

            id = R.id.formSubmitButton;
            TsButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.formToolbar;
            TsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All eleven lookups succeeded; casting rootView to LinearLayout throws
            // ClassCastException if the form's root is some other ViewGroup type.
            return new FormViewBinding((LinearLayout) rootView, headerTitle, headerSubtitle, logoImage, inputFirst, inputFirstLayout, inputSecond, inputSecondLayout, inputThird, inputThirdLayout, submitButton, toolbar);
        }

        // The integer ID becomes its full resource name for the message. For example, if only
        // formToolbar is absent, ten lookups pass, the eleventh breaks, and the text ends with
        // that ID's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the LinearLayout given to bind, typed more narrowly than the View that ViewBinding
     * declares.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
