/*
 * Wraps an already inflated ComposeView as a ViewBinding without looking up any children: bind
 * checks for null and casts the given view, and getRoot returns that same instance.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private ComposeHostBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView fails here with ClassCastException rather than the
    // NullPointerException above.
    return new ComposeHostBinding((ComposeView) rootView);
  }
}
