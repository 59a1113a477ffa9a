package at.talrerix.ts;

import dagger.MembersInjector;
import activity.ActivityDependency;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import at.talrerix.ts.features.smartJourney.SmartJourneyManager;

import common.ConfigProvider;
import config.ConfigStore;

import errors.ErrorHandler;

import labels.LabelDownloader;
import labels.Labels;

/**
 * Each setter writes one field directly, so these MainActivity fields cannot be private. No null
 * check is made: a null argument is stored as is, and a second call overwrites the earlier value.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    public static void injectActivityDependency(MainActivity target, ActivityDependency activityDependency) {
        target.activityDependency = activityDependency;
    }

    public static void injectErrorHandler(MainActivity target, ErrorHandler errorHandler) {
        target.errorHandler = errorHandler;
    }

    public static void injectLabels(MainActivity target, Labels labels) {
        target.labels = labels;
    }

    public static void injectLabelDownloader(MainActivity target, LabelDownloader labelDownloader) {
        target.labelDownloader = labelDownloader;
    }

    public static void injectConfigProvider(MainActivity target, ConfigProvider configProvider) {
        target.configProvider = configProvider;
    }

    /**
     * Named injectPreferences, but the field it assigns is appPreferences.
     */
    public static void injectPreferences(MainActivity target, AppPreferences appPreferences) {
        target.appPreferences = appPreferences;
    }

    public static void injectSmartJourneyManager(MainActivity target, SmartJourneyManager smartJourneyManager) {
        target.smartJourneyManager = smartJourneyManager;
    }

    public static void injectConfigStore(MainActivity target, ConfigStore configStore) {
        target.configStore = configStore;
    }
}
