/*
 * Base fragment that connects a SplashFragment to its dependency graph. The first attach caches a
 * context wrapper tied to this fragment, then injects members once through the component from a
 * lazily built FragmentComponentManager. getContext and onGetLayoutInflater return wrapped
 * contexts so that code and views reached from the fragment resolve through it. The concrete
 * subclass must be a SplashFragment, or inject fails on its cast.
 */
package at.talrerix.ts.features.splash;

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

public abstract class SplashFragmentHiltBase extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set to true before the component runs, so a later attach never injects a second time, even if
   * the first injection threw.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * Read once with the wrapper. While it is false, getContext reports null whenever the fragment
   * has no host context.
   */
  private boolean disableGetContextFix;

  SplashFragmentHiltBase() {
    super();
  }

  SplashFragmentHiltBase(int contentLayoutId) {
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
    // A null base context means the fragment is not attached. With the fix on, callers get null,
    // not the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater result = super.onGetLayoutInflater(bundle);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's fragment factory so that view models can be built from
    // the graph.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Gets the component manager which manages the components for this base fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check, made under the lock, stops two threads from each creating a manager.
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
    // A wrapper already cached from an earlier attach must belong to this same activity, or the
    // check fails with the message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // The androidx onAttach(Context) calls onAttach(Activity) when an activity hosts the fragment,
    // so the guarded calls below normally do nothing.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  // Injects the fragment's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      SplashFragmentComponent component = (SplashFragmentComponent) generatedComponent();
      SplashFragment fragment = (SplashFragment) UnsafeCasts.unsafeCast(this);
      component.inject(fragment);
    }
  }
}
