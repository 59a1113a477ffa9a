package at.talrerix.ts.features.stripsScreen;

import U7.g_2;

import X7.b_2;
import X7.c_2;
import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

/**
 * Fragment base that fills MultiticketStripScreenFragment members on the first attach, whichever
 * attach callback runs.
 */
public abstract class MultiticketStripScreenHiltBase extends androidx.fragment.app.o_2 implements b_2 {
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  MultiticketStripScreenHiltBase() {
    super();
  }

  MultiticketStripScreenHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Only the first call builds the wrapper. The flag is read from the same unwrapped context at
    // that point.
    if (componentContext == null) {
      componentContext = g_2.b(super.C(), this);
      disableGetContextFix = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // This returns null before attach unless the flag captured during the first wrap is set.
    if (super.C() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle bundle) {
    LayoutInflater result = super.K0(bundle);
    // The inflater is cloned with the wrapped context so inflated views resolve dependencies
    // through this fragment.
    return result.cloneInContext(g_2.c(result, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public k0_2.c_2 h() {
    return T7.a_2.b(this, super.h());
  }

  /**
   * Gets the component manager which manages the components for this base fragment.
   */
  public final g_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking on the volatile field, so concurrent callers share a single
      // manager.
      synchronized (componentLock) {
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public void x0(Activity activity) {
    super.x0(activity);
    ContextWrapper wrapper = componentContext;
    // A reattach through a different activity than the wrapped one fails this check.
    c_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void y0(Context context) {
    super.y0(context);
    initContextWrapper();
    inject();
  }

  // Injects the fragment's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so later attaches skip it even if this one
      // threw.
      injected = true;
      MultiticketStripScreenComponent component = (MultiticketStripScreenComponent) generatedComponent();
      // This throws ClassCastException unless the concrete instance is a
      // MultiticketStripScreenFragment.
      MultiticketStripScreenFragment fragment = (MultiticketStripScreenFragment) d_2.a(this);
      component.inject(fragment);
    }
  }
}
