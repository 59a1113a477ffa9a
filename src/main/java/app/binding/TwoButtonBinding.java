/*
 * Holds typed references to a ConstraintLayout-rooted layout with two buttons, a title, a subtitle
 * and a toolbar. The static bind method resolves the five children by id in a fixed order and
 * passes them with the root to the private constructor, or throws a NullPointerException naming
 * the first id it could not find. Callers then use the public final fields and getRoot.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TsButton primaryButton;
    public final TsButton secondaryButton;
    public final TsTextView titleText;
    public final TsTextView subtitleText;
    public final TsToolbar toolbar;

    private TwoButtonBinding(ConstraintLayout root, TsButton primaryButton,
            TsButton secondaryButton, TsTextView titleText,
            TsTextView subtitleText, TsToolbar toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById and are cast straight away, so a missing
     * view breaks to the error path and a view of the wrong class throws ClassCastException.
     */
    public static TwoButtonBinding bind(View rootView) {
        int id;
        // Updating id before each lookup means the failing id is still available after a break
        // leaves this block.
        missingId: {
            id = R.id.twoButtonPrimaryButton;
            TsButton primaryButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.twoButtonSecondaryButton;
            TsButton secondaryButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.twoButtonTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.twoButtonSubtitleText;
            TsTextView subtitleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // This layout relies on the shared R.id.toolbar, so its TsToolbar has to carry exactly
            // that id.
            id = R.id.toolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Both TsButton arguments and both TsTextView arguments share a type, so swapping
            // either pair would compile and bind the wrong views.
            return new TwoButtonBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    titleText, subtitleText, toolbar);
        }
        // getResourceName gives the qualified name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
