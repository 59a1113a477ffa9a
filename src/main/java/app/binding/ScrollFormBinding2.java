package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

import v2.a_2;
import v2.b_2;

/**
 * Binding for the form layout with scrollable content.
 */
public final class ScrollFormBinding2 implements a_2 {
  /**
   * Only the root is private. The public fields are never null once bind returns.
   */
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

  /**
   * Root must be a ScrollView. It is cast only after all seven children were found, so a wrong
   * root fails with ClassCastException rather than the missing-id message.
   */
  public static ScrollFormBinding2 bind(View root) {
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      // Order decides which id is reported when several are missing: the first one here wins.
      id = at.talrerix.ts.ResourceIds.formConfirmButton;
      TsButton confirmButton = (TsButton) b_2.a(root, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.formContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) b_2.a(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.formMessageText;
      TsTextView messageText = (TsTextView) b_2.a(root, id);
      if (messageText == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.formIconImage;
      ImageView iconImage = (ImageView) b_2.a(root, id);
      if (iconImage == null) {
        break missingId;
      }
      // Confirm, cancel and retry are all TsButton, so a swapped id compiles and binds the wrong
      // button without any error.
      id = at.talrerix.ts.ResourceIds.formCancelButton;
      TsButton cancelButton = (TsButton) b_2.a(root, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.formRetryButton;
      TsButton retryButton = (TsButton) b_2.a(root, id);
      if (retryButton == null) {
        break missingId;
      }
      id = at.talrerix.ts.ResourceIds.formTitleText;
      TsTextView titleText = (TsTextView) b_2.a(root, id);
      if (titleText == null) {
        break missingId;
      }
      return new ScrollFormBinding2((ScrollView) root, confirmButton, contentLayout, messageText,
          iconImage, cancelButton, retryButton, titleText);
    }
    // The name has the form package:type/entry. An id these resources do not know throws
    // Resources.NotFoundException here instead.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
