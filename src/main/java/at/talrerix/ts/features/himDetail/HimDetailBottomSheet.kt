/*
 * Shows a bottom sheet listing HIM info entries, which arrive as a JSON string navigation
 * argument. onViewCreated forces the sheet fully expanded and decodes the JSON into
 * HimInfoDetails. bindHeader then sets the route header and the close button, and populateHimInfo
 * inflates one row per entry into the content layout. itemBinding is replaced on each pass of the
 * loop, so afterwards it refers only to the last row.
 */
package at.talrerix.ts.features.himDetail

import common.ExternalLinkOpener
import at.talrerix.ts.views.custom.himinfo.HimInfoDetails
import at.talrerix.ts.views.custom.himinfo.getCategoryIcon
import at.talrerix.ts.data.models.himinfo.HimInfo
import labels.Labels
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.HimDetailBinding
import app.binding.ItemTextBinding
import app.core.GsonHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject

class HimDetailBottomSheet: HiltHimDetailBottomSheet() {
    private val navArgs by navArgs<HimDetailBottomSheetArgs>()

    private lateinit var binding: HimDetailBinding
    private lateinit var itemBinding: ItemTextBinding

    @Inject
    lateinit var labels: Labels
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HimDetailBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment's root view is expected to sit inside a parent that carries a
        // BottomSheetBehavior; BottomSheetBehavior.from throws if that parent has none.
        val bottomSheet = view.parent as View
        val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED

        // The !! turns a null decode result into a NullPointerException, while a null argument
        // skips both bindHeader and populateHimInfo.
        navArgs.himDetail
            ?.let { jsonDetails -> GsonHolder.gson.fromJson(jsonDetails, HimInfoDetails::class.java)!! }
            ?.let { details ->
                bindHeader(details)
                populateHimInfo(details)
            }
    }

    private fun bindHeader(details: HimInfoDetails) {
        // The header is written only when both names are present, for example "A - B"; otherwise
        // the layout's text stays.
        if(details.fromName != null && details.toName != null) {
            val header = "${details.fromName} - ${details.toName}"
            binding.headerText.text = header
        }

        binding.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun populateHimInfo(himInfoDetails: HimInfoDetails) {
        val container = binding.himDetailsContentLayout
        val inflater = LayoutInflater.from(container.context)

        // A null list adds no rows. The index is kept only to decide the divider for each row.
        himInfoDetails.himInfoList?.forEachIndexed { index, info ->
            itemBinding = ItemTextBinding.inflate(inflater, null, false)

            itemBinding.iconImage.setImageDrawable(info.category?.getCategoryIcon(requireContext()))
            // SRC_IN paints the icon's shape in the fixed dark color and replaces the drawable's
            // own colors, but only for the UNCERTAIN_TIMETABLE category.
            if(info.category == HimInfo.Category.UNCERTAIN_TIMETABLE)
                itemBinding.iconImage.setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_IN)

            itemBinding.titleText.text = info.header

            val dateFrom = info.validFrom
            val dateTo = info.validTo

            // The caption is shown only when both dates exist, joined by their string forms as
            // "from - to".
            if(dateFrom != null && dateTo != null) {
                "$dateFrom - $dateTo".also { fromTo ->
                    itemBinding.captionText.text = fromTo
                    itemBinding.captionText.isVisible = true
                }
            }

            info.text?.also {
                itemBinding.subtitleText.text = it
            }

            // The link row shows a translated fixed label instead of the address, and tapping it
            // opens the address.
            info.externalLink?.also { externalUrl ->
                ExternalLinkOpener.styleAsLink(itemBinding.valueText, true)
                itemBinding.valueText.isVisible = true
                itemBinding.valueText.text = labels.translate("general.himDetail.screen.externalLink.text")
                itemBinding.valueText.setOnClickListener {
                    ExternalLinkOpener.openLink(requireContext(), externalUrl)
                }
            }

            // Every entry except the last one is followed by a divider
            itemBinding.divider.isVisible = index != himInfoDetails.himInfoList.lastIndex

            // Rows are appended in list order, so the screen shows them in the order of
            // himInfoList.
            container.addView(itemBinding.root)
        }
    }
}
