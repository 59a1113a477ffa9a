package at.talrerix.ts.features.generalInfoDetail;

import M7.a_2;

import labels.Labels;

public final class GeneralInfoDetailMembersInjector implements a_2<GeneralInfoDetailFragment> {
  public static void injectLabels(GeneralInfoDetailFragment instance, Labels labels) {
    // Plain field write with no null check; a null labels argument is stored as-is.
    instance.labels = labels;
  }
}
