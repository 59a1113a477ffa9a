/*
 * A single static setter that assigns an injected Labels to SjBirthdateFragment's labels field,
 * with no null check.
 */
package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import labels.Labels;

public abstract class BirthdateFragmentMembersInjector implements MembersInjector<SjBirthdateFragment> {
  public static void injectDependency(SjBirthdateFragment instance, Labels labels) {
    instance.labels = labels;
  }
}
