package at.talrerix.ts.features.support;

import U7.g_2;

import X7.c_2;
import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k0_2;

import com.google.android.material.bottomsheet.b_2;

/**
 * Bottom sheet base that fills SupportModalBottomSheet members on the first attach, through either
 * x0 or y0.
 */
public abstract class SupportModalBottomSheetHiltBase extends b_2 implements X7.b_2 {
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  SupportModalBottomSheetHiltBase() {
    super();
  }

  SupportModalBottomSheetHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Built once. Later attaches keep this wrapper and the flag value captured here.
    if (componentContext == null) {
      componentContext = g_2.b(super.C(), this);
      disableGetContextFix = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // While detached the superclass context is null, and this returns null unless the captured
    // flag is set.
    if (super.C() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle bundle) {
    LayoutInflater result = super.K0(bundle);
    // The inflater is cloned with the wrapped context so views inflated by the sheet use it.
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
      // Double-checked locking: the volatile field makes the created manager visible, and the lock
      // prevents creating two.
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
    // A second attach must come from the same activity the existing wrapper was built for.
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

  // Injects the bottom sheet's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeat attach, or one after a failed injection,
      // does nothing.
      injected = true;
      SupportModalBottomSheetComponent component = (SupportModalBottomSheetComponent) generatedComponent();
      // This throws ClassCastException if the concrete instance is not a SupportModalBottomSheet.
      SupportModalBottomSheet sheet = (SupportModalBottomSheet) d_2.a(this);
      component.inject(sheet);
    }
  }
}
