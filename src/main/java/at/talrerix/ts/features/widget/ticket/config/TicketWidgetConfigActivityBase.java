package at.talrerix.ts.features.widget.ticket.config;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.activity.ComponentActivity;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of {@link InfocardWidgetConfigActivity} that injects the activity as soon as a context is
 * available.
 */
public abstract class TicketWidgetConfigActivityBase extends ComponentActivity
    implements GeneratedComponentManager  {

  /**
   * Registering in the constructor puts the listener in place before any context can reach it.
   */
  TicketWidgetConfigActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        TicketWidgetConfigActivityBase.this.inject();
      }
    });
  }

  /**
   * componentHolder stays null unless the application implements GeneratedComponentManager; onDestroy depends on that.
   */
  private void injectIfNeeded() {
    // Only applications that provide a component hand out a retained holder.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentHolder = getComponentManager().getSavedStateHandleHolder();
      if (componentHolder.isInvalid()) {
        componentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * volatile for the double-checked creation in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // Set once the activity has been injected, so that injection happens only once.
  private boolean injected = false;

  private SavedStateHandleHolder componentHolder;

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

  /**
   * Creates the component manager of this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  /**
   * The flag keeps injection to one run even if the context listener fires again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TicketWidgetConfigInjector) generatedComponent())
          .inject(((InfocardWidgetConfigActivity) UnsafeCasts.unsafeCast(this)));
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

    // Null when the application does not implement GeneratedComponentManager and no holder was taken.
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }
}
