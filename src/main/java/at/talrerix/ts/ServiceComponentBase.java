/*
 * Declares a ViewModel-scoped Dagger subcomponent. It installs Hilt's ViewModel factory module and
 * ViewModelBindings, and exposes the entry point through which HiltViewModelFactory reaches the
 * ViewModel factories.
 */
package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewModelComponent;

/** Service-level component. */
@ViewModelScoped
@Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, ViewModelBindings.class})
public abstract class ServiceComponentBase
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  // Extends Hilt's ViewModelComponentBuilder, so code holding that type can create this component.
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {}
}
