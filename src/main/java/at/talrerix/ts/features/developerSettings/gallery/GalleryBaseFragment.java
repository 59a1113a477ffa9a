/*
 * Hands TicketGalleryFragment a context wrapped by a Hilt FragmentComponentManager and injects its
 * fields from that manager's generated component. Both onAttach overloads build the wrapper
 * through ensureContext and then call inject. inject reaches the component through
 * generatedComponent and getComponentManager, which create the manager on first use under a lock.
 * getContext and onGetLayoutInflater pass the wrapped context on to callers and to inflated views.
 */
package at.talrerix.ts.features.developerSettings.gallery;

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
 * Base for TicketGalleryFragment that builds a context wrapper lazily and injects its fields once
 * on attach.
 */
public abstract class GalleryBaseFragment extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Holds the FragmentGetContextFix result for the first context; when true, getContext keeps
   * returning the wrapper after super.getContext() turns null.
   */
  private boolean needsWrappedContext;

  /**
   * Volatile so the double-checked locking in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps the component's inject to one call per instance, though both attach overloads call
   * inject.
   */
  private boolean injected = false;

  GalleryBaseFragment() {}

  GalleryBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The body runs once; both fields are taken from super.getContext() on the first call and then kept.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach super.getContext() is null and the flag is still false, so this
    // returns null and builds no wrapper.
    if (super.getContext() == null && !needsWrappedContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the component manager's wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the creation process.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so a nested inject call during injection returns at once.
      injected = true;
      // The generated component must implement GalleryFragmentInjector; if it does not, this cast
      // throws ClassCastException.
      GalleryFragmentInjector injector = ((GalleryFragmentInjector) generatedComponent());
      injector.inject((TicketGalleryFragment) UnsafeCasts.unsafeCast(this));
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
    ContextWrapper wrappedContext;
    wrappedContext = contextWrapper;
    // A repeated attach must come from the activity the existing wrapper was built for; a
    // different activity throws IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }
}
