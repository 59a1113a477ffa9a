package at.talrerix.ts.features.web;

import dagger.MembersInjector;
import X2.DisabledUndoDao;

import labels.Labels;

/**
 * Static setters that write the fragment's fields directly; each call overwrites any earlier
 * value.
 */
public abstract class WebFragmentMembersInjector implements MembersInjector<WebFragment> {
  public static void injectPreferences(WebFragment instance, Labels preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalytics(WebFragment instance, DisabledUndoDao analytics) {
    instance.analytics = analytics;
  }

  public static void injectFeatureToggles(WebFragment instance, C3.w_2 featureToggles) {
    instance.featureToggles = featureToggles;
  }
}
