/*
 * Base for a WebView that gets its dependencies from Hilt while it is constructed. Each of the
 * five constructors forwards its arguments to the matching WebView constructor and then calls
 * inject(), except in layout-editor previews. inject() fetches the component through
 * componentManager(), which creates the ViewComponentManager on first call. It casts the component
 * to TsWebView_GeneratedInjector and passes this object cast to TsWebView, and a flag confines
 * this to one pass.
 */
package at.talrerix.ts.views.custom.web;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class Hilt_TsWebView extends WebView implements GeneratedComponentManager {

  private ViewComponentManager componentManager;

  // Created lazily on first use.
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
  Hilt_TsWebView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_TsWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_TsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * Marks the constructor that forwards defStyleRes to WebView's four-argument constructor, which
   * is available from API level 21.
   */
  @TargetApi(21)
  Hilt_TsWebView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * Passes the privateBrowsing flag on to WebView's matching constructor, then injects like the
   * other constructors.
   */
  Hilt_TsWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
    if (!isInEditMode()) {
      inject();
    }
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TsWebView_GeneratedInjector) generatedComponent()).injectTsWebView((TsWebView) UnsafeCasts.unsafeCast(this));
    }
  }
}
