package at.talrerix.ts.features.developerSettings;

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

/**
 * Base for DeveloperSettingsFragment that builds a context wrapper lazily and injects its fields
 * once on attach.
 */
public abstract class Hilt_DeveloperSettingsFragment extends o_2 implements b_2 {
  private ContextWrapper contextWrapper;

  private boolean needsWrappedContext;

  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DeveloperSettingsFragment() {}

  Hilt_DeveloperSettingsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The body runs once; both fields are taken from super.C() on the first call and then kept.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.C(), this);
      needsWrappedContext = a_2.a(super.C());
    }
  }

  @Override
  public Context C() {
    // With no host context and no wrapped context required, returns null instead of building a
    // wrapper.
    if (super.C() == null && !needsWrappedContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater K0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.K0(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  public final g_2 getComponentManager() {
    // Double-checked locking; the volatile field lets other threads see a fully built instance.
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
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // The flag is set before injecting, so when both attach overloads run, only the first injects.
    if (!injected) {
      injected = true;
      DeveloperSettingsFragmentInjector injector = ((DeveloperSettingsFragmentInjector) generatedComponent());
      injector.inject((DeveloperSettingsFragment) d_2.a(this));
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
    ContextWrapper wrappedContext;
    wrappedContext = contextWrapper;
    // Passes only before any wrapper exists, or when the existing wrapper belongs to this same
    // activity.
    c_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public void y0(Context context) {
    super.y0(context);
    ensureContext();
    inject();
  }
}
