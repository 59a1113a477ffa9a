/*
 * Keeps one boolean that makes the adapter hold either no rows or a single progress row.
 * showLoading and hideLoading flip that boolean and report the matching insertion or removal at
 * position 0.
 */
package adapters

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * A single progress row shown above a ticket list while its first page loads; tapping it asks
 * for the list again.
 */
class LoadingAdapter(private val onRetry: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var loading = false

    fun showLoading() {
        // The guard keeps the item count and the notifications in step: a second showLoading call
        // reports nothing, because the row already exists.
        if (!loading) {
            loading = true
            notifyItemInserted(0)
        }
    }

    fun hideLoading() {
        if (loading) {
            loading = false
            notifyItemRemoved(0)
        }
    }

    override fun getItemCount(): Int = if (loading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ProgressBar(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setOnClickListener { onRetry() }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
