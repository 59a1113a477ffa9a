package at.talrerix.ts;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

/** View-level component below a fragment; no view of the app asks for fragment bindings. */
@ViewScoped
@Subcomponent
public abstract class ViewWithFragmentComponentBase implements ViewWithFragmentComponent, GeneratedComponent {

  @Subcomponent.Builder
  interface Builder extends ViewWithFragmentComponentBuilder {}
}
