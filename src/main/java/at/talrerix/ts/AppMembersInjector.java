/*
 * Static helpers that each assign one dependency to a field of App. Values are stored exactly as
 * given, null included, and a null target throws NullPointerException.
 */
package at.talrerix.ts;

import dagger.MembersInjector;
import application.ApplicationDependency;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import labels.Labels;

/**
 * App's fields must stay visible to this package, or these direct assignments will not compile.
 */
public abstract class AppMembersInjector implements MembersInjector<App> {

    public static void injectLabels(App target, Labels labels) {
        target.labels = labels;
    }

    public static void injectPreferences(App target, AppPreferences appPreferences) {
        target.appPreferences = appPreferences;
    }

    public static void injectApplicationDependency(App target, ApplicationDependency applicationDependency) {
        target.applicationDependency = applicationDependency;
    }
}
