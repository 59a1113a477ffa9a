/*
 * A static helper assigns the given Labels directly to LibrariesFragment's labels field, which
 * must be reachable from this package.
 */
package at.talrerix.ts.features.libraries;

import dagger.MembersInjector;
import labels.Labels;

public abstract class LibrariesMembersInjector implements MembersInjector<LibrariesFragment> {
  public static void injectLabels(LibrariesFragment instance, Labels labels) {
    instance.labels = labels;
  }
}
