package at.talrerix.ts.views.custom.infocard;

import managers.ComponentManager;

import components.GeneratedComponentOwner;
import components.InjectionHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base for InfoCardPlatformAndDurationView; inject() casts this to that type, so any other
 * subclass fails with ClassCastException.
 */
public abstract class HiltInfoCardPlatformAndDurationView extends ConstraintLayout implements GeneratedComponentOwner {

  HiltInfoCardPlatformAndDurationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs inside the superclass constructor, before subclass field initializers, which
    // would overwrite an injected field they set.
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltInfoCardPlatformAndDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ComponentManager componentManager;

  // Created lazily on first use.
  public final ComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ComponentManager createComponentManager() {
    return new ComponentManager(this, false);
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      // Flagged first, so a throwing injection is not retried.
      injected = true;
      ((InfoCardPlatformAndDurationView_GeneratedInjector) generatedComponent()).injectInfoCardPlatformAndDurationView((InfoCardPlatformAndDurationView) InjectionHelper.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
