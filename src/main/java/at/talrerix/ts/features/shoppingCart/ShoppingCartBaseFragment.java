package at.talrerix.ts.features.shoppingCart;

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

/**
 * Base of {@link ShoppingCartFragment} that wraps its context with the component manager and injects the
 * fragment when it is attached.
 */
public abstract class ShoppingCartBaseFragment extends Fragment
    implements GeneratedComponentManager  {
  // Context wrapper created by the component manager from the fragment's own context.
  private ContextWrapper contextWrapper;

  /**
   * Remembers FragmentGetContextFix.a for the first context, so C() still returns the wrapper after super.getContext()
   * turns null.
   */
  private boolean contextAvailable;

  /**
   * volatile so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  // Set once the fragment has been injected, so that injection happens only once.
  private boolean injected = false;

  /**
   * @see Fragment#Fragment()
   */
  ShoppingCartBaseFragment() {
    super();
  }

  /**
   * @see Fragment#Fragment(int)
   */
  ShoppingCartBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    // Only the first context is wrapped; later calls keep this wrapper for the fragment's life.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach this returns null; after it, the wrapper is returned even once
    // super.getContext() is null.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater with the context provided by the component manager.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager of this fragment, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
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
   * Creates a new component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both attach overloads call this, so the flag keeps the second call from injecting again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ShoppingCartFragmentInjector) generatedComponent())
          .inject(((ShoppingCartFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A repeat attach must bring the same activity the wrapper was built on, because ensureContext
    // never replaces the wrapper.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();

    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Same steps as the Activity overload; inject() ignores the call if that one already ran.
    ensureContext();
    inject();
  }
}
