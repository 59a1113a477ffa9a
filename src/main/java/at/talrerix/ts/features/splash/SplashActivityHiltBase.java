package at.talrerix.ts.features.splash;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

/**
 * Activity base that injects SplashActivity members once and keeps a retained component manager
 * alive from onCreate to onDestroy.
 */
public abstract class SplashActivityHiltBase extends AppCompatActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder retainedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  SplashActivityHiltBase() {
    super();
    // Registered in the constructor so the listener is in place before any context is delivered.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initHelper() {
    // The retained manager is set up only when the application implements GeneratedComponentManager. Otherwise it
    // stays null, and onDestroy checks for that.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * @return The component manager used to create the activity component.
   */
  public final ActivityComponentManager getComponentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's members only once, when a context first becomes available.
  protected void inject() {
    if (!injected) {
      // The flag is set first, so a second context callback, or one after a failed injection, does
      // nothing.
      injected = true;
      SplashActivityInjector component = (SplashActivityInjector) generatedComponent();
      SplashActivity activity = (SplashActivity) UnsafeCasts.unsafeCast(this);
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
          retainedComponentManager.clear();
      }
  }
}
