/*
 * Gives a Fragment a wrapped Context and one-time injection of SjPaymentWebviewFragment through a
 * lazily created FragmentComponentManager. Both onAttach overloads run initContext before
 * injectIfNeeded, so the wrapper is ready when injection starts. The manager is shared through
 * generatedComponent, and the injected flag allows only one injection. onAttach(Activity) also
 * checks that an existing wrapper belongs to the same Activity.
 */
package at.talrerix.ts.features.smartJourney.subscription;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class PaymentWebviewFragmentBase extends Fragment implements GeneratedComponentManager {
  private ContextWrapper componentContext;
  private boolean contextReady;
  /**
   * Volatile so the first null check in getComponentManager never reads a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  PaymentWebviewFragmentBase() {}

  /**
   * Fragment inflates this layout id as the fragment's view.
   */
  PaymentWebviewFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      // Built only once, so the first context seen is kept; contextReady reflects super.getContext() at
      // that moment only.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while super.getContext() is null unless initContext set contextReady true; then the
    // stored wrapper is still returned.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper around the inflater, so inflated views see the component-aware
    // context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the outer test avoids locking after creation, and the inner test
    // keeps concurrent callers to a single manager.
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
   * Inject the Fragment when the Fragment is attached to an Activity.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before inject, so neither a throwing inject nor a second attach callback causes
      // another injection.
      injected = true;
      ((PaymentWebviewFragmentInjector) generatedComponent())
          .inject((SjPaymentWebviewFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  // Generated component implementation.
  @Override
  public final Object generatedComponent() {
    // Lazily builds the manager on first call.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initContext, so only a wrapper from a previous attach is compared; null passes.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper comes first so getContext during injection returns it.
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Same order as the Activity overload, without its check.
    initContext();
    injectIfNeeded();
  }
}
