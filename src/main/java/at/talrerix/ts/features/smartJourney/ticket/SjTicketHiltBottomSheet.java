package at.talrerix.ts.features.smartJourney.ticket;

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
 * Bottom sheet base that holds the dependency component and fills SjTicketFragment members on the
 * first attach.
 */
public abstract class SjTicketHiltBottomSheet extends b_2 implements X7.b_2 {
  private volatile U7.g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  SjTicketHiltBottomSheet() {
    super();
  }

  SjTicketHiltBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    // Built only once, so later attaches keep the first wrapper and the first flag value.
    if (componentContext == null) {
      componentContext = U7.g_2.b(super.C(), this);
      disableGetContextFix = Q7.a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // Before attach the superclass context is null, so this returns null unless the flag read
    // during the first wrap is set.
    if (super.C() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle bundle) {
    LayoutInflater result = super.K0(bundle);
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
      // Double-checked locking. The volatile field lets the unlocked read skip the lock once the
      // manager is set, and the lock ensures only one manager is created.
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
    // A repeat attach must come from the activity the wrapper was built for. A different activity
    // fails this check.
    c_2.d(wrapper == null || U7.g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
      // The flag is set before injecting, so a later x0 or y0 call does nothing, even if the first
      // injection threw.
      injected = true;
      SjTicketFragmentComponent component = (SjTicketFragmentComponent)
          generatedComponent();
      // This throws ClassCastException unless the concrete instance is an SjTicketFragment.
      SjTicketFragment fragment = (SjTicketFragment) d_2.a(this);
      component.inject(fragment);
    }
  }
}
