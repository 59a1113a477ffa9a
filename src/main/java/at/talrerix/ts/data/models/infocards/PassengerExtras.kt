package at.talrerix.ts.data.models.infocards

import com.google.gson.JsonObject

/**
 * Parts of a passenger that the app only keeps and hands on (to storage and to the web shop), as
 * the backend sends them.
 */
typealias ChallengedFlags = JsonObject

typealias CustomAttribute = JsonObject
