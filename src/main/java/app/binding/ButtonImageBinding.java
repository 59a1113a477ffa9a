/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout, filled in by
 * the static bind method. bind looks up six child views by id in a fixed order, stops at the first
 * one that is not found and throws a NullPointerException naming that id, so a returned instance
 * has every field set. The constructor is private, so bind is the only way to get an instance, and
 * getRoot returns the view that was passed to bind.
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

public final class ButtonImageBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TsButton actionButton;
    public final View divider;
    public final TsTextView titleText;
    public final TsTextView subtitleText;
    public final ImageView icon;
    public final TsToolbar toolbar;

    private ButtonImageBinding(ConstraintLayout root, TsButton actionButton,
            View divider, TsTextView titleText, TsTextView subtitleText,
            ImageView icon, TsToolbar toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById under rootView, and each result is
     * cast to its field's type. A view with the right id but another class therefore throws
     * ClassCastException instead of being reported as missing.
     */
    public static ButtonImageBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so a break out of this block leaves it holding the id
        // that failed, and the code after the block turns that id into the error message.
        missingId: {
            id = R.id.buttonImageActionButton;
            TsButton actionButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.buttonImageDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.buttonImageTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.buttonImageSubtitleText;
            TsTextView subtitleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.buttonImageIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // This layout uses its own toolbar id, not the shared R.id.toolbar.
            id = R.id.buttonImageToolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView itself is cast to ConstraintLayout only here, after all children were
            // found, so a root of another type fails with ClassCastException at this point.
            return new ButtonImageBinding((ConstraintLayout) rootView, actionButton, divider,
                    titleText, subtitleText, icon, toolbar);
        }
        // getResourceName returns the qualified form package:type/entry, so the message names the
        // missing view's id entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
