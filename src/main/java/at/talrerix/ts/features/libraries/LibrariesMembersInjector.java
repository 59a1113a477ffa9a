package at.talrerix.ts.features.libraries;

import M7.a_2;

import labels.Labels;

public final class LibrariesMembersInjector implements a_2<LibrariesFragment> {
  public static void injectLabels(LibrariesFragment instance, Labels labels) {
    // Writes the field directly without a null check.
    instance.labels = labels;
  }
}
