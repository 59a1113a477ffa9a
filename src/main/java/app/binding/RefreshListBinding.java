/*
 * Binds a layout with a swipe-to-refresh list and a message text. bind looks up three child ids in
 * order and throws NullPointerException with the resource name of the first one that has no view.
 * Otherwise it passes the views and the root to the private constructor. The root view fills two
 * fields, root and containerLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Not looked up by id: bind passes rootView for both this field and root, so they refer to the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TsTextView noTicketsMessageTextView;

    private RefreshListBinding(@NonNull ConstraintLayout root, @NonNull TsTextView noTicketsMessageTextView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout containerLayout) {
        this.root = root;
        this.noTicketsMessageTextView = noTicketsMessageTextView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.refreshListTitleText;
            // The field noTicketsMessageTextView is filled from the view with id
            // R.id.refreshListTitleText, so that id, not the field name, is what the layout has to
            // provide.
            TsTextView noTicketsMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (noTicketsMessageTextView == null) {
                break missingId;
            }

            id = R.id.refreshListRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.refreshListRecyclerView;
            // The RecyclerView and the SwipeRefreshLayout are looked up separately from the root;
            // bind does not check that one is nested in the other.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Both casts of rootView run only after all three lookups succeed; a root of another
            // class then fails with ClassCastException.
            return new RefreshListBinding((ConstraintLayout) rootView, noTicketsMessageTextView, refreshLayout,
                    recyclerView, (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
