/*
 * Connects bottom sheets to Hilt. The fragment component is created lazily, and the context and
 * layout inflater are wrapped so that views can reach it. Members are injected by reflectively
 * finding the component's inject method for the concrete class. onAttach fixes the order: first
 * wrap the context, then inject once. View models come from Hilt's fragment factory.
 */
package at.talrerix.ts.features.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base of the app's bottom sheets, in the form of the Hilt bases: on the first attach it fills
 * the fragment's members through the fragment component, whose injector interface for the
 * fragment's class declares {@code void inject(ThatFragment)}.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Created on first use in generatedComponent with double-checked locking; it is volatile so
   * other threads see the finished manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject, so this flag keeps injection to a single run.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  protected BaseBottomSheetFragment() {
    super();
  }

  protected BaseBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While the fragment is detached, super.getContext() is null and null is returned, unless the
    // context-fix flag read at attach is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater result = super.onGetLayoutInflater(bundle);
    // Inflated views get a context wrapper tied to this fragment, so they can find the fragment's
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when the fragment is attached again to a different activity, because the cached
    // wrapper belongs to the first activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /** Calls the component's {@code inject} method for this fragment's class, once. */
  protected void inject() {
    if (!injected) {
      injected = true;
      Object component = generatedComponent();
      try {
        // getMethod needs a public inject whose parameter is exactly this runtime class; a method
        // declared only for a superclass is not found and ends in IllegalStateException.
        java.lang.reflect.Method injectMethod = component.getClass().getMethod("inject", getClass());
        injectMethod.setAccessible(true);
        injectMethod.invoke(component, this);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("The fragment component cannot inject " + getClass().getName(), e);
      }
    }
  }

  /** Leaves the sheet: pops it off the navigation back stack. */
  protected void navigateBack() {
    // findNavController throws when the fragment is not inside a NavHostFragment's graph.
    NavHostFragment.findNavController(this).popBackStack();
  }
}
