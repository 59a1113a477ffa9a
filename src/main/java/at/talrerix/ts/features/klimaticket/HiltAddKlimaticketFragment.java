/*
 * Base for AddKlimaticketFragment that, when attached, wraps the host context for Hilt and then
 * injects the fragment through its generated component. The component comes from a
 * FragmentComponentManager made on first use. Injection goes through a cast to
 * KlimaticketFragmentInjector. Each onAttach runs the framework attach, then builds the wrapper,
 * then injects. The stored wrapper and the injected flag turn later calls into no-ops.
 */
package at.talrerix.ts.features.klimaticket;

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
 * Base class that injects the members of {@link AddKlimaticketFragment} through the generated
 * component once it is attached.
 */
public abstract class HiltAddKlimaticketFragment extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentInstance;

  private final Object componentLock = new Object();

  /**
   * Derived from super.getContext() when it is first created, and kept unchanged afterwards.
   */
  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Set just before the injector is called, so injection happens at most once per instance.
   */
  private boolean injected = false;

  HiltAddKlimaticketFragment() {
  }

  HiltAddKlimaticketFragment(int contentLayoutId) {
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
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the FragmentComponentManager.c context; the superclass inflater is not modified.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Because creation is lazy, no component manager exists until generatedComponent, or inject
   * through it, first asks for one.
   */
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
    // componentManager calls this only while holding componentLock, and only when no manager
    // exists yet.
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The cast to AddKlimaticketFragment is unchecked. The injector call works only when the
      // concrete instance is that subclass.
      injected = true;
      ((KlimaticketFragmentInjector) generatedComponent()).inject(UnsafeCasts.<AddKlimaticketFragment>unsafeCast(this));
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
    // A repeat attach fails the check unless FragmentComponentManager.d maps the existing wrapper to this same
    // activity.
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
    // When the host is an activity, the androidx framework normally routes super.onAttach(context)
    // through onAttach(Activity) first, so these two calls usually find nothing left to do.
    ensureContextWrapper();
    inject();
  }
}
