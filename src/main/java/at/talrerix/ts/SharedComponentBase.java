package at.talrerix.ts;





import dagger.hilt.android.components.ActivityRetainedComponent;import dagger.hilt.internal.GeneratedComponent;import dagger.hilt.android.internal.managers.ActivityComponentManager;import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;/** Component shared by the activities, above the activity-level component. */
public abstract class SharedComponentBase
    implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {}
