package tracking

/** The check-in journey's state as the home screen holds it: the app's watcher of the SDK's journey state. */
typealias JourneyState = at.talrerix.ts.features.smartJourney.SjStateWatcher
