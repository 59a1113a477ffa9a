package at.talrerix.ts;

import dagger.Module;

/**
 * The view models the activity's view-model factory may build, each as
 * {@code @Provides @IntoMap @ClassKey(X.class) @HiltViewModelMap.KeySet static boolean x() { return true; }}.
 */
@Module
abstract class ViewModelKeys {}
