/*
 * Injects an InfoCardTorreNorView's members while the base constructor runs, except in edit mode.
 * injectIfNeeded gets the component through generatedComponent and getComponentManager, which
 * builds it once. It casts the component to InfoCardTorreNorViewInjector and calls inject with
 * this view cast to InfoCardTorreNorView.
 */
package at.talrerix.ts.views.custom;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


/**
 * Base of {@link InfoCardTorreNorView} that injects the view when it is created outside
 * edit mode.
 */
public abstract class InfoCardTorreNorViewBase extends ConstraintLayout
    implements GeneratedComponentManager  {
  private ViewComponentManager componentManager;
  private boolean injected;

  InfoCardTorreNorViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      // Injection happens before the subclass constructor body and field initializers run.
      injectIfNeeded();
    }
  }

  /**
   * Same as the two-argument constructor, with defStyleAttr forwarded.
   */
  InfoCardTorreNorViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      // Built on the first call and kept afterwards.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flag is set first, so repeat calls skip injection even after a failure.
      injected = true;
      ((InfoCardTorreNorViewInjector) generatedComponent())
          .inject(((InfoCardTorreNorView) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
