/*
 * Declares the activity-retained Dagger subcomponent. Each instance keeps its own
 * ActivityRetainedScoped bindings. It installs the builder modules for activity and ViewModel
 * components, along with Hilt's retained-lifecycle and saved-state-handle modules. It implements
 * ActivityComponentBuilderEntryPoint, so ActivityComponentManager obtains the activity component's
 * builder from this component, and the retained-lifecycle entry point exposes that lifecycle to
 * Hilt.
 */
package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

/** Component shared by the activities, above the activity-level component. */
@ActivityRetainedScoped
@Subcomponent(modules = {ComponentBuilderModules.ActivityModule.class, ComponentBuilderModules.ViewModelModule.class,
    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_ActivitySavedStateHandleModule.class})
public abstract class SharedComponentBase
    implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

  // Dagger implements this builder. Hilt code holding the ActivityRetainedComponentBuilder type
  // can create this component through it.
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {}
}
