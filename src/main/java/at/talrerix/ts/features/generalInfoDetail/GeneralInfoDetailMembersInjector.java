/*
 * A static helper writes the given Labels object straight into the fragment's labels field, so
 * that field must be reachable from this package.
 */
package at.talrerix.ts.features.generalInfoDetail;


import dagger.MembersInjector;import labels.Labels;

public abstract class GeneralInfoDetailMembersInjector implements MembersInjector<GeneralInfoDetailFragment> {
  public static void injectLabels(GeneralInfoDetailFragment instance, Labels labels) {
    instance.labels = labels;
  }
}
