package at.talrerix.ts.features.splash;

import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.o_2;
import androidx.lifecycle.k0_2;

/**
 * Fragment base that fills SplashFragment members on the first attach, through either x0 or y0.
 */
public abstract class SplashFragmentHiltBase extends o_2 implements X7.b_2 {
  private volatile U7.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  SplashFragmentHiltBase() {
    super();
  }

  SplashFragmentHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Created once. A later attach reuses this wrapper and the flag captured here.
    if (componentContext == null) {
      componentContext = U7.g_2.b(super.C(), this);
      disableGetContextFix = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // This returns null while detached, unless the flag captured at the first wrap says otherwise.
    if (super.C() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle bundle) {
    LayoutInflater result = super.K0(bundle);
    // The inflater is cloned so that views inflated in this fragment see the wrapped context.
    return result.cloneInContext(U7.g_2.c(result, this));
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
  public final U7.g_2 getComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the volatile read avoids the lock after the first creation, and
      // the lock allows only one creation.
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
  protected U7.g_2 createComponentManager() {
    return new U7.g_2(this);
  }

  @Override
  public void x0(Activity activity) {
    super.x0(activity);
    ContextWrapper wrapper = componentContext;
    // This fails when a reattach comes from a different activity than the one held by the existing
    // wrapper.
    X7.c_2.d(wrapper == null || U7.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
      // The flag is set before injecting, so later attaches never inject twice, even if this call
      // throws.
      injected = true;
      SplashFragmentComponent component = (SplashFragmentComponent) generatedComponent();
      // This throws ClassCastException if the concrete instance is not a SplashFragment.
      SplashFragment fragment = (SplashFragment) d_2.a(this);
      component.inject(fragment);
    }
  }
}
