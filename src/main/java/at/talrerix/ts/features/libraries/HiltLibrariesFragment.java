/*
 * Base for LibrariesFragment that supplies a Hilt-wrapped context and runs member injection when
 * the fragment attaches. A FragmentComponentManager is created on first demand under a lock. Its
 * component is cast to LibrariesFragmentInjector, and the fragment is passed to it once. The
 * wrapper also backs getContext and a cloned layout inflater, and ViewModels come from Hilt's
 * fragment factory built over the framework default. Either onAttach overload can start this work;
 * the contextWrapper and injected fields keep it from running twice.
 */
package at.talrerix.ts.features.libraries;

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
 * Base class that injects the members of {@link LibrariesFragment} through the generated
 * component once it is attached.
 */
public abstract class HiltLibrariesFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile for safe publication, because componentManager reads it without the lock on its fast
   * path.
   */
  private volatile FragmentComponentManager componentInstance;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Both onAttach overloads call inject(), and this flag keeps the injector call to one per
   * instance.
   */
  private boolean injected = false;

  HiltLibrariesFragment() {
  }

  HiltLibrariesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // ensureContextWrapper is reached from getContext only when the base context is non-null or
      // a wrapper already exists, so it never wraps a null base context there.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: a call before onAttach sees a null base context and a false flag, and returns null
    // without creating anything.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so inflated views get the FragmentComponentManager.c context without changing the original.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          // Runs only inside the lock and only while no manager exists, so createComponentManager
          // is called once per fragment from here.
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
      injected = true;
      ((LibrariesFragmentInjector) generatedComponent()).inject(UnsafeCasts.<LibrariesFragment>unsafeCast(this));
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
    // On a first attach this is null and the state check passes. On a later attach, the wrapper
    // kept from before must map back to exactly this activity, or checkState throws with the
    // message below.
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
    // If the framework already went through onAttach(Activity), these two calls return without
    // doing anything.
    ensureContextWrapper();
    inject();
  }
}
