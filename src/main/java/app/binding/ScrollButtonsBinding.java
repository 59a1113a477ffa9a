/*
 * Exposes typed references to the ten views of a ConstraintLayout-rooted screen that holds a
 * ScrollView, four buttons, an image, two texts and a toolbar. The static bind method resolves
 * nine children by id in a fixed order and hands them, together with the root, to the private
 * constructor. If any lookup returns null it stops and throws a NullPointerException naming that
 * id, so a returned instance never has a null field. getRoot returns the same rootView that was
 * passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonsBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ScrollView scrollView;
    public final TsButton firstButton;
    public final TsImageView image;
    public final TsButton secondButton;
    public final TsTextView titleText;
    public final TsButton thirdButton;
    public final TsButton fourthButton;
    public final TsTextView footerText;
    public final TsToolbar toolbar;

    private ScrollButtonsBinding(ConstraintLayout root, ScrollView scrollView,
            TsButton firstButton, TsImageView image,
            TsButton secondButton, TsTextView titleText,
            TsButton thirdButton, TsButton fourthButton,
            TsTextView footerText, TsToolbar toolbar) {
        this.root = root;
        this.scrollView = scrollView;
        this.firstButton = firstButton;
        this.image = image;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    /**
     * Lookups follow the field order: the scroll view, then the buttons, image and texts, and the
     * toolbar last. Only the first missing id in that order is reported.
     */
    public static ScrollButtonsBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so that a break leaves the id of the failed lookup
        // behind. The statements after the block read it to build the message.
        missingId: {
            id = R.id.scrollButtonsScrollView;
            // The ScrollView and the views after it are all searched from rootView, not from the
            // ScrollView, so each of them only needs to sit somewhere under the root.
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.scrollButtonsFirstButton;
            // The four TsButton lookups differ only in their ids; each id has to match its field,
            // because the cast alone cannot tell one button from another.
            TsButton firstButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.scrollButtonsImage;
            // The image must be a TsImageView; a plain ImageView with this id would fail the cast
            // with ClassCastException.
            TsImageView image = (TsImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.scrollButtonsSecondButton;
            TsButton secondButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.scrollButtonsTitleText;
            TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scrollButtonsThirdButton;
            TsButton thirdButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.scrollButtonsFourthButton;
            TsButton fourthButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = R.id.scrollButtonsFooterText;
            TsTextView footerText = (TsTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // This layout uses its own toolbar id, not the shared R.id.toolbar.
            id = R.id.scrollButtonsToolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments are positional. firstButton, secondButton, thirdButton and fourthButton
            // share one type, as do titleText and footerText, so a swapped pair would compile and
            // silently wire each field to the wrong view.
            return new ScrollButtonsBinding((ConstraintLayout) rootView, scrollView, firstButton,
                    image, secondButton, titleText, thirdButton, fourthButton, footerText, toolbar);
        }
        // Reached only by a break. getResourceName expands the failing id to its qualified name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
