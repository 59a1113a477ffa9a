package at.talrerix.ts;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import di.modules.AppModule;
import di.modules.DatabaseModule;
import di.modules.DispatcherModule;
import di.modules.LabelsModule;
import di.modules.NetworkModule;
import di.modules.PreferencesModule;
import di.modules.RepositoryModule;
import di.modules.TimeModule;
import javax.inject.Singleton;

/**
 * The application's component, which Dagger generates as DaggerAppComponent: the singletons of
 * ActivityComponentBase, and the activity-retained components below it, built through the
 * activities' component managers.
 */
@Singleton
@Component(modules = {ApplicationContextModule.class, AppModule.class, NetworkModule.class, LabelsModule.class,
    DispatcherModule.class, DatabaseModule.class, PreferencesModule.class, TimeModule.class, RepositoryModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, ComponentBuilderModules.ActivityRetainedModule.class})
public abstract class AppComponent extends ActivityComponentBase {

  @Component.Builder
  public interface Builder {
    Builder contextModule(ApplicationContextModule module);

    AppComponent build();
  }

  /** BaseApplication's name for Dagger's builder(). */
  public static Builder newBuilder() {
    return DaggerAppComponent.builder();
  }
}
