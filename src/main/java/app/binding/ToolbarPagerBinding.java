package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import v2.a_2;
import v2.b_2;

/**
 * Binding para el layout con toolbar y ViewPager.
 */
public final class ToolbarPagerBinding implements a_2 {
  /**
   * Only the root is private. The nine public views are non-null once bind returns.
   */
  private final ConstraintLayout rootLayout;
  public final View divider;
  public final ConstraintLayout layout;
  public final TsImageButton backButton;
  public final TsImageButton forwardButton;
  public final TsTextView titleText;
  public final ErrorLayoutView errorLayout;
  public final ProgressBar progressBar;
  public final TsToolbar toolbar;
  public final ViewPager2 pager;

  private ToolbarPagerBinding(ConstraintLayout rootLayout, View divider,
      ConstraintLayout layout, TsImageButton backButton,
      TsImageButton forwardButton, TsTextView titleText,
      ErrorLayoutView errorLayout, ProgressBar progressBar,
      TsToolbar toolbar, ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.layout = layout;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.titleText = titleText;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  /**
   * Root must be a ConstraintLayout containing all nine ids, or this throws. A found view of
   * another type fails with ClassCastException at its cast.
   */
  public static ToolbarPagerBinding bind(View root) {
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      // divider, errorLayout, progressBar, toolbar and pager use unprefixed ids, so the
      // missing-view message alone does not show which layout failed.
      id = at.talrerix.ts.ResourceIds.divider;
      View divider = b_2.a(root, id);
      if (divider == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.toolbarPagerLayout;
      ConstraintLayout layout = (ConstraintLayout) b_2.a(root, id);
      if (layout == null) {
        break missingId;
      }
      // Back and forward are both TsImageButton, so swapped ids compile and invert the buttons
      // without error.
      id = at.talrerix.ts.ResourceIds.toolbarPagerBackButton;
      TsImageButton backButton = (TsImageButton) b_2.a(root, id);
      if (backButton == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.toolbarPagerForwardButton;
      TsImageButton forwardButton = (TsImageButton) b_2.a(root, id);
      if (forwardButton == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.toolbarPagerTitleText;
      TsTextView titleText = (TsTextView) b_2.a(root, id);
      if (titleText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.errorLayout;
      ErrorLayoutView errorLayout = (ErrorLayoutView) b_2.a(root, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) b_2.a(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.toolbar;
      TsToolbar toolbar = (TsToolbar) b_2.a(root, id);
      if (toolbar == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.pager;
      ViewPager2 pager = (ViewPager2) b_2.a(root, id);
      if (pager == null) {
        break missingId;
      }
      return new ToolbarPagerBinding((ConstraintLayout) root, divider, layout, backButton, forwardButton,
          titleText, errorLayout, progressBar, toolbar, pager);
    }
    // Reached only after a break, with id holding the first missing view in lookup order.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
