package at.talrerix.ts.features.home;

import U7.g_2;

import X7.b_2;
import X7.c_2;
import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class that injects the members of {@link HomeFragment} through the generated component
 * once it is attached.
 */
public abstract class HiltHomeFragment extends Fragment implements b_2 {
  /**
   * Volatile is needed for the double-checked locking in componentManager to be correct.
   */
  private volatile g_2 componentInstance;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Makes inject idempotent across both onAttach overloads.
   */
  private boolean injected = false;

  /**
   * Package-private constructors allow only subclasses in this package.
   */
  HiltHomeFragment() {
  }

  HiltHomeFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // Once set, the wrapper is reused even if the fragment attaches again.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasInjectedContext = Q7.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment yields null here unless hasInjectedContext is true.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater; the one from super is left unchanged.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  public final g_2 componentManager() {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a throwing inject is not attempted again.
      injected = true;
      ((HomeFragmentInjector) generatedComponent()).inject(d_2.<HomeFragment>a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    ViewModelProvider.Factory noBundleProvider = T7.a_2.b(this, super.getDefaultViewModelProviderFactory());
    return noBundleProvider;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only the Activity overload checks that a repeat attach uses the same activity as the
    // existing wrapper.
    ContextWrapper wrapper = contextWrapper;
    c_2.d(
        wrapper == null || g_2.d(wrapper) == activity,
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
