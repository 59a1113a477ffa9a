/*
 * Shows one discount card as a page, using a view model that belongs to the parent fragment and is
 * shared by all pages. The card id comes from the argument bundle. onViewCreated binds the layout
 * and then observes two sources: the card LiveData for that id and the view model's timer. Each
 * card emission updates the title, then the image, then the details. Each timer emission only
 * refreshes the time on the validation view. The retry button on the error layout asks the view
 * model to fetch the cards again.
 */
package at.talrerix.ts.features.discountCards

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import at.talrerix.ts.R
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import app.binding.SightValidationScreenBinding2
import app.datetime.DateTimePattern
import java.io.File
import java.time.LocalDate

class DiscountCardFragment2 : BaseFragment(R.layout.fragment_discount_card) {

    /**
     * The owner producer makes the parent fragment own this view model, so this fragment must be
     * hosted as a child fragment, or requireParentFragment throws IllegalStateException.
     */
    private val viewModel: DiscountCardsViewModel by viewModels(
        { requireParentFragment() },
        null
    )

    private lateinit var binding: SightValidationScreenBinding2

    companion object {
        /**
         * A null id leaves the key out of the bundle, and getInt then reads 0 for it, not null.
         */
        fun newInstance(kkmsCardId: Int?): DiscountCardFragment2 {
            val fragment = DiscountCardFragment2()
            val bundle = Bundle()
            kkmsCardId?.let {
                bundle.putInt("kkmsCardId", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SightValidationScreenBinding2.bind(view)

        binding.errorLayout.setRetryListener(::onRetryClicked)

        // Observing through viewLifecycleOwner stops updates when the view is destroyed, so the
        // lateinit binding is never touched after that.
        viewModel.observeDiscountCardByKkmsId(arguments?.getInt("kkmsCardId")).observe(viewLifecycleOwner, ::onCardLoaded)
        observeViewModel()
    }

    /**
     * A null date gives null, so the caller leaves the header text as it was.
     */
    private fun formatDate(date: LocalDate?): String? = date?.format(DateTimePattern.dd_MM_yyyy.formatter)

    private fun observeViewModel() {
        viewModel.timerElapsed.observe(viewLifecycleOwner, ::onValidationStateChanged)
    }

    private fun onValidationStateChanged(validationState: Boolean) {
        binding.validationView.refreshTime()
    }

    private fun onRetryClicked(view: View) {
        viewModel.fetchDiscountCards()
    }

    private fun onCardLoaded(discountCard: DiscountCardDisplayModel?) {
        updateTitle(discountCard)
        updateImage(discountCard)
        updateDetails(discountCard)
    }

    private fun updateImage(discountCard: DiscountCardDisplayModel?) {
        // There are four cases. No path and a failed call shows the error. No path and no failure
        // shows the progress bar. A path hides both. A null card also hides both, because null ==
        // true and null == false are both false.
        val isError = discountCard?.imagePath == null && discountCard?.isFailedImageCall == true
        binding.errorLayout.isVisible = isError

        val isLoading = discountCard?.imagePath == null && discountCard?.isFailedImageCall == false
        binding.progressBar.isVisible = isLoading

        val imagePath = discountCard?.imagePath?.let(::File)
        if (imagePath != null) {
            binding.headerImage.visibility = View.VISIBLE
            // The signature is the file's last-modified time, so Glide reloads when the file at
            // the same path is rewritten instead of reusing its cached image.
            Glide.with(this)
                .load(imagePath)
                .signature(ObjectKey(imagePath.lastModified()))
                .into(binding.headerImage)
        }
        else {
            // INVISIBLE rather than GONE keeps the header's space in the layout while loading or
            // on error.
            binding.headerImage.visibility = View.INVISIBLE
        }
    }

    private fun updateDetails(discountCard: DiscountCardDisplayModel?) {
        // A null card leaves every field with its earlier text.
        if (discountCard == null)
            return

        binding.labelOne.text = discountCard.name
        // Each let only writes when the value is non-null, so a missing value keeps the text
        // already shown.
        discountCard.getPersonDisplayName()?.let(binding.valueText::setText)

        formatDate(discountCard.person?.birthDate)?.let(binding.headerText::setText)

        val validFrom = discountCard.formattedValidFrom
        val validTo = discountCard.formattedValidTo

        // If either date is missing, the footer keeps its earlier text. With a 10-character start
        // date, the prefix is 13 characters long, so the bold span runs from index 13 to the end.
        if (validFrom != null && validTo != null) {
            val prefix = "$validFrom - "
            val spaceSeparatedDates = prefix + validTo
            // Only the end date is shown in bold
            val styledDates = SpannableString(spaceSeparatedDates)
            styledDates.setSpan(StyleSpan(Typeface.BOLD), prefix.length, spaceSeparatedDates.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.footerText.text = styledDates
        }

        discountCard.getFormattedCardNumber()?.let { binding.labelThree.text = it }
    }

    private fun updateTitle(discountCard: DiscountCardDisplayModel?) {
        // A null card blanks the title, but the subtitle is only set when a person name exists.
        binding.validationView.setTitle(discountCard?.name ?: "")
        discountCard?.getPersonName()?.let(binding.validationView::setSubtitle)
    }

}
