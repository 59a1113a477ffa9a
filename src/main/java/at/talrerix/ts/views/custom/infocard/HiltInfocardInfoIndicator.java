/*
 * Hooks a ConstraintLayout info indicator into Hilt as it is created. Both constructors run the
 * superclass first, then call inject(), which is skipped in editor previews. inject() gets the
 * component through the lazily built ViewComponentManager, casts it to
 * InfocardInfoIndicator_GeneratedInjector and passes this object cast to InfocardInfoIndicator.
 */
package at.talrerix.ts.views.custom.infocard;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


public abstract class HiltInfocardInfoIndicator extends ConstraintLayout implements GeneratedComponentManager {

  HiltInfocardInfoIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltInfocardInfoIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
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
    // The flag is raised before the injector call, so a repeated inject(), for example from a
    // subclass constructor, returns at once instead of injecting twice.
    if (!injected) {
      injected = true;
      ((InfocardInfoIndicator_GeneratedInjector) generatedComponent()).injectInfocardInfoIndicator((InfocardInfoIndicator) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
