package at.talrerix.ts.features.developerSettings;

/**
 * Hilt_AndroidComponentsFragment casts its generated component to this type and calls inject once.
 */
public interface AndroidComponentsFragmentInjector {
  void inject(AndroidComponentsFragment androidComponentsFragment);
}
