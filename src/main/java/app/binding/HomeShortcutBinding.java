/*
 * Holds the root FrameLayout of the home shortcut card and the TsButton inside it. Both inflate
 * overloads end in bind. bind looks up the button below the root and throws NullPointerException
 * naming the id when it is missing, so homeButton is never null on a returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;

/** View binding of layout/home_shortcut_card.xml, in the form of the bindings in app/binding. */
public final class HomeShortcutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TsButton homeButton;

    private HomeShortcutBinding(@NonNull FrameLayout rootView, @NonNull TsButton homeButton) {
        this.rootView = rootView;
        this.homeButton = homeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeShortcutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeShortcutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the root is added to parent only when attachToParent
        // is true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.home_shortcut_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeShortcutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.homeButton;
            TsButton homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a FrameLayout.
            return new HomeShortcutBinding((FrameLayout) rootView, homeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
