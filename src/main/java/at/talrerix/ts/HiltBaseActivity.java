package at.talrerix.ts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k0_2;

/**
 * The inject() cast requires X7.d_2.a(this) to yield a MainActivity and generatedComponent() to
 * implement MainActivityInjector.
 */
public abstract class HiltBaseActivity extends androidx.appcompat.app.c_2 implements X7.b_2 {
  private final Object componentLock = new Object();

  private U7.h_2 retainedComponentManager;

  /**
   * Volatile so the unlocked first check sees a fully built manager; the lock ensures only one is
   * ever created.
   */
  private volatile U7.a_2 componentManager;

  private boolean injected = false;

  HiltBaseActivity() {
    registerInjector();
  }

  private void registerInjector() {
    Q(
        new e.b_2() {
          @Override
          public void a(Context context) {
            // Runs on every callback; the injected flag keeps repeated callbacks from injecting
            // twice.
            HiltBaseActivity.this.inject();
          }
        });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof X7.b_2) {
      // Stays null when the application does not implement X7.b_2, which is why onDestroy checks
      // for null.
      retainedComponentManager = getComponentManager().b();
      if (retainedComponentManager.b()) {
        retainedComponentManager.c(i());
      }
    }
  }

  public final U7.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected U7.a_2 createComponentManager() {
    return new U7.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent())
          .injectMainActivity(((MainActivity) X7.d_2.a(this)));
    }
  }

  /** Returns the component instance to use for injection. */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public k0_2.c_2 h() {
    return T7.a_2.a(this, super.h());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (retainedComponentManager != null) {
      retainedComponentManager.a();
    }
  }
}
