/*
 * Gives typed access to the main activity's layout: a text view, an included banner, a divider and
 * a bottom navigation bar, all below a constraint layout root. inflate creates the layout and
 * passes it to bind. bind finds each child by id in a fixed order and builds the binding only when
 * all of them exist; otherwise it throws a NullPointerException that names the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout/activity_main.xml, in the form of the bindings in app/binding. */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; every other field is a view below it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView offlineTextview;

    /**
     * Held as the banner's own binding rather than a plain view, so the banner's children can be
     * reached through it.
     */
    @NonNull
    public final InfoBannerBinding infoBanner;

    @NonNull
    public final View bottomNavigationDivider;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView offlineTextview, @NonNull InfoBannerBinding infoBanner, @NonNull View bottomNavigationDivider, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.offlineTextview = offlineTextview;
        this.infoBanner = infoBanner;
        this.bottomNavigationDivider = bottomNavigationDivider;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root is not given layout parameters from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, even when attaching is asked for. The inflater would
        // otherwise return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.offlineTextview;
            TextView offlineTextview = ViewBindings.findChildViewById(rootView, id);
            if (offlineTextview == null) {
                break missingId;
            }

            id = R.id.infoBanner;
            View infoBannerView = ViewBindings.findChildViewById(rootView, id);
            if (infoBannerView == null) {
                break missingId;
            }
            // The banner is bound only after its view is found. If one of the banner's own
            // children is absent, this inner bind throws before the remaining lookups run.
            InfoBannerBinding infoBanner = InfoBannerBinding.bind(infoBannerView);

            id = R.id.bottomNavigationDivider;
            View bottomNavigationDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationDivider == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ActivityMainBinding((ConstraintLayout) rootView, offlineTextview, infoBanner, bottomNavigationDivider, bottomNavigation);
        }
        // Reached only through a break. The numeric id is turned into its full resource name so
        // that the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
