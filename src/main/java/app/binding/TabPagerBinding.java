package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.ResourceIds;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsToolbar;

import com.google.android.material.tabs.TabLayout;

import v2.a_2;
import v2.b_2;

/**
 * Binds a tab pager layout: a divider, previous and next buttons, tabs, a toolbar and the pager,
 * all required.
 */
public final class TabPagerBinding implements a_2 {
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
     * Returns only when all six ids resolve. The first null lookup breaks to the throw, and only
     * that id is reported.
     */
    public static TabPagerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.tabPagerDivider;
            // divider is kept as plain View with no cast, so any view type passes.
            View divider = b_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // previousButton and nextButton share a type, so swapping their ids or their arguments
            // compiles without error.
            id = ResourceIds.tabPagerPreviousButton;
            TsImageButton previousButton = (TsImageButton) b_2.a(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = ResourceIds.tabPagerNextButton;
            TsImageButton nextButton = (TsImageButton) b_2.a(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = ResourceIds.tabPagerTabLayout;
            TabLayout tabLayout = (TabLayout) b_2.a(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ResourceIds.tabPagerToolbar;
            TsToolbar toolbar = (TsToolbar) b_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.tabPagerViewPager;
            ViewPager2 viewPager = (ViewPager2) b_2.a(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new TabPagerBinding((ConstraintLayout) rootView, divider, previousButton,
                    nextButton, tabLayout, toolbar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
