/*
 * Base bottom sheet that connects a SjTicketFragment to its dependency graph. On attach it builds
 * and caches a context wrapper for this fragment, then injects members once through the component
 * from a lazily created FragmentComponentManager. getContext and the layout inflater hand out
 * wrapped contexts, so lookups from the fragment and its views go through this fragment. The
 * concrete subclass must be a SjTicketFragment, because inject casts this to that type.
 */
package at.talrerix.ts.features.smartJourney.ticket;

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

public abstract class SjTicketHiltBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Created at most once by getComponentManager; volatile so that the unlocked null check sees a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Built from the first host context and then reused, because initContextWrapper does nothing
   * once it is set.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  SjTicketHiltBottomSheet() {
    super();
  }

  SjTicketHiltBottomSheet(int contentLayoutId) {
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
    // Before attach or after detach the base context is null. Unless the flag turned the fix off,
    // that null is returned instead of the stale cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater result = super.onGetLayoutInflater(bundle);
    // Clones the inflater over a fragment-bound wrapper, so views inflated through it see this
    // fragment's context.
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
    // Reattaching is allowed only to the activity the cached wrapper already belongs to. A
    // different activity fails this check with the given message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // The androidx onAttach(Context) already calls onAttach(Activity) when an activity hosts the
    // fragment, so the next two calls usually do nothing.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  // Injects the fragment's members only once, on the first attach.
  protected void inject() {
    if (!injected) {
      injected = true;
      SjTicketFragmentComponent component = (SjTicketFragmentComponent)
          generatedComponent();
      // Throws ClassCastException if the concrete class is not a SjTicketFragment.
      SjTicketFragment fragment = (SjTicketFragment) UnsafeCasts.unsafeCast(this);
      component.inject(fragment);
    }
  }
}
