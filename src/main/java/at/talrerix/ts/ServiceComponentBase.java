package at.talrerix.ts;




import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;import dagger.hilt.internal.GeneratedComponent;import dagger.hilt.android.components.ViewModelComponent;/** Service-level component. */
public abstract class ServiceComponentBase
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
