package events

/** The bus the screens listen to for logins is the app's SessionEvents. */
typealias LoginEventBus = app.events.SessionEvents
