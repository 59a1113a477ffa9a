/*
 * Injection is driven from construction: both constructors call inject(), which gets the component
 * through generatedComponent(), casts it to TsTextInputLayoutInjector and passes this view. The
 * component manager is built on first access and reused for every later call.
 */
package at.talrerix.ts.views.custom;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;


/**
 * Base of {@link TsTextInputLayout} that injects its dependencies from the generated component
 * once the view is created outside of edit mode.
 */
public abstract class InjectedTextInputLayout extends TextInputLayout implements
    GeneratedComponentManager {
  private ViewComponentManager componentManager;

  /**
   * Guards inject() so this layout is filled at most once, even if inject() runs again.
   */
  private boolean injected;

  InjectedTextInputLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Edit mode has no application component, so dependencies are not injected there.
    if(!isInEditMode()) {
      inject();
    }
  }

  InjectedTextInputLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);

    if(!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // false builds the component without fragment bindings, from the layout's context.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The flag is set before the cast, so a failing cast is not retried on a later call.
    if (!injected) {
      injected = true;
      ((TsTextInputLayoutInjector) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
