/*
 * Binds a FrameLayout root that holds a RecyclerView. bind finds the one required child by id,
 * throws NullPointerException naming the id if it is absent, and otherwise stores both views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.talrerix.ts.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
    private final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root's type is checked only here, after the child lookup, so a root that is not a
        // FrameLayout fails with ClassCastException.
        return new RecyclerBinding((FrameLayout) rootView, recyclerView);
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
