package at.talrerix.ts.features.developerSettings;

import U7.a_2;
import U7.h_2;

import X7.b_2;
import X7.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.lifecycle.k0_2;

/**
 * Activity base that injects once, from the callback registered in its constructor.
 */
public abstract class Hilt_WebViewDebugActivity extends c_2 implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_WebViewDebugActivity() {
    setupInjection();
  }

  private void setupInjection() {
    Q(new e.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only when the application implements b_2; otherwise the field stays null and onDestroy skips
    // it.
    if (getApplication() instanceof b_2) {
      activityRetainedComponentManager = getComponentManager().b();
      if (activityRetainedComponentManager.b()) {
        activityRetainedComponentManager.c(i());
      }
    }
  }

  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the cast, so a repeated callback does not inject a second time.
      injected = true;
      ((WebViewDebugActivityInjector) generatedComponent()).inject((WebViewDebugActivity) d_2.a(this));
    }
  }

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
    // super.onCreate runs first, then the result is stored for onDestroy.
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    h_2 cm = activityRetainedComponentManager;
    // Null when injectIfNeeded stored nothing.
    if (cm != null) {
      cm.a();
    }
  }

  private h_2 activityRetainedComponentManager;
}
