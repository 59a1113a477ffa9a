/*
 * Supplies the Hilt wiring for HimDetailBottomSheet. On the first attach it creates a context
 * wrapper, and then the fragment component, made lazily and once, injects the subclass. The
 * wrapper replaces the base context in getContext and in a cloned layout inflater. ViewModels come
 * through Hilt's fragment factory, which is layered over the framework default. Attach may run
 * through either overload, so the wrapper and the injected flag are created once and then reused.
 * The inject step assumes the instance really is a HimDetailBottomSheet.
 */
package at.talrerix.ts.features.himDetail;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;



/**
 * Base class that injects the members of {@link HimDetailBottomSheet} through the generated
 * component once it is attached.
 */
public abstract class HiltHimDetailBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentInstance;

  /**
   * A dedicated lock object for creating componentInstance, so the synchronized block never locks
   * on the fragment itself.
   */
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  private boolean injected = false;

  /**
   * The constructors are package-private, so only classes in this package can extend this base.
   */
  HiltHimDetailBottomSheet() {
  }

  HiltHimDetailBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The framework inflater is cloned, not changed, so the FragmentComponentManager.c context applies only here.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    ViewModelProvider.Factory noBundleProvider = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    return noBundleProvider;
  }

  /**
   * Double-checked creation. The outer read skips the lock once a manager exists. The inner read
   * stops two threads that both saw null from each creating a manager.
   */
  public final FragmentComponentManager componentManager() {
    if (componentInstance == null) {
      synchronized (componentLock) {
        if (componentInstance == null) {
          componentInstance = createComponentManager();
        }
      }
    }
    return componentInstance;
  }

  /**
   * Creates the component manager; subclasses may override this.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so if the injector throws, the flag stays true and a later attach
      // does not retry injection.
      injected = true;
      ((HimDetailBottomSheetInjector) generatedComponent()).inject(UnsafeCasts.<HimDetailBottomSheet>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reference comparison: an existing wrapper must map through FragmentComponentManager.d to this exact activity.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // androidx's Fragment.onAttach(Context) forwards to onAttach(Activity) when the host is an
    // activity, so the override above may already have wrapped and injected. The calls below then
    // find that work already done.
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }
}
