/*
 * Injection is driven from construction: each constructor calls inject(), which gets the component
 * through generatedComponent(), casts it to TsToolbarInjector and passes it this view. The
 * component manager is created lazily and kept, and the injected flag records that injection has
 * started.
 */
package at.talrerix.ts.views.custom;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import com.google.android.material.appbar.AppBarLayout;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;


/**
 * Base of {@link TsToolbar} that injects its dependencies from the generated component once the
 * view is created outside of edit mode.
 */
public abstract class InjectedAppBarLayout extends AppBarLayout implements
    GeneratedComponentManager {
  private ViewComponentManager componentManager;

  /**
   * Guards inject() so the component fills this view at most once, however often inject() is
   * called.
   */
  private boolean injected;

  InjectedAppBarLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Edit mode has no application component to resolve from, so injection is skipped and the
    // injected fields stay unset.
    if (!isInEditMode()) {
      inject();
    }
  }

  InjectedAppBarLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);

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
    // false builds the view component without fragment bindings, from the view's own context.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the generated component does not implement TsToolbarInjector.
      TsToolbarInjector injector = (TsToolbarInjector) generatedComponent();
      injector.inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
