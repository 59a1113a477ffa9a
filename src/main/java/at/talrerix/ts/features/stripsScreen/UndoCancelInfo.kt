/*
 * Immutable snapshot of cancel and undo state, with remaining undo time.
 */
package at.talrerix.ts.features.stripsScreen

import java.time.Duration

data class UndoCancelInfo(
  val cancellationPossible: Boolean,
  val undoPossible: Boolean,
  val cancellationMessage: String?,
  val undoDuration: Duration?
)
