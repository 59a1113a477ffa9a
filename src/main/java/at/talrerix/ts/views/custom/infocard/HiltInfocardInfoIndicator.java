package at.talrerix.ts.views.custom.infocard;

import managers.ComponentManager;

import components.GeneratedComponentOwner;
import components.InjectionHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base for InfocardInfoIndicator; inject() casts this to that class, so the concrete view must be
 * that class.
 */
public abstract class HiltInfocardInfoIndicator extends ConstraintLayout implements GeneratedComponentOwner {

  HiltInfocardInfoIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skipped in the layout editor preview; labels stays unset there.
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
    // Set before injecting, so a nested or repeated call returns at once and a failed one is not
    // retried.
    if (!injected) {
      injected = true;
      ((InfocardInfoIndicator_GeneratedInjector) generatedComponent()).injectInfocardInfoIndicator((InfocardInfoIndicator) InjectionHelper.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
