/*
 * Creates the application's Dagger component through Hilt's ApplicationComponentManager and caches
 * it, then injects the App instance from it at the start of onCreate. The first call to
 * generatedComponent() triggers the supplier. If nothing has called it earlier, injectApp inside
 * onCreate makes that first call.
 */
package at.talrerix.ts;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ComponentSupplier;

import android.app.Application;

/**
 * Base application that lazily builds the application component and injects {@link App}
 * once, before {@link Application#onCreate()} runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager {

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              // Wraps this application in ApplicationContextModule so that bindings needing the
              // application Context receive this instance.
              return DaggerAppComponent.newBuilder().contextModule(new ApplicationContextModule(BaseApplication.this)).build();
            }
          });

  /**
   * Set to true before inject runs, so a nested injectApp call during injection does nothing, and
   * every later call is skipped too.
   */
  private boolean injected = false;

  /**
   * Both casts are checked at run time: the component must implement AppInjector and this object
   * must be an App, or a ClassCastException is thrown.
   */
  protected void injectApp() {
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent())
          .inject((App) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The manager builds the component through the supplier on the first call and returns the same
    // instance on later calls.
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so the injected fields are already set when the
        // framework's onCreate and any overriding subclass code run.
        injectApp();
        super.onCreate();
    }
}
