/*
 * Binds the support sheet layout: a LinearLayout root with a TsToolbar header, a link TsTextView,
 * three TsButtons for call, contact and e-mail, and two TsTextViews for version and server URL.
 * inflate passes the root to bind, which resolves all seven children in a fixed order. The binding
 * is built only after every one is found, and its final fields keep it tied to the views of that
 * one root.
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
import at.talrerix.ts.views.custom.TsToolbar;

/** View binding of layout/support_sheet.xml, in the form of the bindings in app/binding. */
public final class SupportSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsToolbar sheetHeader;

    @NonNull
    public final TsTextView linkText;

    @NonNull
    public final TsButton callButton;

    @NonNull
    public final TsButton contactButton;

    @NonNull
    public final TsButton supportEmailButton;

    @NonNull
    public final TsTextView versionText;

    @NonNull
    public final TsTextView serverUrlText;

    private SupportSheetBinding(@NonNull LinearLayout rootView, @NonNull TsToolbar sheetHeader, @NonNull TsTextView linkText, @NonNull TsButton callButton, @NonNull TsButton contactButton, @NonNull TsButton supportEmailButton, @NonNull TsTextView versionText, @NonNull TsTextView serverUrlText) {
        this.rootView = rootView;
        this.sheetHeader = sheetHeader;
        this.linkText = linkText;
        this.callButton = callButton;
        this.contactButton = contactButton;
        this.supportEmailButton = supportEmailButton;
        this.versionText = versionText;
        this.serverUrlText = serverUrlText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false at inflation, so the parent only shapes layout params. The
        // optional addView below is the single place the view joins a parent, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.support_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Checks run in this order: sheetHeader, linkText, callButton, contactButton,
        // supportEmailButton, versionText, serverUrlText. If callButton and versionText are both
        // absent, id is R.id.callButton at the break and the exception names callButton. The later
        // views are never looked up.
        missingId: {
            id = R.id.sheetHeader;
            TsToolbar sheetHeader = ViewBindings.findChildViewById(rootView, id);
            if (sheetHeader == null) {
                break missingId;
            }

            id = R.id.linkText;
            TsTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // Each lookup casts to its declared type at assignment. A view with the right id but
            // another class, say a TsTextView under callButton, throws ClassCastException instead
            // of breaking out.
            id = R.id.callButton;
            TsButton callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.contactButton;
            TsButton contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }

            id = R.id.supportEmailButton;
            TsButton supportEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (supportEmailButton == null) {
                break missingId;
            }

            id = R.id.versionText;
            TsTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.serverUrlText;
            TsTextView serverUrlText = ViewBindings.findChildViewById(rootView, id);
            if (serverUrlText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. The three buttons share a type, so
            // swapping two of them here would still compile.
            return new SupportSheetBinding((LinearLayout) rootView, sheetHeader, linkText, callButton, contactButton, supportEmailButton, versionText, serverUrlText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
