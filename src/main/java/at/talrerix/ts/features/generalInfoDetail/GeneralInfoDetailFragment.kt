/*
 * Shows the detail sheet for one general info item, which arrives as a JSON string navigation
 * argument. onCreateView inflates the binding, and onViewCreated needs that binding when it
 * decodes the JSON with the shared Gson instance into a GeneralInfo and binds its title, message
 * and optional link. The close button pops the back stack.
 */
package at.talrerix.ts.features.generalInfoDetail

import common.ExternalLinkOpener
import at.talrerix.ts.data.models.GeneralInfo
import labels.Labels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.GeneralInfoDetailBinding
import app.core.GsonHolder
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class GeneralInfoDetailFragment : HiltGeneralInfoDetailBottomSheet() {
    private val navArgs by navArgs<GeneralInfoDetailFragmentArgs>()

    @Inject
    lateinit var labels: Labels
    private lateinit var binding: GeneralInfoDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GeneralInfoDetailBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is null, or Gson decodes it to null, nothing is bound and the layout
        // keeps its own texts. The anonymous TypeToken gives Gson the target type.
        navArgs.generalInfo
            ?.let { jsonInfo -> GsonHolder.gson.fromJson<GeneralInfo>(jsonInfo, object : TypeToken<GeneralInfo>() {}.type) }
            ?.let { generalInfo -> binding.bindInfo(generalInfo) }

        binding.closeButton.setOnClickListener { navigateBack() }
    }

    private fun navigateBack() = findNavController().popBackStack()

    /**
     * Title and message are written only when present, so a missing field leaves whatever text the
     * layout already holds.
     */
    private fun GeneralInfoDetailBinding.bindInfo(generalInfo: GeneralInfo) {
        generalInfo.infoTitle?.let {
            infoTitle.text = it.localizedText
        }

        generalInfo.infoMessage?.let {
            infoMessage.text = it.localizedText
        }

        // The link is only shown for a valid URL; without a label the default text is used
        generalInfo.infoLink
            ?.run {
                // The url object's localizedText is the address. A null url, a null text or a
                // failed check ends the chain with null, so externalLink is never made visible
                // here. A valid address is paired with the link label, or with the translated
                // default when there is no label.
                url
                    ?.run { localizedText?.takeIf { ExternalLinkOpener.isValidUrl(it) } }
                    ?.let { url ->
                        url to (label?.localizedText
                            ?: labels.translate("general.himDetail.screen.externalLink.text"))
                    }
            }
            ?.let { (url, link) ->
                externalLink.isVisible = true
                externalLink.text = link

                // requireContext is called when the user taps, so it uses the context the fragment
                // has at that moment.
                externalLink.setOnClickListener {
                    ExternalLinkOpener.openLink(requireContext(), url)
                }
                ExternalLinkOpener.styleAsLink(externalLink, true)
            }
    }

}
