/*
 * Static setters, each writing one dependency into a DeveloperSettingsFragment field: scheduler,
 * error handler, clock, session handler, preferences and journey manager. None of them checks for
 * null or reads another field. Their call order therefore does not matter, and calling a setter
 * again simply overwrites the field.
 */
package at.talrerix.ts.features.developerSettings;


import dagger.MembersInjector;import app.session.SessionHandler;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;
import at.talrerix.ts.features.smartJourney.SmartJourneyManager;

import app.core.ClockSource;

import errors.ErrorHandler;

import work.BackgroundWorkScheduler;

public abstract class DeveloperSettingsFragmentMembersInjector implements MembersInjector<DeveloperSettingsFragment> {
  public static void injectFragmentNavigator(DeveloperSettingsFragment instance,
      BackgroundWorkScheduler backgroundWorkScheduler) {
    instance.backgroundWorkScheduler = backgroundWorkScheduler;
  }

  /**
   * The parameter has the same name as its type, so inside this method ErrorHandler refers to the
   * argument value, not the class.
   */
  public static void injectFragmentService(DeveloperSettingsFragment instance,
      ErrorHandler ErrorHandler) {
    instance.errorHandler = ErrorHandler;
  }

  public static void injectFragmentRepository(DeveloperSettingsFragment instance,
      ClockSource clockSource2) {
    instance.serverTime = clockSource2;
  }

  /**
   * The target field follows the parameter type, not the method name: the SessionHandler goes into
   * sessionHandler.
   */
  public static void injectFragmentPreferences(DeveloperSettingsFragment instance,
      SessionHandler sessionHandler) {
    instance.sessionHandler = sessionHandler;
  }

  public static void injectSharedPreferences(DeveloperSettingsFragment instance,
      AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }

  public static void injectSmartJourneyManager(DeveloperSettingsFragment instance,
      SmartJourneyManager smartJourneyManager) {
    instance.sjSdkManager = smartJourneyManager;
  }
}
