/*
 * Binds an item layout rooted at a ConstraintLayout, exposing a button, a text view, and the root
 * itself as container. bind looks up the two children by id in order and throws a
 * NullPointerException naming the first one absent; otherwise it passes all views to the private
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TsButton button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TsTextView textView;

  private ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TsButton button,
      @NonNull ConstraintLayout container, @NonNull TsTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.textView = textView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_button;
      TsButton button = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // container is the root taken by cast, not by lookup, so container and getRoot return the
      // same object; this step can fail only with ClassCastException, never through the missing-id
      // path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.item_text;
      TsTextView textView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts act on the same object.
      return new ItemBinding((ConstraintLayout) rootView, button, container, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
