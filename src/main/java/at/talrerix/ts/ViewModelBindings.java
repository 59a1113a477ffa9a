package at.talrerix.ts;

import dagger.Module;

/**
 * How the view-model component builds each view model, as
 * {@code @Binds @IntoMap @ClassKey(X.class) @HiltViewModelMap abstract ViewModel x(X viewModel);}.
 */
@Module
abstract class ViewModelBindings {}
