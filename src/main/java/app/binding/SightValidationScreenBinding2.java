/*
 * Binds a screen rooted at a NestedScrollView to fifteen required child views: header, labels,
 * status and value text, icons, a progress bar, an error layout and a validation view. The static
 * bind method looks each one up by id under the root in a fixed order and leaves at the first
 * absent one, throwing with its resource name. Only when all fifteen exist does it cast the root
 * and call the private constructor, which stores the references unchanged; getRoot returns that
 * root.
 */
package app.binding;

import at.talrerix.ts.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.SightValidationView;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SightValidationScreenBinding2 implements ViewBinding {
  /**
   * Private and returned by getRoot; the other fields are public so callers reach the children
   * directly.
   */
  private final NestedScrollView rootScroll;
  public final ImageView headerImage;
  public final TsTextView headerText;
  public final ConstraintLayout container;
  public final TsTextView labelOne;
  public final TsTextView labelTwo;
  public final TsTextView labelThree;
  public final ErrorLayoutView errorLayout;
  public final TsTextView statusText;
  public final ImageView leftIcon;
  public final ImageView rightIcon;
  public final TsTextView valueText;
  public final ProgressBar progressBar;
  public final SightValidationView validationView;
  public final TsTextView footerText;
  public final ImageView footerIcon;

  private SightValidationScreenBinding2(NestedScrollView rootScroll,
      ImageView headerImage, TsTextView headerText,
      ConstraintLayout container, TsTextView labelOne,
      TsTextView labelTwo, TsTextView labelThree,
      ErrorLayoutView errorLayout, TsTextView statusText,
      ImageView leftIcon, ImageView rightIcon, TsTextView valueText,
      ProgressBar progressBar, SightValidationView validationView,
      TsTextView footerText, ImageView footerIcon) {
    this.rootScroll = rootScroll;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.errorLayout = errorLayout;
    this.statusText = statusText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.valueText = valueText;
    this.progressBar = progressBar;
    this.validationView = validationView;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
  }

  public static SightValidationScreenBinding2 bind(View root) {
    // Holds the id of the lookup in progress; after a break it is the id that was not found, and
    // the code after the block reads nothing else.
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      id = R.id.sightHeaderImage;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.sightHeaderText;
      TsTextView headerText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.sightContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.sightLabelOne;
      TsTextView labelOne = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.sightLabelTwo;
      TsTextView labelTwo = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.sightLabelThree;
      TsTextView labelThree = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (labelThree == null) {
        break missingId;
      }
      // This id is shared with ToolbarPagerBinding, which also looks up R.id.errorLayout, so a
      // change to this resource name affects both bindings.
      id = R.id.errorLayout;
      ErrorLayoutView errorLayout = (ErrorLayoutView) ViewBindings.findChildViewById(root, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = R.id.sightStatusText;
      TsTextView statusText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.sightLeftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = R.id.sightRightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = R.id.sightValueText;
      TsTextView valueText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.sightProgressBar;
      // Cast to the platform ProgressBar; a different widget under this id throws
      // ClassCastException here.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.sightValidationView;
      SightValidationView validationView = (SightValidationView) ViewBindings.findChildViewById(root, id);
      if (validationView == null) {
        break missingId;
      }
      id = R.id.sightFooterText;
      TsTextView footerText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.sightFooterIcon;
      ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (footerIcon == null) {
        break missingId;
      }
      // Reached only if all fifteen lookups returned non-null; the root cast throws
      // ClassCastException if root is not a NestedScrollView.
      return new SightValidationScreenBinding2((NestedScrollView) root, headerImage, headerText, container, labelOne,
          labelTwo, labelThree, errorLayout, statusText, leftIcon, rightIcon, valueText, progressBar,
          validationView, footerText, footerIcon);
    }
    // Example: if labelTwo is missing, the checks for headerImage through labelOne pass, id is
    // R.id.sightLabelTwo, and the exception text ends with that id's package:type/entry name, even
    // when later views such as footerIcon are also missing.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public NestedScrollView getRoot() {
    return rootScroll;
  }
}
