/*
 * Shows marketing push entries as RecyclerView rows. Each row gets title and subtitle text, an
 * icon loaded through Glide, and a click listener that hands the clicked model to
 * onMarketingPushSelected. The current Glide target for each row is stored against the row's root
 * view, so a rebind can cancel the earlier load before starting a new one. ImageTarget tries the
 * vector icon first and falls back to the plain icon when that fails.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.binding.MarketingPushItemBinding
import app.core.RequestFactory
import app.tickets.setTintColorRes
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.MarketingPushDisplayModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.WeakHashMap

class MarketingPushAdapter(
    private val glideUtils: RequestFactory,
    private val onMarketingPushSelected: (MarketingPushDisplayModel) -> Unit
) : BaseListAdapter<MarketingPushDisplayModel>(MarketingPushDiffCallback()) {
    /**
     * Weak keys let entries for discarded row views be collected. Each value is the latest target
     * started for that row.
     */
    private val imageTargets = WeakHashMap<View, ImageTarget>()

    @LayoutRes
    override fun getLayoutId(itemType: Int): Int {
        return R.layout.marketing_push_item
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val marketingPush = getItem(position)
        val binding = MarketingPushItemBinding.bind(holder.itemView)
        loadImage(binding, marketingPush)

        // Uses only the first title entry. A null or empty title list leaves the text null.
        binding.titleTextView.text = marketingPush.title?.firstOrNull()?.localizedText
        binding.subtitleTextView.text = marketingPush.subtitle?.localizedText
        // The click reports the item at the holder's current adapter position.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            // NO_POSITION means the holder has no current adapter position, so the click is
            // dropped rather than reading a wrong item.
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            handleItemClick(
                currentPosition
            )
        }
    }

    private fun handleItemClick(position: Int) {
        onMarketingPushSelected(getItem(position))
    }

    /**
     * Both the stored target and the image view itself are cleared. The fallback load in
     * onLoadFailed goes straight into the image view, so clearing only the target would let a late
     * result from a previous item reach a recycled row.
     */
    private fun loadImage(binding: MarketingPushItemBinding, travelAction: MarketingPushDisplayModel) {
        val context = binding.getRoot().getContext()
        imageTargets[binding.getRoot()]?.let { Glide.with(context).clear(it) }
        Glide.with(context).clear(binding.travelActionImageView)
        // A null vectorIconUrl is replaced with the literal "invalidUrl" before the request is
        // built.
        imageTargets[binding.getRoot()] = Glide.with(context)
            .`as`(Drawable::class.java)
            .load(glideUtils.buildRequest(travelAction.vectorIconUrl ?: "invalidUrl"))
            .into(ImageTarget(binding, this, travelAction))
    }

    /**
     * Holds the adapter only to reach its glideUtils for the fallback request.
     */
    protected class ImageTarget(
        private val binding: MarketingPushItemBinding,
        private val adapter: MarketingPushAdapter,
        private val model: MarketingPushDisplayModel
    ) :
        CustomTarget<Drawable>() {
        // Falls back to the plain icon when the vector icon cannot be loaded
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Undoes the software layer that onResourceReady sets, then loads the plain icon URL
            // directly into the view.
            binding.travelActionImageView.setLayerType(View.LAYER_TYPE_NONE, null)
            Glide.with(binding.getRoot().getContext()).load(adapter.glideUtils.buildRequest(model.iconUrl ?: "invalidUrl"))
                .into(binding.travelActionImageView)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            // Sets the software layer type before showing the drawable, then tints the icon with
            // the icon_tint colour resource.
            binding.travelActionImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.travelActionImageView.setImageDrawable(resource)
            binding.travelActionImageView.setTintColorRes(R.color.icon_tint)
        }
    }
}
