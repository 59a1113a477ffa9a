package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.SightValidationView;
import at.talrerix.ts.views.custom.TsTextView;

import v2.a_2;
import v2.b_2;

/**
 * Holds fifteen public child views plus a private root. It is built only through bind, so every
 * public field is non-null.
 */
public final class SightValidationScreenBinding2 implements a_2 {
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

  /**
   * Root must be a NestedScrollView and is cast only after all fifteen lookups succeed. A child
   * found with the wrong type throws ClassCastException at its own cast.
   */
  public static SightValidationScreenBinding2 bind(View root) {
    // Reassigned before every lookup so the failing id survives the break.
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      id = at.talrerix.ts.ResourceIds.sightHeaderImage;
      ImageView headerImage = (ImageView) b_2.a(root, id);
      if (headerImage == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightHeaderText;
      TsTextView headerText = (TsTextView) b_2.a(root, id);
      if (headerText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightContainer;
      ConstraintLayout container = (ConstraintLayout) b_2.a(root, id);
      if (container == null) {
        break missingId;
      }
      // labelOne to labelThree are all TsTextView, so swapping their ids compiles and places text
      // in the wrong view without error. leftIcon and rightIcon carry the same risk.
      id = at.talrerix.ts.ResourceIds.sightLabelOne;
      TsTextView labelOne = (TsTextView) b_2.a(root, id);
      if (labelOne == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightLabelTwo;
      TsTextView labelTwo = (TsTextView) b_2.a(root, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightLabelThree;
      TsTextView labelThree = (TsTextView) b_2.a(root, id);
      if (labelThree == null) {
        break missingId;
      }
      // This uses the unprefixed errorLayout id, and the message names that shared id.
      id = at.talrerix.ts.ResourceIds.errorLayout;
      ErrorLayoutView errorLayout = (ErrorLayoutView) b_2.a(root, id);
      if (errorLayout == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightStatusText;
      TsTextView statusText = (TsTextView) b_2.a(root, id);
      if (statusText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightLeftIcon;
      ImageView leftIcon = (ImageView) b_2.a(root, id);
      if (leftIcon == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightRightIcon;
      ImageView rightIcon = (ImageView) b_2.a(root, id);
      if (rightIcon == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightValueText;
      TsTextView valueText = (TsTextView) b_2.a(root, id);
      if (valueText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightProgressBar;
      ProgressBar progressBar = (ProgressBar) b_2.a(root, id);
      if (progressBar == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightValidationView;
      SightValidationView validationView = (SightValidationView) b_2.a(root, id);
      if (validationView == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightFooterText;
      TsTextView footerText = (TsTextView) b_2.a(root, id);
      if (footerText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.sightFooterIcon;
      ImageView footerIcon = (ImageView) b_2.a(root, id);
      if (footerIcon == null) {
        break missingId;
      }
      return new SightValidationScreenBinding2((NestedScrollView) root, headerImage, headerText, container, labelOne,
          labelTwo, labelThree, errorLayout, statusText, leftIcon, rightIcon, valueText, progressBar,
          validationView, footerText, footerIcon);
    }
    // Reached only through a break, and names the first missing id in lookup order. For an id the
    // resources do not know, getResourceName throws Resources.NotFoundException instead.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
