package at.talrerix.ts.features.himDetail;

import M7.a_2;

import labels.Labels;

public final class HimDetailMembersInjector implements a_2<HimDetailBottomSheet> {
  public static void injectLabels(HimDetailBottomSheet instance, Labels labels) {
    // Assigns the field directly, so it must stay visible to this package; null is not rejected.
    instance.labels = labels;
  }
}
