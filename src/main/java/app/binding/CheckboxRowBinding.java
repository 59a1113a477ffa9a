/*
 * Looks up a title text view and a checkbox beneath an already-inflated ConstraintLayout row and
 * keeps both, with the root, in final fields that are never reassigned.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsCheckBox;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckboxRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TsTextView titleText;

    public final TsCheckBox checkBox;

    private CheckboxRowBinding(ConstraintLayout rootView, TsTextView titleText, TsCheckBox checkBox) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.checkBox = checkBox;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order, and the first null leaves the labeled block with id still
     * holding that lookup's ID. So with the title present and the checkbox absent, the message
     * names checkboxRowCheckBox.
     */
    public static CheckboxRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.checkboxRowTitleText;
            TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.checkboxRowCheckBox;
            TsCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // Both children were found; the cast still throws ClassCastException when the row's
            // root is not a ConstraintLayout.
            return new CheckboxRowBinding((ConstraintLayout) rootView, titleText, checkBox);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
