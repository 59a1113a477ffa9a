/*
 * Binds the views of a ConstraintLayout-rooted screen that combines a title, a ProgressBar, a
 * Lottie loading animation, a nested content layout, a subtitle, a RecyclerView and a toolbar. The
 * static bind method finds each child by id in a fixed order and either passes them all to the
 * private constructor or throws a NullPointerException that names the first id it did not find.
 * The resulting object only holds references: it sets no visibility, adapter or animation state,
 * so callers decide which of the progress, animation and list views to show.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TsTextView titleText;
    public final ProgressBar progressBar;
    public final LottieAnimationView loadingAnimation;
    public final ConstraintLayout contentLayout;
    public final TsTextView subtitleText;
    public final RecyclerView recyclerView;
    public final TsToolbar toolbar;

    private ProgressListBinding(ConstraintLayout root, TsTextView titleText,
            ProgressBar progressBar, LottieAnimationView loadingAnimation,
            ConstraintLayout contentLayout, TsTextView subtitleText,
            RecyclerView recyclerView, TsToolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.loadingAnimation = loadingAnimation;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Each child is fetched with ViewBindings.findChildViewById and cast at once. A null result
     * jumps to the error path, while a wrong view class fails the cast with ClassCastException.
     */
    public static ProgressListBinding bind(View rootView) {
        int id;
        // Because id is updated before every lookup, a break from this block always leaves the
        // failing id in place for the message that follows the block.
        missingId: {
            id = R.id.progressListTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.progressListProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressListLoadingAnimation;
            // The view under this id must be a LottieAnimationView, so the Lottie library has to
            // be on the classpath and used in the layout for this cast to succeed.
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.progressListContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.progressListSubtitleText;
            TsTextView subtitleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.progressListRecyclerView;
            // The RecyclerView is only located here; an adapter and layout manager still have to
            // be set by the caller before it shows any rows.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This layout uses the shared R.id.toolbar, so its toolbar has to carry that exact id.
            id = R.id.toolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all seven children were found.
            // Arguments follow the constructor's parameter order, and the two TsTextView arguments
            // can be swapped without a compile error.
            return new ProgressListBinding((ConstraintLayout) rootView, titleText, progressBar,
                    loadingAnimation, contentLayout, subtitleText, recyclerView, toolbar);
        }
        // getResourceName turns the failing integer id into its qualified name, so the exception
        // message identifies the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
