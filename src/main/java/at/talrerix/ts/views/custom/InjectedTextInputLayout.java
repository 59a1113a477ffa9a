package at.talrerix.ts.views.custom;

import U7.i_2;

import X7.d_2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of {@link TsTextInputLayout} that injects its dependencies from the generated component
 * once the view is created outside of edit mode.
 */
public abstract class InjectedTextInputLayout extends TextInputLayout implements
    X7.b_2 {
  private i_2 componentManager;

  private boolean injected;

  InjectedTextInputLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Edit mode never injects, so layout editors can render the view without a generated
    // component.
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

  public final i_2 getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected i_2 createComponentManager() {
    return new i_2(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so injection runs at most once. The generated component must
      // implement TsTextInputLayoutInjector, or the cast below throws ClassCastException.
      injected = true;
      ((TsTextInputLayoutInjector) generatedComponent())
          .inject(d_2.a(this));
    }
  }
}
