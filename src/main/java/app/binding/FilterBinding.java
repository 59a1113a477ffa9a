/*
 * Turns an inflated filter layout rooted at a ConstraintLayout into typed references to a
 * guideline, a text view, a radio group, a scroll view and a toolbar. The static bind is the only
 * way to build an instance. It looks up each child by id in a fixed order and calls the private
 * constructor only after all of them are found, so every public field is set once and none is
 * null. When a child is absent, bind throws instead of returning a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TsTextView textView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TsToolbar toolbar;

  private FilterBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TsTextView textView, @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView,
      @NonNull TsToolbar toolbar) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textView = textView;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    // bind leaves this block either by the return below or by a break, and after a break id still
    // holds the id of the failed lookup. For example, with both filter_text and filter_toolbar
    // missing, the break happens at filter_text, and only that name is reported.
    missingId: {
      id = R.id.filter_guideline;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view carries the id; a view of another class at that id fails the cast with
      // ClassCastException instead.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TsTextView textView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.filter_radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.filter_scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.filter_toolbar;
      TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FilterBinding((ConstraintLayout) rootView, guideline, textView, radioGroup, scrollView, toolbar);
    }
    // getResourceName gives the package-qualified name of the form package:id/entry; this String
    // may reuse the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
