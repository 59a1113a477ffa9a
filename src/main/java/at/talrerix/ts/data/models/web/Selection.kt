/*
 * Pairs an optional entrypoint id with an optional shop entry name.
 */
package at.talrerix.ts.data.models.web

data class Selection(
    private val entrypointId: String?,
    private val shopEntryName: String?
)
