package at.talrerix.ts.features.smartJourney.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.k0_2;

/**
 * Instances keep their wrapper, component manager and injection flag for their whole life; nothing
 * shown resets them.
 */
public abstract class EditPaymentMethodFragmentBase extends o_2 implements X7.b_2 {
  private ContextWrapper componentContext;
  private boolean contextReady;
  private volatile U7.g_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  EditPaymentMethodFragmentBase() {}

  EditPaymentMethodFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      // Built only once, so the first context seen is kept; contextReady reflects super.C() at
      // that moment only.
      componentContext = U7.g_2.b(super.C(), this);
      contextReady = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // Returns null while super.C() is null unless initContext set contextReady true; then the
    // stored wrapper is still returned.
    if (super.C() == null && !contextReady) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.K0(savedInstanceState);
    return inflater.cloneInContext(
        U7.g_2.c(inflater, this));
  }

  protected U7.g_2 createComponentManager() {
    return new U7.g_2(this);
  }
  
  public final U7.g_2 getComponentManager() {
    // The volatile field plus the lock make createComponentManager run at most once, provided it
    // returns non-null.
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
   * Inject the Fragment when the Fragment is attached to an Activity.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before inject, so an inject call that throws is never retried.
      injected = true;
      ((EditPaymentMethodFragmentInjector) generatedComponent())
          .inject((SjEditPaymentMethodFragment) X7.d_2.a(this));
    }
  }

  // Generated component implementation.
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public k0_2.c_2 h() {
    return T7.a_2.b(
        this, super.h());
  }

  @Override
  public void x0(Activity activity) {
    super.x0(activity);
    // Read before initContext, so the check only compares against a wrapper left by an earlier
    // attach.
    ContextWrapper wrappedContext = componentContext;
    X7.c_2.d(
        wrappedContext == null || U7.g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public void y0(Context context) {
    super.y0(context);
    initContext();
    injectIfNeeded();
  }
}
