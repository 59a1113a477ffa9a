/*
 * Ties the root LinearLayout of a feature toggle row to its switch and description views, so
 * callers reach them as fields instead of looking them up. Both inflate overloads build the layout
 * and hand it to bind, and bind can also wrap a view inflated elsewhere. bind finds each child by
 * id and throws if any one is absent, so a returned instance always holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of layout/feature_toggle_item.xml, in the form of the bindings in app/binding. */
public final class FeatureToggleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final TextView description;

    private FeatureToggleItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial toggleSwitch, @NonNull TextView description) {
        this.rootView = rootView;
        this.toggleSwitch = toggleSwitch;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the XML root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureToggleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets a non-null parent supply layout params.
        // The view is added on the next line only when asked, and that path needs a non-null
        // parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.feature_toggle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureToggleItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.toggleSwitch;
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FeatureToggleItemBinding((LinearLayout) rootView, toggleSwitch, description);
        }
        // If both views are absent, the message names toggleSwitch, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
