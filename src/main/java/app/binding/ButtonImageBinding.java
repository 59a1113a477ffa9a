package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.ResourceIds;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import v2.a_2;
import v2.b_2;

/**
 * Binds a layout with a button, a divider, two texts, an icon and a toolbar, all required.
 */
public final class ButtonImageBinding implements a_2 {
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
     * Returns only if all six ids resolve. Otherwise it throws, naming the first id not found in
     * the order below.
     */
    public static ButtonImageBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.buttonImageActionButton;
            TsButton actionButton = (TsButton) b_2.a(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.buttonImageDivider;
            // divider is kept as plain View with no cast, so any view type under this id passes.
            View divider = b_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.buttonImageTitleText;
            TsTextView titleText = (TsTextView) b_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.buttonImageSubtitleText;
            TsTextView subtitleText = (TsTextView) b_2.a(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.buttonImageIcon;
            ImageView icon = (ImageView) b_2.a(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // This layout uses its own toolbar id, not the shared ResourceIds.toolbar.
            id = ResourceIds.buttonImageToolbar;
            TsToolbar toolbar = (TsToolbar) b_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ButtonImageBinding((ConstraintLayout) rootView, actionButton, divider,
                    titleText, subtitleText, icon, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
