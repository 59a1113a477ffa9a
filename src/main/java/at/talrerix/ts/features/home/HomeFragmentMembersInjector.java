/*
 * Static setters that each write one dependency straight into the matching HomeFragment field, so
 * none of those fields can be private. Each setter stores the reference exactly as given, with no
 * null check. Calling a setter again simply overwrites the field. Several field names differ from
 * their types: networkStateLiveData holds a ConfigProvider, glideUtils a RequestFactory,
 * serverTime a ClockSource and tracker an SjStateWatcher.
 */
package at.talrerix.ts.features.home;

import dagger.MembersInjector;
import common.ConfigProvider;

import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import app.core.ClockSource;
import app.core.RequestFactory;

import errors.ErrorHandler;

import at.talrerix.ts.features.smartJourney.SjStateWatcher;

public abstract class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  public static void injectTracker(HomeFragment instance, SjStateWatcher tracker) {
    instance.tracker = tracker;
  }

  public static void injectErrorHandler(HomeFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectGlideUtils(HomeFragment instance, RequestFactory glideUtils) {
    instance.glideUtils = glideUtils;
  }

  public static void injectLabels(HomeFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectNetworkStateLiveData(HomeFragment instance,
      ConfigProvider networkStateLiveData) {
    instance.networkStateLiveData = networkStateLiveData;
  }

  public static void injectServerTime(HomeFragment instance, ClockSource serverTime) {
    instance.serverTime = serverTime;
  }

  public static void injectSharedPref(HomeFragment instance, AppPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
