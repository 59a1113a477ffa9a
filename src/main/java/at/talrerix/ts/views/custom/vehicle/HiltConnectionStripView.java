/*
 * Supplies a ConstraintLayout connection-strip view with its Hilt dependencies during
 * construction. Each constructor finishes the superclass, then calls inject() unless a layout
 * editor is previewing the view. inject() takes the component from the cached ViewComponentManager
 * and casts it to ConnectionStripView_GeneratedInjector. It then passes this object cast to
 * ConnectionStripView, and the injected flag blocks a second run.
 */
package at.talrerix.ts.views.custom.vehicle;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


public abstract class HiltConnectionStripView extends ConstraintLayout implements GeneratedComponentManager {

  HiltConnectionStripView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltConnectionStripView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    return new ViewComponentManager(this, false);
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    // UnsafeCasts.unsafeCast lets this base class pass itself as a ConnectionStripView; the cast
    // works because the object actually constructed is that subclass.
    if (!injected) {
      injected = true;
      ((ConnectionStripView_GeneratedInjector) generatedComponent()).injectConnectionStripView((ConnectionStripView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
