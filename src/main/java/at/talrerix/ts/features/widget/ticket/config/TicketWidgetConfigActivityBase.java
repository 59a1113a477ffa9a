package at.talrerix.ts.features.widget.ticket.config;

import U7.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k0_2;

import X7.b_2;
import X7.d_2;

/**
 * Base of {@link InfocardWidgetConfigActivity} that injects the activity as soon as a context is
 * available.
 */
public abstract class TicketWidgetConfigActivityBase extends c.j_2
    implements b_2  {

  /**
   * Registering in the constructor puts the listener in place before any context can reach it.
   */
  TicketWidgetConfigActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    Q(new e.b_2() {
      @Override
      public void a(Context context) {
        TicketWidgetConfigActivityBase.this.inject();
      }
    });
  }

  /**
   * componentHolder stays null unless the application implements b_2; onDestroy depends on that.
   */
  private void injectIfNeeded() {
    // Only applications that provide a component hand out a retained holder.
    if (getApplication() instanceof b_2) {
      componentHolder = getComponentManager().b();
      if (componentHolder.b()) {
        componentHolder.c(i());
      }
    }
  }

  /**
   * volatile for the double-checked creation in getComponentManager.
   */
  private volatile U7.a_2 componentManager;

  private final Object componentLock = new Object();

  // Set once the activity has been injected, so that injection happens only once.
  private boolean injected = false;

  private h_2 componentHolder;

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

  /**
   * Creates the component manager of this activity.
   */
  protected U7.a_2 createComponentManager() {
    return new U7.a_2(this);
  }
  /**
   * The flag keeps injection to one run even if the context listener fires again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TicketWidgetConfigInjector) generatedComponent())
          .inject(((InfocardWidgetConfigActivity) d_2.a(this)));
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
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when the application does not implement b_2 and no holder was taken.
    if (componentHolder != null) {
      componentHolder.a();
    }
  }
}
