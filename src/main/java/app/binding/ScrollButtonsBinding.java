package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.ResourceIds;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import v2.a_2;
import v2.b_2;

/**
 * Binds a scrolling layout with four buttons, an image, two texts and a toolbar, all required.
 */
public final class ScrollButtonsBinding implements a_2 {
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
     * Nine required views are checked in this order. The first null lookup stops binding, and only
     * that id is reported.
     */
    public static ScrollButtonsBinding bind(View rootView) {
        int id;
        missingId: {
            // The scroll view is checked first. If it and later views are all absent, only its id
            // appears in the message.
            id = ResourceIds.scrollButtonsScrollView;
            ScrollView scrollView = (ScrollView) b_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsFirstButton;
            TsButton firstButton = (TsButton) b_2.a(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsImage;
            // A plain ImageView under this id fails the TsImageView cast with ClassCastException
            // rather than being reported as missing.
            TsImageView image = (TsImageView) b_2.a(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsSecondButton;
            TsButton secondButton = (TsButton) b_2.a(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsTitleText;
            TsTextView titleText = (TsTextView) b_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsThirdButton;
            TsButton thirdButton = (TsButton) b_2.a(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsFourthButton;
            TsButton fourthButton = (TsButton) b_2.a(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollButtonsFooterText;
            TsTextView footerText = (TsTextView) b_2.a(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // This layout uses its own toolbar id, not the shared ResourceIds.toolbar.
            id = ResourceIds.scrollButtonsToolbar;
            TsToolbar toolbar = (TsToolbar) b_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The arguments are positional. The four TsButton parameters share a type, so swapping
            // two of them compiles silently.
            return new ScrollButtonsBinding((ConstraintLayout) rootView, scrollView, firstButton,
                    image, secondButton, titleText, thirdButton, fourthButton, footerText, toolbar);
        }
        // id holds the id of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
