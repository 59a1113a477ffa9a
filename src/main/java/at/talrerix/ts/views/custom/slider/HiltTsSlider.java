package at.talrerix.ts.views.custom.slider;

import managers.ComponentManager;

import components.GeneratedComponentOwner;
import components.InjectionHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base for TsSlider; inject() casts this to TsSlider, so another subclass would fail with
 * ClassCastException.
 */
public abstract class HiltTsSlider extends ConstraintLayout implements GeneratedComponentOwner {

  HiltTsSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs in the superclass constructor; a subclass field initializer would later overwrite the
    // injected labels.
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

  private ComponentManager componentManager;

  // Created lazily on first use.
  public final ComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * An override runs during construction, before the subclass's own fields are set.
   */
  protected ComponentManager createComponentManager() {
    return new ComponentManager(this, false);
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TsSlider_GeneratedInjector) generatedComponent()).injectTsSlider((TsSlider) InjectionHelper.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
