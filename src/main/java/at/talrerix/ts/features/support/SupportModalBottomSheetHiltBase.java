/*
 * Base bottom sheet that connects a SupportModalBottomSheet to its dependency graph. Attaching
 * caches a fragment-bound context wrapper, then injects members once by casting the lazily created
 * generated component to SupportFragmentInjector. getContext and the cloned layout inflater both
 * expose that wrapper, so views and code from the sheet look through it. The concrete subclass
 * must be a SupportModalBottomSheet, because inject casts this to that type.
 */
package at.talrerix.ts.features.support;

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

public abstract class SupportModalBottomSheetHiltBase extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Created at most once by getComponentManager; volatile so that the unlocked null check sees a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Built from the first host context and kept, since initContextWrapper skips the work once it is
   * set.
   */
  private ContextWrapper componentContext;

  /**
   * Read together with the wrapper. While it is false, getContext returns null whenever the sheet
   * has no host context.
   */
  private boolean disableGetContextFix;

  SupportModalBottomSheetHiltBase() {
    super();
  }

  SupportModalBottomSheetHiltBase(int contentLayoutId) {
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
    // A null base context means the sheet is not attached. With the fix on, callers get null
    // instead of the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater result = super.onGetLayoutInflater(bundle);
    // Clones the inflater over a fragment-bound wrapper, so views inflated for the sheet see its
    // context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Gets the component manager which manages the components for this base fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // The second check under the lock keeps concurrent callers from each creating a manager.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper cached from an earlier attach must belong to this same activity, or the check
    // fails with the message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // The androidx onAttach(Context) calls onAttach(Activity) when an activity is the host, so the
    // following calls usually do nothing.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  // Injects the bottom sheet's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set first, so injection never repeats on a later attach, even if this attempt
      // throws.
      injected = true;
      SupportFragmentInjector component = (SupportFragmentInjector) generatedComponent();
      SupportModalBottomSheet sheet = (SupportModalBottomSheet) UnsafeCasts.unsafeCast(this);
      component.inject(sheet);
    }
  }
}
