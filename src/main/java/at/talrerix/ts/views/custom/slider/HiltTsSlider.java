/*
 * Wires Hilt injection into a ConstraintLayout slider as it is created. The constructors call
 * inject() after the superclass and skip it in editor previews. inject() reaches the generated
 * component through the lazily built ViewComponentManager and casts it to SliderViewInjector. It
 * then calls injectTsSlider with this instance cast to TsSlider, and a flag stops a second pass.
 */
package at.talrerix.ts.views.custom.slider;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


public abstract class HiltTsSlider extends ConstraintLayout implements GeneratedComponentManager {

  HiltTsSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltTsSlider(Context context, AttributeSet attrs, int defStyleAttr) {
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
    if (!injected) {
      injected = true;
      ((SliderViewInjector) generatedComponent()).injectTsSlider((TsSlider) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Every call goes through getComponentManager(), so the first call, normally the one from
    // inject() in a constructor, creates the manager.
    return getComponentManager().generatedComponent();
  }
}
