/*
 * Binds a list item layout. inflate creates R.layout.item_text and passes its root to bind, which
 * casts the root and looks up six child ids in order. bind throws NullPointerException naming the
 * first id with no view; otherwise the private constructor stores the views in final fields.
 * Callers may also call bind directly on a view they inflated themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    @NonNull
    public final TsTextView captionText;

    /**
     * Same object as the root: bind casts rootView both for this field and for root, so both
     * references point to one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TsTextView subtitleText;

    @NonNull
    public final TsTextView titleText;

    @NonNull
    public final TsTextView valueText;

    private ItemTextBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull TsTextView titleText, @NonNull View divider, @NonNull TsTextView subtitleText, @NonNull TsTextView captionText, @NonNull ImageView iconImage, @NonNull TsTextView valueText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child id is present.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.itemTextTitleText;
            TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.itemTextDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.itemTextSubtitleText;
            TsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.itemTextCaptionText;
            TsTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.itemTextIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.itemTextValueText;
            TsTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ItemTextBinding((ConstraintLayout) rootView, container, titleText, divider,
                    subtitleText, captionText, iconImage, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the layout's own root rather
        // than parent. When a parent is given, it still supplies the layout params for that view.
        View root = inflater.inflate(R.layout.item_text, parent, false);
        // Adding the view here, instead of passing true to inflate, keeps root pointing at the
        // inflated view, which is what bind needs.
        if (attachToParent) {
            parent.addView(root);
        }

        // Runs after addView, so when attachToParent is true and a child id is missing, the
        // exception is thrown with the view already added to parent.
        return bind(root);
    }
}
