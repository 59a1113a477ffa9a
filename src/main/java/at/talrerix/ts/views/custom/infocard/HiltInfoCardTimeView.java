/*
 * Performs Hilt field injection for a ConstraintLayout time view while it is constructed. After
 * the superclass constructor, inject() runs unless isInEditMode() reports a design-tool preview.
 * It takes the component from the cached ViewComponentManager, casts it to
 * InfoCardTimeView_GeneratedInjector and hands over this instance as an InfoCardTimeView. A
 * boolean flag limits injection to a single pass.
 */
package at.talrerix.ts.views.custom.infocard;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


public abstract class HiltInfoCardTimeView extends ConstraintLayout implements GeneratedComponentManager {

  HiltInfoCardTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltInfoCardTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  // Created lazily on first use.
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // The false argument is Hilt's fragment-bindings flag, so the component is resolved from the
    // view's context rather than from a hosting fragment.
    return new ViewComponentManager(this, false);
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InfoCardTimeView_GeneratedInjector) generatedComponent()).injectInfoCardTimeView((InfoCardTimeView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
