/*
 * Builds one activity-level component manager on first use and uses it to inject this activity,
 * cast to MainActivity, at most once. The constructor registers a context-available listener that
 * calls inject(). onCreate then fetches the saved-state holder, which onDestroy clears.
 * getComponentManager uses double-checked locking on componentLock with a volatile field, so
 * concurrent callers share a single manager. generatedComponent and the default ViewModel factory
 * both go through that manager.
 */
package at.talrerix.ts;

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
 * The inject() cast requires UnsafeCasts.unsafeCast(this) to yield a MainActivity and generatedComponent() to
 * implement MainActivityInjector.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Used only as the monitor for creating componentManager, so the check-and-create step runs once
   * even under concurrent calls.
   */
  private final Object componentLock = new Object();

  private SavedStateHandleHolder retainedComponentManager;

  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  HiltBaseActivity() {
    registerInjector();
  }

  private void registerInjector() {
    // The listener fires once a context is attached, during the onCreate chain started by
    // super.onCreate, so injection finishes before injectIfNeeded runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            HiltBaseActivity.this.inject();
          }
        });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      // Stays null when the application does not implement GeneratedComponentManager, which is why onDestroy checks
      // for null.
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder reports itself invalid; a valid holder keeps the
      // extras it already has.
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a repeated callback, or a call after an
      // injection that threw, does nothing.
      injected = true;
      ((MainActivityInjector) generatedComponent())
          .inject(((MainActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  /** Returns the component instance to use for injection. */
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }
}
