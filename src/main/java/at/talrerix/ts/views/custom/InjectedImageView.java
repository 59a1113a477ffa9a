package at.talrerix.ts.views.custom;

import U7.i_2;

import X7.d_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.r_2;

/**
 * Base of {@link TsImageView} that injects its dependencies from the generated component once the
 * view is created outside of edit mode.
 */
public abstract class InjectedImageView extends r_2 implements
    X7.b_2 {
  private i_2 componentManager;

  private boolean injected;

  InjectedImageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Edit mode never injects, so layout editors can render the view without a generated
    // component.
    if (!isInEditMode()) {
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
      // implement TsImageViewInjector, or the cast below throws ClassCastException.
      injected = true;
      ((TsImageViewInjector) generatedComponent())
          .inject(d_2.a(this));
    }
  }
}
