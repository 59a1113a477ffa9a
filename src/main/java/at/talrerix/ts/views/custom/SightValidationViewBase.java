package at.talrerix.ts.views.custom;

import U7.i_2;

import X7.b_2;
import X7.d_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base of {@link SightValidationView} that injects the view when it is created outside edit mode.
 */
public abstract class SightValidationViewBase extends ConstraintLayout
    implements b_2  {
  private i_2 componentManager;
  private boolean injected;

  SightValidationViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In edit mode injection is skipped, so the injected fields stay unset in layout previews.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  SightValidationViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Same edit-mode rule as the two-argument constructor.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  public final i_2 getComponentManager() {
    // Created on first use with no lock, unlike the fragment and activity bases.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected i_2 createComponentManager() {
    return new i_2(this, false);
  }

  protected void injectIfNeeded() {
    // The flag turns any repeat call into a no-op, so fields are set once per view.
    if (!injected) {
      injected = true;
      ((SightValidationViewInjector) generatedComponent())
          .injectSightValidationView(((SightValidationView) d_2.a(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
