/*
 * Base fragment that connects a MultiticketStripScreenFragment to its dependency graph. Attaching
 * caches a context wrapper tied to this fragment, then injects members once through the component
 * of a lazily created FragmentComponentManager. The wrapped context is what getContext returns and
 * what the layout inflater is cloned over, so lookups from views also reach this fragment. The
 * concrete subclass must be a MultiticketStripScreenFragment for the cast in inject to succeed.
 */
package at.talrerix.ts.features.stripsScreen;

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

public abstract class MultiticketStripScreenHiltBase extends Fragment implements GeneratedComponentManager {
  /**
   * Lazily created by getComponentManager; volatile so that the unlocked read sees a complete
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Built from the first host context and reused across later attaches, because it is only set
   * while null.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  MultiticketStripScreenHiltBase() {
    super();
  }

  MultiticketStripScreenHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the base context is null. Unless the flag disabled the fix,
    // null is returned rather than the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater result = super.onGetLayoutInflater(bundle);
    // Clones the inflater over a fragment-bound wrapper, so inflated views see this fragment's
    // context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Gets the component manager which manages the components for this base fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under componentLock so that two threads cannot both create a manager.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Reattaching passes only when the cached wrapper belongs to this same activity. Otherwise the
    // check fails with the message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // The androidx onAttach(Context) invokes onAttach(Activity) when an activity hosts the
    // fragment, so these calls then find everything already done.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  // Injects the fragment's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // Setting the flag before injecting means a second attach never injects again, even after a
      // failed first attempt.
      injected = true;
      MultiticketStripScreenComponent component = (MultiticketStripScreenComponent) generatedComponent();
      MultiticketStripScreenFragment fragment = (MultiticketStripScreenFragment) UnsafeCasts.unsafeCast(this);
      component.inject(fragment);
    }
  }
}
