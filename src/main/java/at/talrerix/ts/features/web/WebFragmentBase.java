package at.talrerix.ts.features.web;

import X7.b_2;
import X7.c_2;
import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.k0_2;

import U7.g_2;

/**
 * Base of {@link WebFragment} that wraps its context with the component manager and injects the
 * fragment when it is attached.
 */
public abstract class WebFragmentBase extends o_2
    implements b_2  {
  // Context wrapper created by the component manager from the fragment's own context.
  private ContextWrapper contextWrapper;

  /**
   * Remembers Q7.a_2.a for the first context, so C() still returns the wrapper after super.C()
   * turns null.
   */
  private boolean contextAvailable;

  /**
   * volatile so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  // Set once the fragment has been injected, so that injection happens only once.
  private boolean injected = false;

  /**
   * @see o_2#o_2()
   */
  WebFragmentBase() {
    super();
  }

  /**
   * @see o_2#o_2(int)
   */
  WebFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContext() {
    // Only the first context is wrapped; later calls keep this wrapper for the fragment's life.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.C(), this);
      contextAvailable = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // Before the first attach this returns null; after it, the wrapper is returned even once
    // super.C() is null.
    if (super.C() == null && !contextAvailable) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater K0(Bundle savedInstanceState) {
    // Clone the inflater with the context provided by the component manager.
    LayoutInflater inflater = super.K0(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  /**
   * Returns the component manager of this fragment, creating it on first use.
   */
  public final g_2 getComponentManager() {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  /**
   * Both attach overloads call this, so the flag keeps the second call from injecting again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WebFragmentInjector) generatedComponent())
          .inject(((WebFragment) d_2.a(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public k0_2.c_2 h() {
    return T7.a_2.b(this, super.h());
  }

  @Override
  public void x0(Activity activity) {
    super.x0(activity);

    // A repeat attach must bring the same activity the wrapper was built on, because ensureContext
    // never replaces the wrapper.
    c_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();

    inject();
  }

  @Override
  public void y0(Context context) {
    super.y0(context);
    // Same steps as the Activity overload; inject() ignores the call if that one already ran.
    ensureContext();
    inject();
  }
}
