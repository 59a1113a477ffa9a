/*
 * Binds the info banner layout, whose ConstraintLayout root holds a TextView and a Button. bind
 * looks up only those two children. The root itself fills both rootView and bannerLayout, so
 * getRoot() and bannerLayout refer to the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;

/** View binding of layout/info_banner.xml, in the form of the bindings in app/binding. */
public final class InfoBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final TextView bannerText;

    @NonNull
    public final Button bannerButton;

    private InfoBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bannerLayout, @NonNull TextView bannerText, @NonNull Button bannerButton) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.bannerText = bannerText;
        this.bannerButton = bannerButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given for layout params only. The view is added to it separately, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.info_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // bannerLayout is not searched for; it is taken from the root when the binding is built.
        missingId: {
            id = R.id.bannerText;
            TextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }

            id = R.id.bannerButton;
            Button bannerButton = ViewBindings.findChildViewById(rootView, id);
            if (bannerButton == null) {
                break missingId;
            }

            // The same cast root is passed twice, so changes made through bannerLayout, such as
            // visibility, apply to the whole returned root view.
            return new InfoBannerBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, bannerText, bannerButton);
        }
        // With bannerText present but bannerButton missing, id still holds R.id.bannerButton, and
        // the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
