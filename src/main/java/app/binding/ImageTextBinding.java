/*
 * Collects typed references to seven child views of a ConstraintLayout-rooted layout: texts, a
 * nested ConstraintLayout, an icon, a button and a toolbar. The static bind method resolves them
 * one by one and either builds the instance through the private constructor or throws a
 * NullPointerException naming the first id it could not find. Callers keep the returned object and
 * read its public final fields, with getRoot giving back the view that was bound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TsTextView titleText;
    public final ConstraintLayout contentLayout;
    public final ImageView icon;
    public final TsTextView headerText;
    public final TsTextView bodyText;
    public final TsButton actionButton;
    public final TsToolbar toolbar;

    private ImageTextBinding(ConstraintLayout root, TsTextView titleText,
            ConstraintLayout contentLayout, ImageView icon,
            TsTextView headerText, TsTextView bodyText,
            TsButton actionButton, TsToolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in the order written here. If several views are missing, only the first in this
     * order appears in the exception, so after adding a view to the layout you may still see
     * another missing id on the next run.
     */
    public static ImageTextBinding bind(View rootView) {
        int id;
        // The labeled block turns every failed lookup into a single exit path: break skips the
        // return, and id still holds the value that was last assigned.
        missingId: {
            id = R.id.imageTextTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.imageTextContentLayout;
            // contentLayout is a separate ConstraintLayout found by its own id. It is not the
            // root, which is stored apart in the root field.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.imageTextIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.imageTextHeaderText;
            TsTextView headerText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.imageTextBodyText;
            TsTextView bodyText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.imageTextActionButton;
            TsButton actionButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The toolbar is looked up by the shared R.id.toolbar rather than a layout-specific
            // id, so this layout has to contain a TsToolbar carrying exactly that id.
            id = R.id.toolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments are positional. headerText and bodyText are both TsTextView, so swapping
            // them would compile without error and bind the wrong views.
            return new ImageTextBinding((ConstraintLayout) rootView, titleText, contentLayout, icon,
                    headerText, bodyText, actionButton, toolbar);
        }
        // Reached only through a break, which means one required view was null; the message
        // carries that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
