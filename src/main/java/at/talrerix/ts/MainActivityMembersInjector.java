/*
 * Static helpers that each store one dependency into a MainActivity field by direct assignment
 * with no null check. A null target throws NullPointerException. Several field names differ from
 * their method names, so trace by the field written.
 */
package at.talrerix.ts;

import dagger.MembersInjector;
import deeplink.DeeplinkHandler;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import at.talrerix.ts.features.smartJourney.SmartJourneyManager;

import common.ConfigProvider;
import common.SnackBarManager;

import errors.ErrorHandler;

import labels.LabelDownloader;
import labels.Labels;

public abstract class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    /**
     * Stores the DeeplinkHandler in deeplinkHandler, although the method and parameter names speak
     * of an activity dependency.
     */
    public static void injectActivityDependency(MainActivity target, DeeplinkHandler activityDependency) {
        target.deeplinkHandler = activityDependency;
    }

    public static void injectErrorHandler(MainActivity target, ErrorHandler errorHandler) {
        target.errorHandler = errorHandler;
    }

    public static void injectLabels(MainActivity target, Labels labels) {
        target.labels = labels;
    }

    public static void injectLabelDownloader(MainActivity target, LabelDownloader labelDownloader) {
        // The field written is labelsDownloader, with an s.
        target.labelsDownloader = labelDownloader;
    }

    public static void injectConfigProvider(MainActivity target, ConfigProvider configProvider) {
        // The ConfigProvider is stored in the field networkStateLiveData, so search for that name
        // when tracing it in MainActivity.
        target.networkStateLiveData = configProvider;
    }

    /**
     * Named injectPreferences, but the field it assigns is sharedPref.
     */
    public static void injectPreferences(MainActivity target, AppPreferences appPreferences) {
        target.sharedPref = appPreferences;
    }

    public static void injectSmartJourneyManager(MainActivity target, SmartJourneyManager smartJourneyManager) {
        // The field written is sjSdkManager.
        target.sjSdkManager = smartJourneyManager;
    }

    /**
     * Although the method and parameter names mention a config store, this takes a SnackBarManager
     * and stores it in snackBarManager.
     */
    public static void injectConfigStore(MainActivity target, SnackBarManager configStore) {
        target.snackBarManager = configStore;
    }
}
