package at.talrerix.ts.features.smartJourney.subscription;

import labels.Labels;

public final class BirthdateFragmentMembersInjector implements M7.a_2<SjBirthdateFragment> {
  /**
   * Sets only the labels field; a null argument is stored unchecked.
   */
  public static void injectDependency(SjBirthdateFragment instance, Labels labels) {
    instance.labels = labels;
  }
}
