/*
 * Binds the views of a ConstraintLayout-rooted tab screen: a divider, previous and next image
 * buttons, a TabLayout, a toolbar and a ViewPager2. The static bind method finds the six children
 * by id in a fixed order and builds the instance through the private constructor, or throws a
 * NullPointerException naming the first id that had no view. Only references are stored; linking
 * the tabs to the pager and wiring the buttons is left to whoever uses the binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsToolbar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final View divider;
    public final TsImageButton previousButton;
    public final TsImageButton nextButton;
    public final TabLayout tabLayout;
    public final TsToolbar toolbar;
    public final ViewPager2 viewPager;

    private TabPagerBinding(ConstraintLayout root, View divider,
            TsImageButton previousButton, TsImageButton nextButton,
            TabLayout tabLayout, TsToolbar toolbar,
            ViewPager2 viewPager) {
        this.root = root;
        this.divider = divider;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById under rootView and casts the result. A null
     * result jumps to the error path, while a wrong class throws ClassCastException.
     */
    public static TabPagerBinding bind(View rootView) {
        int id;
        // The id assigned before each lookup is still set when a break exits the block, which lets
        // the message name the view that was missing.
        missingId: {
            id = R.id.tabPagerDivider;
            // The divider is kept as a plain View with no cast, so any view class under this id is
            // accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tabPagerPreviousButton;
            // previousButton and nextButton are both TsImageButton, so only their ids keep them
            // apart; the cast cannot detect a swap.
            TsImageButton previousButton = (TsImageButton) ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.tabPagerNextButton;
            TsImageButton nextButton = (TsImageButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.tabPagerTabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The toolbar uses a layout-specific id, tabPagerToolbar, rather than the shared
            // toolbar id.
            id = R.id.tabPagerToolbar;
            TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tabPagerViewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Positional arguments: previousButton and nextButton share a type, so exchanging them
            // would still compile.
            return new TabPagerBinding((ConstraintLayout) rootView, divider, previousButton,
                    nextButton, tabLayout, toolbar, viewPager);
        }
        // Reached only by a break; the resource name of the failing id goes into the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
