/*
 * Binds search history rows: each shows a travel icon, title, subtitle and optional via line,
 * opens the entry on tap and offers deletion from a popup menu. A full bind starts a Glide load
 * into a per-row TravelImageTarget, which is kept in imageTargets so a later bind of the same view
 * cancels it first. When a payload arrives, the title is flipped and replaced and the click
 * listener is refreshed; the rest of the row is left as it was.
 */
package app.adapters

import app.formatting.ViaFormatter
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.SearchHistoryDisplayModel
import at.talrerix.ts.views.custom.TsButton
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.binding.SearchHistoryItemBinding
import app.core.RequestFactory
import app.tickets.setTintColorRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.WeakHashMap
import labels.Labels

class SearchHistoryAdapter(
	private val glideUtils: RequestFactory,
    private val onTravelActionSelected: (SearchHistoryDisplayModel) -> Unit,
    private val labels: Labels,
    private val onDeleteItemClicked: (SearchHistoryDisplayModel) -> Unit,
) : BaseListAdapter<SearchHistoryDisplayModel>(
	SearchHistoryDiffCallback()
) {
    /**
     * Keyed by the row's root view so a recycled view can clear its earlier load; weak keys let
     * entries go with their views.
     */
    private val imageTargets = WeakHashMap<View, TravelImageTarget>()

	override fun getLayoutId(itemType: Int): Int {
		return R.layout.search_history_item
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// getItem may return null here; loadTravelImage accepts that and uses its fallback URL,
		// while the title and the later binders need a non-null item.
		val item = getItem(position)
		val binding = SearchHistoryItemBinding.bind(
			holder.itemView
		)
		
		loadTravelImage(binding, item)
		bindTitle(binding, item!!)
		binding.subtitle.text = item.subtitle?.localizedText
		bindVias(binding, item)
		bindItemClick(binding, item)
		bindMenu(binding, item)
	}

	/**
	 * Any non-empty payload takes this path; the icon, subtitle, vias and menu keep their previous
	 * bind.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		if (payloads.isNotEmpty()) {
			val binding = SearchHistoryItemBinding.bind(holder.itemView)
			val item = getItem(position)

			val textView = binding.title

			// Flip the view out and back in, updating the title once it is turned away
			val animator1 = ObjectAnimator.ofFloat(
				textView,
				"rotationX",
				0f,
				90f
			)
			val animator2 = ObjectAnimator.ofFloat(
				textView,
				"rotationX",
				-90f,
				0f
			)
			animator1.addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {
				}

				// The title is edge-on at 90 degrees here, so the text changes unseen before
				// animator2 turns it back from -90 to 0.
				override fun onAnimationEnd(animation: Animator) {
					bindTitle(binding, item!!)
				}

				override fun onAnimationCancel(animation: Animator) {
				}

				override fun onAnimationRepeat(animation: Animator) {
				}
			})
			val animatorSet = AnimatorSet()
			// The set applies this duration to each child animator, so each half takes 100 ms and
			// the whole flip about 200 ms.
			animatorSet.duration = 100
			animatorSet.playSequentially(animator1, animator2)
			animatorSet.start()
			// The earlier click listener captured the old item, so it is replaced.
			bindItemClick(binding, item!!)
		} else {
			super.onBindViewHolder(holder, position, payloads)
		}
	}

	private fun loadTravelImage(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel?) {
        val context = binding.root.context
        // Stops a late result for the previous item from landing in the reused row; the second
        // clear also stops a fallback load that onLoadFailed started straight into the image view.
        imageTargets[binding.root]?.let { Glide.with(context).clear(it) }
        Glide.with(context).clear(binding.travelActionImageView)
        // Without a vector icon URL the load fails, so the target falls back to the item's icon.
        val requestBuilder = Glide
            .with(context)
            .`as`(
                Drawable::class.java
            )
        val vectorIconUrl = item?.vectorIconUrl ?: "invalidUrl"
        val glideRequest = glideUtils.buildRequest(vectorIconUrl)
        imageTargets[binding.root] = requestBuilder
            .load(glideRequest)
            .into(
                TravelImageTarget(binding, item)
            )
	}
	
   /**
    * On success it draws the vector icon with software layering and the travel action tint; on
    * failure it resets the layer type and loads the item's plain icon directly into the image
    * view.
    */
   inner class TravelImageTarget(private val binding: SearchHistoryItemBinding, private val item: SearchHistoryDisplayModel?) :
        CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            binding.travelActionImageView.setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null
            )
            binding.travelActionImageView.setImageDrawable(resource)
            binding.travelActionImageView.setTintColorRes(
                R.color.travelActionTint
            )
        }

        /**
         * Nothing is removed here, so the image view keeps its current drawable until the next
         * load replaces it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            binding.travelActionImageView.setLayerType(
                View.LAYER_TYPE_NONE,
                null
            )
            Glide
                .with(binding.root.context)
                .load(
            	    glideUtils.buildRequest(item?.icon ?: "invalidUrl")
                )
                .into(binding.travelActionImageView)
        }
    }

	@SuppressLint("DiscouragedPrivateApi", "InflateParams")
	private fun bindMenu(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel) {
		binding.menuButton.setOnClickListener { view ->
			showPopupMenu(binding, item, view)
		}
	}

	private fun showPopupMenu(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel, view: View) {
		val popupView = LayoutInflater.from(binding.menuButton.context).inflate(R.layout.search_history_popup, null)

		// Focusable, so the popup takes input focus while it is shown.
		val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

		popupWindow.elevation = 16f

		val tsButton = popupView.findViewById<TsButton>(R.id.deleteButton)
		tsButton.setOnClickListener { deleteView ->
			onDeleteClicked(popupWindow, item, deleteView)
		}

		popupWindow.showAsDropDown(binding.menuButton)
	}

	/**
	 * Closes the popup before the delete callback receives the item captured when the menu was
	 * bound.
	 */
	private fun onDeleteClicked(popupWindow: PopupWindow, item: SearchHistoryDisplayModel, view: View) {
		popupWindow.dismiss()
		onDeleteItemClicked(item)
	}

	private fun bindItemClick(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel) {
		binding.root.setOnClickListener { view ->
            onItemClick(item, view)
        }
	}

	private fun onItemClick(item: SearchHistoryDisplayModel, view: View) {
		onTravelActionSelected(item)
	}

	private fun bindTitle(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel) {
		// A null title clears the view, so no earlier text stays on a reused row.
		item.displayTitle?.run {
			binding.title.setText(this)
		} ?: binding.title.setText("")
	}

	private fun bindVias(binding: SearchHistoryItemBinding, item: SearchHistoryDisplayModel) {
		// An empty via list yields null, which hides the line; otherwise the via names go to
		// ViaFormatter with the two label texts.
		val viaText = if (item.customerVias.isNotEmpty()) {
			val names = item.customerVias.map { it.name }
			ViaFormatter.format(names, labels["infoCards.via"], labels["routes.and"], false)
		} else {
			null
		}

		binding.viaText.isVisible = viaText != null
		// The text is reset even when hidden, so a reused row keeps no earlier via names.
		binding.viaText.text = viaText ?: ""
	}
}
