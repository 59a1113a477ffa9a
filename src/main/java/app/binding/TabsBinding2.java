/*
 * Binds a tabbed screen rooted at a ConstraintLayout to its TabLayout, toolbar and ViewPager2.
 * bind finds the three children by id in that order and passes them to the private constructor; a
 * missing child ends in a NullPointerException naming it. Nothing here connects the tabs to the
 * pager.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsToolbar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TsToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private TabsBinding2(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull TsToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabsBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // With only tabs_view_pager missing, the first two lookups succeed, id is left at
    // tabs_view_pager, and the break leads to the exception naming it.
    missingId: {
      id = R.id.tabs_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabs_toolbar;
      TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabs_view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another class throws
      // ClassCastException only when every child exists.
      return new TabsBinding2((ConstraintLayout) rootView, tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
