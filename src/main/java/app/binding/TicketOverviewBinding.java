/*
 * Binds the ticket overview layout, whose root is a HorizontalSwipeAllowSwipeToRefresh, to 38
 * typed fields covering images, error views, tabs, pagers, lists, texts, buttons, plain views and
 * inner layouts. bind builds every instance: it runs 37 lookups by id in field order, takes
 * swipeRefreshLayout from the root by cast instead, and calls the private constructor only when
 * none is missing. A missing child stops it at once with a NullPointerException naming that id, so
 * a binding either exists with all fields non-null or does not exist at all.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import at.talrerix.ts.R;
import at.talrerix.ts.views.CropImageView;
import at.talrerix.ts.views.custom.ErrorLayoutView;
import at.talrerix.ts.views.custom.Footer;
import at.talrerix.ts.views.custom.GeneralInfoView;
import at.talrerix.ts.views.custom.HorizontalSwipeAllowSwipeToRefresh;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageButton;
import at.talrerix.ts.views.custom.TsTextView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketOverviewBinding implements ViewBinding {
  /**
   * The layout root; swipeRefreshLayout holds this same object.
   */
  @NonNull
  private final HorizontalSwipeAllowSwipeToRefresh rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TsButton firstButton;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ErrorLayoutView firstErrorView;

  @NonNull
  public final ErrorLayoutView secondErrorView;

  /**
   * firstView through fifthView are plain View fields; their lookups have no cast, so any widget
   * class at those ids is accepted.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final ErrorLayoutView thirdErrorView;

  @NonNull
  public final Footer footer;

  @NonNull
  public final GeneralInfoView generalInfoView;

  @NonNull
  public final TsTextView firstTextView;

  @NonNull
  public final TabLayout firstTabLayout;

  /**
   * Bound to overview_first_pager rather than to an id matching its name; likewise viewPagerRta,
   * viewPagerRtf and fourthViewPager come from overview_second_pager, overview_third_pager and
   * overview_fourth_pager.
   */
  @NonNull
  public final ViewPager2 ticketViewPager;

  /**
   * Looked up by id below the root, so it is a nested ConstraintLayout and never the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View secondView;

  /**
   * firstRecyclerView and secondRecyclerView come from the ids overview_first_list and
   * overview_second_list.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final TsTextView secondTextView;

  /**
   * Not looked up: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final HorizontalSwipeAllowSwipeToRefresh swipeRefreshLayout;

  /**
   * Barrier is a ConstraintLayout helper that is itself a View, so it is found by id like the
   * other children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TsButton secondButton;

  @NonNull
  public final TsImageButton imageButton;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TsTextView thirdTextView;

  @NonNull
  public final ImageView firstImageView;

  /**
   * The four TabLayout fields share one type and are told apart only by their ids
   * overview_first_tabs through overview_fourth_tabs.
   */
  @NonNull
  public final TabLayout secondTabLayout;

  @NonNull
  public final TabLayout thirdTabLayout;

  @NonNull
  public final TabLayout fourthTabLayout;

  @NonNull
  public final TsTextView fourthTextView;

  @NonNull
  public final TsTextView fifthTextView;

  @NonNull
  public final ViewPager2 viewPagerRta;

  @NonNull
  public final TsTextView sixthTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final ViewPager2 viewPagerRtf;

  @NonNull
  public final ViewPager2 fourthViewPager;

  /**
   * Takes the root plus 38 views in field order and stores each one unchanged; only bind calls it,
   * after all lookups have succeeded.
   */
  private TicketOverviewBinding(
      @NonNull HorizontalSwipeAllowSwipeToRefresh rootView, @NonNull CropImageView cropImageView, @NonNull TsButton firstButton,
      @NonNull MotionLayout motionLayout, @NonNull ErrorLayoutView firstErrorView, @NonNull ErrorLayoutView secondErrorView,
      @NonNull View firstView, @NonNull ErrorLayoutView thirdErrorView, @NonNull Footer footer, @NonNull GeneralInfoView generalInfoView,
      @NonNull TsTextView firstTextView, @NonNull TabLayout firstTabLayout, @NonNull ViewPager2 ticketViewPager,
      @NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar, @NonNull View secondView, @NonNull RecyclerView firstRecyclerView,
      @NonNull TsTextView secondTextView, @NonNull HorizontalSwipeAllowSwipeToRefresh swipeRefreshLayout, @NonNull Barrier barrier,
      @NonNull NestedScrollView scrollView, @NonNull TsButton secondButton, @NonNull TsImageButton imageButton,
      @NonNull RecyclerView secondRecyclerView, @NonNull TsTextView thirdTextView, @NonNull ImageView firstImageView,
      @NonNull TabLayout secondTabLayout, @NonNull TabLayout thirdTabLayout, @NonNull TabLayout fourthTabLayout, @NonNull TsTextView fourthTextView,
      @NonNull TsTextView fifthTextView, @NonNull ViewPager2 viewPagerRta, @NonNull TsTextView sixthTextView, @NonNull ImageView secondImageView,
      @NonNull View thirdView, @NonNull View fourthView, @NonNull View fifthView, @NonNull ViewPager2 viewPagerRtf,
      @NonNull ViewPager2 fourthViewPager) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.firstButton = firstButton;
    this.motionLayout = motionLayout;
    this.firstErrorView = firstErrorView;
    this.secondErrorView = secondErrorView;
    this.firstView = firstView;
    this.thirdErrorView = thirdErrorView;
    this.footer = footer;
    this.generalInfoView = generalInfoView;
    this.firstTextView = firstTextView;
    this.firstTabLayout = firstTabLayout;
    this.ticketViewPager = ticketViewPager;
    this.constraintLayout = constraintLayout;
    this.progressBar = progressBar;
    this.secondView = secondView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondTextView = secondTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.barrier = barrier;
    this.scrollView = scrollView;
    this.secondButton = secondButton;
    this.imageButton = imageButton;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdTextView = thirdTextView;
    this.firstImageView = firstImageView;
    this.secondTabLayout = secondTabLayout;
    this.thirdTabLayout = thirdTabLayout;
    this.fourthTabLayout = fourthTabLayout;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.viewPagerRta = viewPagerRta;
    this.sixthTextView = sixthTextView;
    this.secondImageView = secondImageView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.viewPagerRtf = viewPagerRtf;
    this.fourthViewPager = fourthViewPager;
  }

  /**
   * Gives the root typed as HorizontalSwipeAllowSwipeToRefresh, so callers need no cast to use it
   * as that class.
   */
  @NonNull
  public HorizontalSwipeAllowSwipeToRefresh getRoot() {
    return rootView;
  }

  /**
   * findChildViewById walks the root's children in order and searches each subtree, so views at
   * any depth are found. When an id occurs more than once, the match inside the earliest child's
   * subtree is returned.
   */
  @NonNull
  public static TicketOverviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order follows field order, and it decides the reported id. If overview_footer and
      // overview_barrier are both missing, the break happens at overview_footer and nothing after
      // it is searched.
      id = R.id.overview_crop_image;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.overview_first_button;
      TsButton firstButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.overview_motion_layout;
      // A view of the wrong class surfaces as ClassCastException from casts like this one, not
      // through the missing-id path, so the two exception types separate an absent id from a view
      // of an unexpected class.
      MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.overview_first_error;
      ErrorLayoutView firstErrorView = (ErrorLayoutView) ViewBindings.findChildViewById(rootView, id);
      if (firstErrorView == null) {
        break missingId;
      }

      id = R.id.overview_second_error;
      ErrorLayoutView secondErrorView = (ErrorLayoutView) ViewBindings.findChildViewById(rootView, id);
      if (secondErrorView == null) {
        break missingId;
      }

      id = R.id.overview_first_view;
      // No cast here: any view class with this id is accepted, and only its absence stops bind.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.overview_third_error;
      ErrorLayoutView thirdErrorView = (ErrorLayoutView) ViewBindings.findChildViewById(rootView, id);
      if (thirdErrorView == null) {
        break missingId;
      }

      id = R.id.overview_footer;
      Footer footer = (Footer) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.overview_general_info;
      GeneralInfoView generalInfoView = (GeneralInfoView) ViewBindings.findChildViewById(rootView, id);
      if (generalInfoView == null) {
        break missingId;
      }

      id = R.id.overview_first_text;
      TsTextView firstTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.overview_first_tabs;
      TabLayout firstTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstTabLayout == null) {
        break missingId;
      }

      id = R.id.overview_first_pager;
      ViewPager2 ticketViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (ticketViewPager == null) {
        break missingId;
      }

      id = R.id.overview_constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.overview_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.overview_second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.overview_first_list;
      RecyclerView firstRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.overview_second_text;
      TsTextView secondTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root cast sits between lookups and assigns no id. A root of another class throws
      // ClassCastException here, after the first seventeen lookups have already run and before
      // barrier is searched.
      HorizontalSwipeAllowSwipeToRefresh swipeRefreshLayout = (HorizontalSwipeAllowSwipeToRefresh) rootView;

      id = R.id.overview_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.overview_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.overview_second_button;
      TsButton secondButton = (TsButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.overview_image_button;
      TsImageButton imageButton = (TsImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.overview_second_list;
      RecyclerView secondRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.overview_third_text;
      TsTextView thirdTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.overview_first_image;
      ImageView firstImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.overview_second_tabs;
      TabLayout secondTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondTabLayout == null) {
        break missingId;
      }

      id = R.id.overview_third_tabs;
      TabLayout thirdTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdTabLayout == null) {
        break missingId;
      }

      id = R.id.overview_fourth_tabs;
      TabLayout fourthTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthTabLayout == null) {
        break missingId;
      }

      id = R.id.overview_fourth_text;
      TsTextView fourthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.overview_fifth_text;
      TsTextView fifthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.overview_second_pager;
      ViewPager2 viewPagerRta = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerRta == null) {
        break missingId;
      }

      id = R.id.overview_sixth_text;
      TsTextView sixthTextView = (TsTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.overview_second_image;
      ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.overview_third_view;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.overview_fourth_view;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.overview_fifth_view;
      View fifthView = ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      id = R.id.overview_third_pager;
      ViewPager2 viewPagerRtf = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerRtf == null) {
        break missingId;
      }

      id = R.id.overview_fourth_pager;
      // The last lookup; reaching the return below means all 37 searches found a view.
      ViewPager2 fourthViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (fourthViewPager == null) {
        break missingId;
      }

      // Arguments must match the constructor order exactly. Many share a type, such as six
      // TsTextView, four TabLayout, four ViewPager2 and five plain View parameters, so a swap
      // compiles and quietly binds the wrong views.
      return new TicketOverviewBinding((HorizontalSwipeAllowSwipeToRefresh) rootView, cropImageView, firstButton, motionLayout, firstErrorView, secondErrorView, firstView, thirdErrorView, footer, generalInfoView, firstTextView, firstTabLayout, ticketViewPager, constraintLayout, progressBar, secondView, firstRecyclerView, secondTextView, swipeRefreshLayout, barrier, scrollView, secondButton, imageButton, secondRecyclerView, thirdTextView, firstImageView, secondTabLayout, thirdTabLayout, fourthTabLayout, fourthTextView, fifthTextView, viewPagerRta, sixthTextView, secondImageView, thirdView, fourthView, fifthView, viewPagerRtf, fourthViewPager);
    }
    // Reached only by a break, when id names the first absent child; getResourceName turns it into
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
