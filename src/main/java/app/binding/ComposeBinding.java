/*
 * Wraps a ComposeView as a ViewBinding root that has no child fields; bind checks and casts the
 * view, and the constructor stores it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

public final class ComposeBinding implements ViewBinding {
    private final ComposeView root;

    private ComposeBinding(@NonNull ComposeView root) {
        this.root = root;
    }

    @NonNull
    public ComposeView getRoot() {
        return root;
    }

    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView; a non-null view that is not a
        // ComposeView fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ComposeBinding((ComposeView) rootView);
    }
}
