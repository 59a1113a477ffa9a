/*
 * Tells Dagger, for each Hilt builder interface, which of the app's subcomponents it creates:
 * every nested module declares one subcomponent and binds that subcomponent's own Builder to the
 * Hilt type. Hilt's component managers ask only for the Hilt type, so changing a subcomponent here
 * changes what they build.
 */
package at.talrerix.ts;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * Hands each component the builder of the components below it, as Hilt's component managers ask
 * for them: application, activity-retained, activity, fragment, view; view models below the
 * activity-retained component.
 */
final class ComponentBuilderModules {
  /**
   * This class only holds the nested modules and is never instantiated.
   */
  private ComponentBuilderModules() {}

  @Module(subcomponents = SharedComponentBase.class)
  interface ActivityRetainedModule {
    @Binds
    ActivityRetainedComponentBuilder bind(SharedComponentBase.Builder builder);
  }

  @Module(subcomponents = ActivityComponent.class)
  interface ActivityModule {
    @Binds
    ActivityComponentBuilder bind(ActivityComponent.Builder builder);
  }

  @Module(subcomponents = ServiceComponentBase.class)
  interface ViewModelModule {
    @Binds
    ViewModelComponentBuilder bind(ServiceComponentBase.Builder builder);
  }

  @Module(subcomponents = FeatureComponentBase.class)
  interface FragmentModule {
    @Binds
    FragmentComponentBuilder bind(FeatureComponentBase.Builder builder);
  }

  @Module(subcomponents = ViewComponentBase.class)
  interface ViewModule {
    @Binds
    ViewComponentBuilder bind(ViewComponentBase.Builder builder);
  }

  @Module(subcomponents = ViewWithFragmentComponentBase.class)
  interface ViewWithFragmentModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentComponentBase.Builder builder);
  }
}
