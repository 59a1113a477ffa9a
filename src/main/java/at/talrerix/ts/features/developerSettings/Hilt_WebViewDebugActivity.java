/*
 * Activity base that injects WebViewDebugActivity through a lazily created Hilt
 * ActivityComponentManager. The constructor registers a context-available listener, so injection
 * runs in that callback rather than in onCreate, and the injected flag keeps it to one run.
 * onCreate then fetches the manager's SavedStateHandleHolder and gives it the default ViewModel
 * creation extras if the holder is invalid. onDestroy clears that holder.
 */
package at.talrerix.ts.features.developerSettings;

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

public abstract class Hilt_WebViewDebugActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so that readers outside the lock in getComponentManager see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, so it is already in place before the activity's
   * context can become available.
   */
  Hilt_WebViewDebugActivity() {
    setupInjection();
  }

  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only when the application implements GeneratedComponentManager; otherwise the field stays null and onDestroy skips
    // it.
    if (getApplication() instanceof GeneratedComponentManager) {
      activityRetainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      // A holder that is not invalid is left unchanged; only an invalid one gets the default
      // extras.
      if (activityRetainedComponentManager.isInvalid()) {
        activityRetainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
      // The flag is set before the cast, so a throwing injector is not retried. The component must
      // implement WebViewDebugActivityInjector, or the cast throws.
      injected = true;
      ((WebViewDebugActivityInjector) generatedComponent()).inject((WebViewDebugActivity) UnsafeCasts.unsafeCast(this));
    }
  }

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
    // The holder is cleared only after super.onDestroy has run, and only if onCreate fetched one.
    SavedStateHandleHolder cm = activityRetainedComponentManager;
    if (cm != null) {
      cm.clear();
    }
  }

  /**
   * Written only in injectIfNeeded and read only in onDestroy.
   */
  private SavedStateHandleHolder activityRetainedComponentManager;
}
