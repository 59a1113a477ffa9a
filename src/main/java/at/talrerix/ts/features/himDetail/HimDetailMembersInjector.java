package at.talrerix.ts.features.himDetail;


import dagger.MembersInjector;import labels.Labels;

public abstract class HimDetailMembersInjector implements MembersInjector<HimDetailBottomSheet> {
  public static void injectLabels(HimDetailBottomSheet instance, Labels labels) {
    // Assigns the field directly, so it must stay visible to this package; null is not rejected.
    instance.labels = labels;
  }
}
