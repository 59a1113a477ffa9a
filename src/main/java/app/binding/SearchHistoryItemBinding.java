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
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/search_history_item.xml, in the form of the bindings in app/binding. */
public final class SearchHistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView travelActionImageView;

    @NonNull
    public final TsTextView title;

    @NonNull
    public final TsTextView subtitle;

    @NonNull
    public final TsTextView viaText;

    @NonNull
    public final TsImageButton menuButton;

    private SearchHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView travelActionImageView, @NonNull TsTextView title, @NonNull TsTextView subtitle, @NonNull TsTextView viaText, @NonNull TsImageButton menuButton) {
        this.rootView = rootView;
        this.travelActionImageView = travelActionImageView;
        this.title = title;
        this.subtitle = subtitle;
        this.viaText = viaText;
        this.menuButton = menuButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.travelActionImageView;
            ImageView travelActionImageView = ViewBindings.findChildViewById(rootView, id);
            if (travelActionImageView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TsTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TsTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.viaText;
            TsTextView viaText = ViewBindings.findChildViewById(rootView, id);
            if (viaText == null) {
                break missingId;
            }

            id = R.id.menuButton;
            TsImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            return new SearchHistoryItemBinding((LinearLayout) rootView, travelActionImageView, title, subtitle, viaText, menuButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
