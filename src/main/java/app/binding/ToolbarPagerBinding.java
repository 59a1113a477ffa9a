/*
 * Binds a ConstraintLayout-rooted screen with a toolbar, back and forward buttons, a title, an
 * error layout, a progress bar and a ViewPager2. The static bind method checks nine children by id
 * in a fixed order, breaking out at the first absent one and throwing with its resource name; once
 * all are present it casts the root and stores every reference through the private constructor.
 * Callers use the public final fields, and getRoot returns the root.
 */
package app.binding;

import at.talrerix.ts.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding para el layout con toolbar y ViewPager.
 */
public final class ToolbarPagerBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  /**
   * Typed as plain View, so bind looks it up without any cast and accepts any view class under
   * this id.
   */
  public final View divider;
  public final ConstraintLayout layout;
  public final TsImageButton backButton;
  public final TsImageButton forwardButton;
  public final TsTextView titleText;
  public final ErrorLayoutView errorLayout;
  public final ProgressBar progressBar;
  public final TsToolbar toolbar;
  public final ViewPager2 viewPager;

  private ToolbarPagerBinding(ConstraintLayout rootLayout, View divider,
      ConstraintLayout layout, TsImageButton backButton,
      TsImageButton forwardButton, TsTextView titleText,
      ErrorLayoutView errorLayout, ProgressBar progressBar,
      TsToolbar toolbar, ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.layout = layout;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.titleText = titleText;
    this.errorLayout = errorLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static ToolbarPagerBinding bind(View root) {
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      // R.id.divider, R.id.progressBar, R.id.toolbar and R.id.pager are also looked up by
      // ViewPagerScreenBinding, and R.id.errorLayout by SightValidationScreenBinding2, so these
      // resource names are shared.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.toolbarPagerLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }
      id = R.id.toolbarPagerBackButton;
      TsImageButton backButton = (TsImageButton) ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.toolbarPagerForwardButton;
      TsImageButton forwardButton = (TsImageButton) ViewBindings.findChildViewById(root, id);
      if (forwardButton == null) {
        break missingId;
      }
      id = R.id.toolbarPagerTitleText;
      TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.errorLayout;
      ErrorLayoutView errorLayout = (ErrorLayoutView) ViewBindings.findChildViewById(root, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      // A view with this id of a class other than TsToolbar throws ClassCastException here instead
      // of reaching the null check.
      TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }
      // Runs only when all nine lookups succeed; root must be a ConstraintLayout or the cast
      // throws.
      return new ToolbarPagerBinding((ConstraintLayout) root, divider, layout, backButton, forwardButton,
          titleText, errorLayout, progressBar, toolbar, viewPager);
    }
    // Example: if backButton is absent, divider and layout pass, id is
    // R.id.toolbarPagerBackButton, and the message gives that entry's full resource name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
