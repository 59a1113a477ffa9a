package at.talrerix.ts.views.custom.web;

import managers.ComponentManager;

import components.GeneratedComponentOwner;
import components.InjectionHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Base for UrlCheckWebView; inject() casts this to that class, so it fails for any other subclass.
 */
public abstract class Hilt_UrlCheckWebView extends WebView implements GeneratedComponentOwner {

  private ComponentManager componentManager;

  // Created lazily on first use.
  public final ComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
  Hilt_UrlCheckWebView(Context context) {
    super(context);
    // Skipped in the layout editor preview, so injected fields stay unset there.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_UrlCheckWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_UrlCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  Hilt_UrlCheckWebView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_UrlCheckWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
    if (!isInEditMode()) {
      inject();
    }
  }

  protected ComponentManager createComponentManager() {
    return new ComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      // Flagged before injecting, so a nested or failed call is never repeated.
      injected = true;
      ((UrlCheckWebView_GeneratedInjector) generatedComponent()).injectUrlCheckWebView((UrlCheckWebView) InjectionHelper.cast(this));
    }
  }
}
