/*
 * Gives typed access to a marketing push row: the root LinearLayout, an image view and two text
 * views for title and subtitle. Both inflate overloads hand the inflated view to bind, which can
 * also wrap a view built elsewhere. bind checks the three children in order and throws at the
 * first one not found, so every field of a returned instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/marketing_push_item.xml, in the form of the bindings in app/binding. */
public final class MarketingPushItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView travelActionImageView;

    @NonNull
    public final TsTextView titleTextView;

    @NonNull
    public final TsTextView subtitleTextView;

    private MarketingPushItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView travelActionImageView, @NonNull TsTextView titleTextView, @NonNull TsTextView subtitleTextView) {
        this.rootView = rootView;
        this.travelActionImageView = travelActionImageView;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketingPushItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes from the XML are not applied as
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketingPushItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added to parent only when attachToParent is true; that
        // path needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.marketing_push_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketingPushItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Checks stop at the first miss: if the image view is present but titleTextView is absent,
        // bind stops at the second lookup and names titleTextView, without checking
        // subtitleTextView.
        missingId: {
            id = R.id.travelActionImageView;
            ImageView travelActionImageView = ViewBindings.findChildViewById(rootView, id);
            if (travelActionImageView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TsTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TsTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new MarketingPushItemBinding((LinearLayout) rootView, travelActionImageView, titleTextView, subtitleTextView);
        }
        // The numeric id is turned into its full resource name (package, type and entry) so the
        // message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
