/*
 * Injection is driven from the single constructor: it calls inject(), which reaches the component
 * through generatedComponent() and the lazily created manager, casts it to TsImageViewInjector and
 * passes this view in. The manager and the injected flag are the only state.
 */
package at.talrerix.ts.views.custom;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import androidx.appcompat.widget.AppCompatImageView;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of {@link TsImageView} that injects its dependencies from the generated component once the
 * view is created outside of edit mode.
 */
public abstract class InjectedImageView extends AppCompatImageView implements
    GeneratedComponentManager {
  private ViewComponentManager componentManager;

  /**
   * Set before the injector runs, so later inject() calls are ignored.
   */
  private boolean injected;

  InjectedImageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // No application component exists in edit mode, so injection is skipped.
    if (!isInEditMode()) {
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
    // false means no fragment bindings; the component is resolved from the view's context.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TsImageViewInjector) generatedComponent())
          .inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
