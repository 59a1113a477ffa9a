/*
 * Resolves seven required children of a ScrollView-rooted form into public final fields through
 * the static bind method, which checks them in a fixed order and throws on the first one absent.
 * The private constructor only stores what bind found, and getRoot returns the scroll view that
 * was passed to bind.
 */
package app.binding;

import at.talrerix.ts.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the form layout with scrollable content.
 */
public final class ScrollFormBinding2 implements ViewBinding {
  private final ScrollView rootScroll;
  public final TsButton confirmButton;
  public final ConstraintLayout contentLayout;
  public final TsTextView messageText;
  public final ImageView iconImage;
  public final TsButton cancelButton;
  public final TsButton retryButton;
  public final TsTextView titleText;

  private ScrollFormBinding2(ScrollView rootScroll, TsButton confirmButton,
      ConstraintLayout contentLayout, TsTextView messageText,
      ImageView iconImage, TsButton cancelButton, TsButton retryButton,
      TsTextView titleText) {
    this.rootScroll = rootScroll;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
    this.titleText = titleText;
  }

  public static ScrollFormBinding2 bind(View root) {
    // Always names the last id tried, so the exception points at the first missing child in check
    // order, not at every missing one.
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      id = R.id.formConfirmButton;
      // A child with this id but another view type fails the cast with ClassCastException rather
      // than being reported as missing.
      TsButton confirmButton = (TsButton) ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.formContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.formMessageText;
      TsTextView messageText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.formIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.formCancelButton;
      TsButton cancelButton = (TsButton) ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.formRetryButton;
      TsButton retryButton = (TsButton) ViewBindings.findChildViewById(root, id);
      if (retryButton == null) {
        break missingId;
      }
      id = R.id.formTitleText;
      TsTextView titleText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      // Casting root requires the tree to be rooted at a ScrollView; any other root type throws
      // here after all seven children were found.
      return new ScrollFormBinding2((ScrollView) root, confirmButton, contentLayout, messageText,
          iconImage, cancelButton, retryButton, titleText);
    }
    // Example: with only formTitleText absent, the six earlier lookups pass, id ends as
    // R.id.formTitleText, and the message ends in that entry's full resource name.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public ScrollView getRoot() {
    return rootScroll;
  }
}
