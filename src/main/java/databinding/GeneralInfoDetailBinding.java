/*
 * Binds the general-info detail layout: a LinearLayout root with a close button and three
 * TsTextViews for title, message and external link. The inflate overloads inflate the layout and
 * pass the root to bind. bind looks up all four children, in field order, before anything is
 * built, so a binding either has every field set or is never created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/general_info_detail.xml, in the form of the bindings in app/binding. */
public final class GeneralInfoDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsButton closeButton;

    @NonNull
    public final TsTextView infoTitle;

    @NonNull
    public final TsTextView infoMessage;

    @NonNull
    public final TsTextView externalLink;

    private GeneralInfoDetailBinding(@NonNull LinearLayout rootView, @NonNull TsButton closeButton, @NonNull TsTextView infoTitle, @NonNull TsTextView infoMessage, @NonNull TsTextView externalLink) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.infoTitle = infoTitle;
        this.infoMessage = infoMessage;
        this.externalLink = externalLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GeneralInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GeneralInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; the parent only supplies layout params. The view is added
        // afterwards only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.general_info_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeneralInfoDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in constructor-argument order, so with both infoTitle and externalLink
        // absent the exception names infoTitle.
        missingId: {
            id = R.id.closeButton;
            TsButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.infoTitle;
            TsTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }

            id = R.id.infoMessage;
            TsTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
            if (infoMessage == null) {
                break missingId;
            }

            id = R.id.externalLink;
            TsTextView externalLink = ViewBindings.findChildViewById(rootView, id);
            if (externalLink == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root that is not a LinearLayout throws
            // ClassCastException even when all four children exist.
            return new GeneralInfoDetailBinding((LinearLayout) rootView, closeButton, infoTitle, infoMessage, externalLink);
        }
        // getResourceName gives the full package:type/entry name, so the message reads like
        // "Missing required view with ID: <package>:id/closeButton". The NullPointerException
        // reports a missing view, not a null dereference.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
