/*
 * Binds the sight-validation layout. bind searches under the root for nine child ids in a fixed
 * order and stops at the first with no view, throwing NullPointerException with its resource name.
 * Otherwise it passes the views, and the root cast to ConstraintLayout, to the private
 * constructor. The resulting fields are final and set once, and callers reach the root through
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.SightValidationView;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SightValidationBinding implements ViewBinding {
    private final ConstraintLayout root;

    @NonNull
    public final TsImageButton closeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TsImageView iconImage;

    @NonNull
    public final TsTextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as plain View, so any class carrying sightValidationDivider is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * A platform ImageView, unlike iconImage, which must be a TsImageView or the assignment in
     * bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TsTextView titleText;

    @NonNull
    public final SightValidationView validationView;

    /**
     * titleText and messageText share the type TsTextView, so swapping them in the call in bind
     * still compiles but binds each field to the other view.
     */
    private SightValidationBinding(@NonNull ConstraintLayout root, @NonNull TsImageView iconImage, @NonNull TsTextView titleText, @NonNull View divider, @NonNull TsImageButton closeButton, @NonNull ConstraintLayout contentLayout, @NonNull TsTextView messageText, @NonNull ProgressBar progressBar, @NonNull SightValidationView validationView, @NonNull ImageView statusImage) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.validationView = validationView;
        this.statusImage = statusImage;
    }

    @NonNull
    public static SightValidationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // After a break, control resumes below this block with id holding the value set for the
        // failing lookup; views listed later are never searched.
        missingId: {
            id = R.id.sightValidationIconImage;
            TsImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.sightValidationTitleText;
            TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.sightValidationDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.sightValidationCloseButton;
            TsImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.sightValidationContentLayout;
            // This ConstraintLayout is found among the root's descendants, so it is a different
            // view from the root even though both share that class.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.sightValidationMessageText;
            TsTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.sightValidationProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sightValidationView;
            // The lookup id is R.id.sightValidationView; the view found must be a
            // SightValidationView, or the cast on assignment throws ClassCastException.
            SightValidationView validationView = ViewBindings.findChildViewById(rootView, id);
            if (validationView == null) {
                break missingId;
            }

            id = R.id.sightValidationStatusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            // The root's type is checked only by this cast, after all nine lookups succeed.
            return new SightValidationBinding((ConstraintLayout) rootView, iconImage, titleText,
                    divider, closeButton, contentLayout, messageText, progressBar, validationView,
                    statusImage);
        }
        // For example, if the progress bar id is missing, the message ends in
        // id/sightValidationProgressBar, and the validation view and status image were never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
