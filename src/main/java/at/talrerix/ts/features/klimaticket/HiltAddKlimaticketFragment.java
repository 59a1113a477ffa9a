package at.talrerix.ts.features.klimaticket;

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
 * Base class that injects the members of {@link AddKlimaticketFragment} through the generated
 * component once it is attached.
 */
public abstract class HiltAddKlimaticketFragment extends Fragment implements b_2 {
  /**
   * Volatile so threads reading outside the lock see a fully constructed manager.
   */
  private volatile g_2 componentInstance;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Ensures injection runs once even though both onAttach overloads call inject.
   */
  private boolean injected = false;

  HiltAddKlimaticketFragment() {
  }

  HiltAddKlimaticketFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // Created on first use and never reset afterward.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasInjectedContext = Q7.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null when detached, unless hasInjectedContext was set at wrapper creation.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the g_2.c context; the superclass inflater is not modified.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  public final g_2 componentManager() {
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          // At most one manager per instance, even under concurrent calls.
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
      // Flag is set before the cast and call, so a failure is not retried.
      injected = true;
      ((AddKlimaticketFragmentInjector) generatedComponent()).inject(d_2.<AddKlimaticketFragment>a(this));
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
    // A repeat attach fails the check unless g_2.d maps the existing wrapper to this same
    // activity.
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
