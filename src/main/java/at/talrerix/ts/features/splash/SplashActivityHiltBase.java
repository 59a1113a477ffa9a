package at.talrerix.ts.features.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k0_2;

/**
 * Activity base that injects SplashActivity members once and keeps a retained component manager
 * alive from onCreate to onDestroy.
 */
public abstract class SplashActivityHiltBase extends androidx.appcompat.app.c_2 implements X7.b_2 {
  private volatile U7.a_2 componentManager;

  private U7.h_2 retainedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  SplashActivityHiltBase() {
    super();
    // Registered in the constructor so the listener is in place before any context is delivered.
    registerContextListener();
  }

  private void registerContextListener() {
    Q(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void initHelper() {
    // The retained manager is set up only when the application implements X7.b_2. Otherwise it
    // stays null, and onDestroy checks for that.
    if (getApplication() instanceof X7.b_2) {
      retainedComponentManager = getComponentManager().b();
      if (retainedComponentManager.b()) {
        retainedComponentManager.c(i());
      }
    }
  }

  /**
   * @return The component manager used to create the activity component.
   */
  public final U7.a_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking on a volatile field, so at most one manager is created across
      // threads.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to return a different component
   * manager than the default.
   */
  protected U7.a_2 createComponentManager() {
    return new U7.a_2(this);
  }

  // Injects the activity's members only once, when a context first becomes available.
  protected void inject() {
    if (!injected) {
      // The flag is set first, so a second context callback, or one after a failed injection, does
      // nothing.
      injected = true;
      SplashActivityComponent component = (SplashActivityComponent) generatedComponent();
      SplashActivity activity = (SplashActivity) X7.d_2.a(this);
      component.inject(activity);
    }
  }

  /**
   * @return The generated component which is used to inject dependencies into the activity.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public k0_2.c_2 h() {
    return T7.a_2.a(this, super.h());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initHelper();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // This is null when initHelper skipped setup or never ran.
      if(retainedComponentManager != null) {
          retainedComponentManager.a();
      }
  }
}
