/*
 * Hilt_FeatureTogglesFragment casts its component to this type to inject a FeatureTogglesFragment.
 */
package at.talrerix.ts.features.developerSettings;

public interface FeatureTogglesFragmentInjector {
  void inject(FeatureTogglesFragment featureTogglesFragment);
}
