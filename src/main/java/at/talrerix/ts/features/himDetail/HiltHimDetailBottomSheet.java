package at.talrerix.ts.features.himDetail;

import U7.g_2;

import X7.b_2;
import X7.c_2;
import X7.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base class that injects the members of {@link HimDetailBottomSheet} through the generated
 * component once it is attached.
 */
public abstract class HiltHimDetailBottomSheet extends BottomSheetDialogFragment implements b_2 {
  /**
   * Volatile so the double-checked lock in componentManager never publishes a partly built
   * manager.
   */
  private volatile g_2 componentInstance;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Keeps injection to one call per instance even when both onAttach overloads run.
   */
  private boolean injected = false;

  HiltHimDetailBottomSheet() {
  }

  HiltHimDetailBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // The wrapper is created once and kept for the fragment's whole life.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasInjectedContext = Q7.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless hasInjectedContext was recorded at wrapper creation.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The framework inflater is cloned, not changed, so the g_2.c context applies only here.
    return inflater.cloneInContext(g_2.c(inflater, this));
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

  public final g_2 componentManager() {
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          // createComponentManager runs at most once per instance, inside the lock.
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
      // Flag is set first; if the cast or inject throws, no later attach retries it.
      injected = true;
      ((HimDetailBottomSheetInjector) generatedComponent()).inject(d_2.<HimDetailBottomSheet>a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reference comparison: an existing wrapper must map through g_2.d to this exact activity.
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
