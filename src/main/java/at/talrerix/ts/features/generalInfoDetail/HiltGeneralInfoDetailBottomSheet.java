/*
 * Bottom-sheet base class that wraps the host context for Hilt once, on the first attach, and then
 * asks the fragment component to inject the subclass instance. The component manager is made
 * lazily and only once, and the component it yields is cast to GeneralInfoDetailFragmentInjector
 * for injection. getContext and the layout inflater hand out the wrapper instead of the plain host
 * context. The default ViewModel factory is wrapped by Hilt's fragment factory. Both onAttach
 * overloads run the same wrap-then-inject steps, and the contextWrapper and injected fields turn
 * any repeat into a no-op.
 */
package at.talrerix.ts.features.generalInfoDetail;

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
 * Base class that injects the members of {@link GeneralInfoDetailFragment} through the generated
 * component once it is attached.
 */
public abstract class HiltGeneralInfoDetailBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Volatile, so the unlocked check in componentManager sees either null or a fully built manager,
   * never a half-constructed one.
   */
  private volatile FragmentComponentManager componentInstance;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper even if super.getContext() is null.
  private boolean hasInjectedContext;

  /**
   * Guards inject(). It is set before the injector runs, so a repeat or nested call does nothing.
   */
  private boolean injected = false;

  HiltGeneralInfoDetailBottomSheet() {
  }

  HiltGeneralInfoDetailBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only on the first call. After that, the stored wrapper and the flag stay
   * fixed for the life of this fragment.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, the base context is null and the flag is still false, so callers get
    // null. The flag is only ever set together with the wrapper, so the wrapper is never built
    // here from a null base context.
    if (super.getContext() == null && !hasInjectedContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones rather than changing the framework inflater, so only views inflated here get the
    // FragmentComponentManager.c context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Hilt's fragment factory is given the framework's default factory as its delegate.
    ViewModelProvider.Factory noBundleProvider = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    return noBundleProvider;
  }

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
      injected = true;
      ((GeneralInfoDetailFragmentInjector) generatedComponent()).inject(UnsafeCasts.<GeneralInfoDetailFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach passes only when no wrapper exists yet or FragmentComponentManager.d returns this same activity
    // instance.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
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
