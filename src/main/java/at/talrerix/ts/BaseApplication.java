package at.talrerix.ts;

import V7.a_2;

import X7.b_2;

import android.app.Application;

/**
 * Base application that lazily builds the application component and injects {@link App}
 * once, before {@link Application#onCreate()} runs.
 */
public abstract class BaseApplication extends Application implements b_2 {

  private final U7.d_2 componentManager =
      new U7.d_2(
          new U7.f_2() {
            @Override
            public Object get() {
              // Each call builds a fresh component with this application as its context.
              return DaggerAppComponent.newBuilder().contextModule(new a_2(BaseApplication.this)).build();
            }
          });

  private boolean injected = false;

  protected void injectApp() {
    if (!injected) {
      // The flag is set before injecting, so a nested call skips injection; after a throw there is
      // no retry.
      injected = true;
      ((AppInjector) generatedComponent())
          .inject((App) X7.d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final U7.d_2 getComponentManager() {
    return componentManager;
  }

    @Override
    public void onCreate() {
        injectApp();
        super.onCreate();
    }
}
