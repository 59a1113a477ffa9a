/*
 * Plain-fragment base for HomeFragment that wraps the host context for Hilt and injects the
 * subclass once it is attached. The component manager is created lazily under a lock, and the
 * component it yields is cast to HomeFragmentInjector to perform injection. getContext, the layout
 * inflater and the default ViewModel factory all route through Hilt's wrapper or factory. As a
 * result, views and ViewModels are built against the wrapper rather than the raw host.
 */
package at.talrerix.ts.features.home;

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
 * Base class that injects the members of {@link HomeFragment} through the generated component
 * once it is attached.
 */
public abstract class HiltHomeFragment extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentInstance;

  private final Object componentLock = new Object();

  /**
   * Null until the first ensureContextWrapper call. From then on, getContext returns this object
   * instead of the host context.
   */
  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  private boolean injected = false;

  HiltHomeFragment() {
  }

  HiltHomeFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. If hasInjectedContext was set when the
    // wrapper was made, the old wrapper is still returned; otherwise the result is null.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a Hilt wrapper, so the inflater from the superclass stays
    // unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          componentInstance = createComponentManager();
        }
      }
    }
    return componentInstance;
  }

  /**
   * Creates the component manager; subclasses may override this.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The generated component is cast to HomeFragmentInjector, and this to HomeFragment. That
      // cast is unchecked and holds only when the concrete fragment is a HomeFragment.
      injected = true;
      ((HomeFragmentInjector) generatedComponent()).inject(UnsafeCasts.<HomeFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    ViewModelProvider.Factory noBundleProvider = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    return noBundleProvider;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This snapshot is taken before ensureContextWrapper runs. On a first attach it is null and
    // the check passes. On a repeat attach, the existing wrapper must resolve to this same
    // activity instance; otherwise Preconditions.checkState throws with the message below.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }
}
