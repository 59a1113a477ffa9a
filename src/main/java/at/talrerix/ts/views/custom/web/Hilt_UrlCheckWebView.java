/*
 * Base for a URL-checking WebView that is filled by Hilt while it is constructed. Every
 * constructor hands its arguments to the matching WebView constructor and then calls inject(),
 * unless isInEditMode() reports a design-tool preview. inject() reaches the component through
 * componentManager(), which builds the ViewComponentManager on first call. It casts the component
 * to UrlCheckWebView_GeneratedInjector and hands over this object cast to UrlCheckWebView, with a
 * flag preventing a second pass.
 */
package at.talrerix.ts.views.custom.web;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public abstract class Hilt_UrlCheckWebView extends WebView implements GeneratedComponentManager {

  private ViewComponentManager componentManager;

  // Created lazily on first use.
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
  Hilt_UrlCheckWebView(Context context) {
    super(context);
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

  /**
   * Covers WebView's constructor that also takes defStyleRes, which is available from API level
   * 21, as the annotation records.
   */
  @TargetApi(21)
  Hilt_UrlCheckWebView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * Forwards privateBrowsing unchanged to the matching WebView constructor and then runs the same
   * injection step.
   */
  Hilt_UrlCheckWebView(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Goes through componentManager(), so whichever call comes first creates the manager.
    return componentManager().generatedComponent();
  }

  private boolean injected;

  // Injects the dependencies only once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UrlCheckWebView_GeneratedInjector) generatedComponent()).injectUrlCheckWebView((UrlCheckWebView) UnsafeCasts.unsafeCast(this));
    }
  }
}
