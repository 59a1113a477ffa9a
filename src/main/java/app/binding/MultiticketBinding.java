/*
 * Binds a multiticket screen whose root is a LinearLayout, giving typed access to fourteen text
 * views, five buttons, a strip list view, a toolbar, a plain view and an inner LinearLayout. bind
 * is the only way to build an instance: it performs 23 lookups by id in field order and stops at
 * the first one that returns null, reporting that id in a NullPointerException. Only when every
 * lookup succeeds does it hand all views to the private constructor. The resulting fields are
 * final and non-null, so callers can use them without null checks.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.MultiticketStripListView;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiticketBinding implements ViewBinding {
  /**
   * The outer LinearLayout passed to bind; getRoot returns it, and it is never the same object as
   * the linearLayout field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TsTextView firstTextView;

  @NonNull
  public final TsButton firstButton;

  @NonNull
  public final TsTextView secondTextView;

  @NonNull
  public final TsTextView thirdTextView;

  @NonNull
  public final TsTextView fourthTextView;

  @NonNull
  public final MultiticketStripListView stripListView;

  @NonNull
  public final TsTextView fifthTextView;

  @NonNull
  public final TsButton secondButton;

  @NonNull
  public final TsTextView sixthTextView;

  @NonNull
  public final TsButton thirdButton;

  @NonNull
  public final TsTextView seventhTextView;

  @NonNull
  public final TsTextView eighthTextView;

  /**
   * Typed only as View, so its lookup has no cast and accepts a widget of any class carrying that
   * id.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TsButton fourthButton;

  @NonNull
  public final TsTextView ninthTextView;

  @NonNull
  public final TsTextView tenthTextView;

  @NonNull
  public final TsTextView eleventhTextView;

  @NonNull
  public final TsToolbar toolbar;

  @NonNull
  public final TsButton fifthButton;

  @NonNull
  public final TsTextView twelfthTextView;

  @NonNull
  public final TsTextView thirteenthTextView;

  @NonNull
  public final TsTextView fourteenthTextView;

  /**
   * Found by id below the root; since findChildViewById never matches the root itself, this is a
   * nested layout distinct from rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Stores each argument as given; only bind calls this, after every lookup has succeeded, so no
   * null check is needed here.
   */
  private MultiticketBinding(@NonNull LinearLayout rootView, @NonNull TsTextView firstTextView, @NonNull TsButton firstButton,
      @NonNull TsTextView secondTextView, @NonNull TsTextView thirdTextView, @NonNull TsTextView fourthTextView,
      @NonNull MultiticketStripListView stripListView, @NonNull TsTextView fifthTextView, @NonNull TsButton secondButton,
      @NonNull TsTextView sixthTextView, @NonNull TsButton thirdButton, @NonNull TsTextView seventhTextView, @NonNull TsTextView eighthTextView,
      @NonNull View view, @NonNull TsButton fourthButton, @NonNull TsTextView ninthTextView, @NonNull TsTextView tenthTextView,
      @NonNull TsTextView eleventhTextView, @NonNull TsToolbar toolbar, @NonNull TsButton fifthButton, @NonNull TsTextView twelfthTextView,
      @NonNull TsTextView thirteenthTextView, @NonNull TsTextView fourteenthTextView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.firstButton = firstButton;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.stripListView = stripListView;
    this.fifthTextView = fifthTextView;
    this.secondButton = secondButton;
    this.sixthTextView = sixthTextView;
    this.thirdButton = thirdButton;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.view = view;
    this.fourthButton = fourthButton;
    this.ninthTextView = ninthTextView;
    this.tenthTextView = tenthTextView;
    this.eleventhTextView = eleventhTextView;
    this.toolbar = toolbar;
    this.fifthButton = fifthButton;
    this.twelfthTextView = twelfthTextView;
    this.thirteenthTextView = thirteenthTextView;
    this.fourteenthTextView = fourteenthTextView;
    this.linearLayout = linearLayout;
  }

  /**
   * Every call repeats all 23 searches from the root. If a view exists but has a different class
   * than declared, its cast throws ClassCastException, which escapes bind directly rather than
   * going through the missing-id message.
   */
  @NonNull
  public static MultiticketBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The sequence of lookups decides which id is reported when several children are absent.
      // With both multiticket_fourth_text and multiticket_toolbar missing, the break comes at
      // fourth_text and the toolbar is never searched.
      id = R.id.multiticket_first_text;
      TsTextView firstTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_first_button;
      TsButton firstButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.multiticket_second_text;
      TsTextView secondTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_third_text;
      TsTextView thirdTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_fourth_text;
      TsTextView fourthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_strip_list;
      // MultiticketStripListView is a custom class, so the view at this id must be that class or a
      // subclass for the cast to succeed.
      MultiticketStripListView stripListView = (MultiticketStripListView) ViewBindings.findChildViewById(rootView, id);
      if (stripListView == null) {
        break missingId;
      }

      id = R.id.multiticket_fifth_text;
      TsTextView fifthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_second_button;
      TsButton secondButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.multiticket_sixth_text;
      TsTextView sixthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_third_button;
      TsButton thirdButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.multiticket_seventh_text;
      TsTextView seventhTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_eighth_text;
      TsTextView eighthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_view;
      // The only lookup in this method without a cast; any non-null result is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.multiticket_fourth_button;
      TsButton fourthButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.multiticket_ninth_text;
      TsTextView ninthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_tenth_text;
      TsTextView tenthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_eleventh_text;
      TsTextView eleventhTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_toolbar;
      TsToolbar toolbar = (TsToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.multiticket_fifth_button;
      TsButton fifthButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.multiticket_twelfth_text;
      TsTextView twelfthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (twelfthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_thirteenth_text;
      TsTextView thirteenthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirteenthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_fourteenth_text;
      TsTextView fourteenthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourteenthTextView == null) {
        break missingId;
      }

      id = R.id.multiticket_linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. With fourteen TsTextView
      // and five TsButton parameters, swapping two of the same type still compiles but binds the
      // wrong views to the fields.
      return new MultiticketBinding((LinearLayout) rootView, firstTextView, firstButton, secondTextView, thirdTextView, fourthTextView, stripListView, fifthTextView, secondButton, sixthTextView, thirdButton, seventhTextView, eighthTextView, view, fourthButton, ninthTextView, tenthTextView, eleventhTextView, toolbar, fifthButton, twelfthTextView, thirteenthTextView, fourteenthTextView, linearLayout);
    }
    // Reached only after a break. The message ends with the package-qualified name of the absent
    // id, for example one ending in id/multiticket_view when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the outer root, not the inner linearLayout field.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
