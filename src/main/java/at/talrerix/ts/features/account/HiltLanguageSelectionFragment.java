package at.talrerix.ts.features.account;

import Q7.a_2;

import U7.g_2;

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

public abstract class HiltLanguageSelectionFragment extends o_2 implements b_2 {
  /**
   * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Set together with componentContext and never recomputed afterwards.
   */
  private boolean contextFromDefault;

  private boolean injected = false;

  HiltLanguageSelectionFragment() {
  }

  HiltLanguageSelectionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    // Runs once; later changes to super.C() do not update the cached wrapper or flag.
    if (componentContext == null) {
      componentContext = g_2.b(super.C(), this);
      contextFromDefault = a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // Before attach, super.C() is null, so null is returned unless contextFromDefault was recorded
    // as true.
    if (super.C() == null && !contextFromDefault) {
      return null;
    }

    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater K0(Bundle savedInstanceState) {
    LayoutInflater cloned = super.K0(savedInstanceState);
    // Views inflated here get the context from g_2.c rather than the plain inflater's.
    return cloned.cloneInContext(g_2.c(cloned, this));
  }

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

  /** Creates a new component manager. */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LanguageSelectionFragmentInjector) generatedComponent())
          .injectLanguageSelectionFragment(((LanguageSelectionFragment) d_2.a(
          this)));
    }
  }

  /** Returns the component instance to use for injection. */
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
    ContextWrapper contextWrapper = componentContext;
    // A repeated attach is accepted only for the same activity as the cached context; otherwise
    // c_2.d fails with this message.
    c_2.d(
        contextWrapper == null
            || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Both x0 and y0 call inject; the injected flag makes the second call a no-op.
    inject();
  }

  @Override
  public void y0(Context context) {
    super.y0(context);
    ensureComponentContext();
    inject();
  }
}
