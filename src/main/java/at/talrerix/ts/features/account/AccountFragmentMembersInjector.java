/*
 * Static helpers that each assign one supplied dependency straight to an AccountFragment field,
 * with no null check, so a null argument is stored as is. The field filled follows the parameter
 * type, not the method name: injectConfig sets errorHandler, injectAnalytics sets labels and
 * injectRepository sets snackBarManager.
 */
package at.talrerix.ts.features.account;

import dagger.MembersInjector;
import common.SnackBarManager;

import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import errors.ErrorHandler;

public abstract class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
  public static void injectConfig(AccountFragment instance, ErrorHandler config) {
    instance.errorHandler = config;
  }

  public static void injectAnalytics(AccountFragment instance, Labels analytics) {
    instance.labels = analytics;
  }

  public static void injectPreferences(AccountFragment instance,
      AppPreferences preferences) {
    instance.sharedPref = preferences;
  }

  public static void injectRepository(AccountFragment instance, SnackBarManager repository) {
    instance.snackBarManager = repository;
  }
}
