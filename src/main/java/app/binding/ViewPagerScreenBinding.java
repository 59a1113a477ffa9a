/*
 * Binds a ConstraintLayout-rooted pager screen to thirteen required children: title, subtitle,
 * footer and page counter text, previous and next buttons, a divider and spacer, an error layout,
 * a progress bar, a content layout, a toolbar and a ViewPager2. The static bind method looks them
 * up by id in a fixed order and leaves at the first absent one, throwing with its resource name.
 * Only when all are found does it cast the root and pass the references to the private
 * constructor; getRoot returns that root.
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
public final class ViewPagerScreenBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  /**
   * Both divider and spacer are plain View fields, so their lookups skip the cast and any view
   * class under those ids is accepted.
   */
  public final View divider;
  public final TsTextView titleText;
  public final ErrorLayoutView errorLayout;
  public final TsTextView subtitleText;
  public final TsTextView footerText;
  public final View spacer;
  public final ProgressBar progressBar;
  public final ConstraintLayout contentLayout;
  public final TsImageButton previousButton;
  public final TsImageButton nextButton;
  public final TsTextView pageCounterText;
  public final TsToolbar toolbar;
  public final ViewPager2 viewPager;

  private ViewPagerScreenBinding(ConstraintLayout rootLayout, View divider,
      TsTextView titleText, ErrorLayoutView errorLayout,
      TsTextView subtitleText, TsTextView footerText, View spacer,
      ProgressBar progressBar, ConstraintLayout contentLayout,
      TsImageButton previousButton, TsImageButton nextButton,
      TsTextView pageCounterText, TsToolbar toolbar,
      ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.errorLayout = errorLayout;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.spacer = spacer;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.pageCounterText = pageCounterText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static ViewPagerScreenBinding bind(View root) {
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      // This id, like R.id.progressBar, R.id.toolbar and R.id.pager below, is also looked up by
      // ToolbarPagerBinding, so renaming one of these resources affects both bindings.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.pagerTitleText;
      TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      // This screen uses its own R.id.pagerErrorLayout rather than the shared R.id.errorLayout
      // that the other two bindings look up.
      id = R.id.pagerErrorLayout;
      ErrorLayoutView errorLayout = (ErrorLayoutView) ViewBindings.findChildViewById(root, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = R.id.pagerSubtitleText;
      TsTextView subtitleText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.pagerFooterText;
      TsTextView footerText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.pagerSpacer;
      View spacer = ViewBindings.findChildViewById(root, id);
      if (spacer == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.pagerContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.pagerPreviousButton;
      TsImageButton previousButton = (TsImageButton) ViewBindings.findChildViewById(root, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.pagerNextButton;
      TsImageButton nextButton = (TsImageButton) ViewBindings.findChildViewById(root, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.pagerPageCounterText;
      TsTextView pageCounterText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (pageCounterText == null) {
        break missingId;
      }
      id = R.id.toolbar;
      TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pager;
      // Last check; a missing ViewPager2 is reported only when all twelve earlier children exist,
      // since the block exits at the first null.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }
      // Root is cast to ConstraintLayout; a tree with another root type throws ClassCastException
      // here after every child was found.
      return new ViewPagerScreenBinding((ConstraintLayout) root, divider, titleText, errorLayout,
          subtitleText, footerText, spacer, progressBar, contentLayout, previousButton, nextButton,
          pageCounterText, toolbar, viewPager);
    }
    // Example: with both subtitleText and pageCounterText missing, the block exits at
    // subtitleText, so id is R.id.pagerSubtitleText and only that name appears in the message.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
