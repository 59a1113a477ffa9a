/*
 * Static setters that write an injected ErrorHandler and Labels straight into SjArchiveFragment's
 * errorHandler and labels fields; neither checks for null.
 */
package at.talrerix.ts.features.smartJourney.archive;


import dagger.MembersInjector;import labels.Labels;

import errors.ErrorHandler;

public abstract class ArchiveFragmentMembersInjector implements MembersInjector<SjArchiveFragment> {
  public static void injectErrorHandler(SjArchiveFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectLabels(SjArchiveFragment instance, Labels labels) {
    instance.labels = labels;
  }
}
