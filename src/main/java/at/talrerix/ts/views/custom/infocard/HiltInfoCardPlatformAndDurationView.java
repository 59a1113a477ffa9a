/*
 * Injects a ConstraintLayout info-card view through Hilt during construction. Each constructor
 * lets ConstraintLayout finish and then calls inject(), unless the view is being previewed in a
 * layout editor. inject() reaches the component through getComponentManager(), which builds the
 * ViewComponentManager on first use. It casts the component to
 * InfoCardPlatformAndDurationView_GeneratedInjector and passes itself cast to
 * InfoCardPlatformAndDurationView.
 */
package at.talrerix.ts.views.custom.infocard;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;


public abstract class HiltInfoCardPlatformAndDurationView extends ConstraintLayout implements GeneratedComponentManager {

  HiltInfoCardPlatformAndDurationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Design tools render views with no Hilt component behind them, so injection is skipped when
    // isInEditMode() is true and the injected fields stay unset.
    if (!isInEditMode()) {
      inject();
    }
  }

  HiltInfoCardPlatformAndDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  // Created lazily on first use.
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((InfoCardPlatformAndDurationView_GeneratedInjector) generatedComponent()).injectInfoCardPlatformAndDurationView((InfoCardPlatformAndDurationView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
