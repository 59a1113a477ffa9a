/*
 * Shows one discount card, chosen by an order part id from the fragment arguments, using a view
 * model shared with the parent fragment. onViewCreated binds the layout and then observes three
 * streams: the card (which draws image, title and delete button), a timer that refreshes the
 * validation view's time, and the delete state. A delete goes through a confirmation dialog to the
 * view model. While that response is Loading a loading dialog is shown; any other response
 * dismisses it and navigates up.
 */
package at.talrerix.ts.features.discountCards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import binding.DiscountCardBinding
import common.InfoDialog.InfoDialogBuilder
import common.InfoDialog.InfoDialogStyle
import common.LoadingDialogController
import errors.ErrorHandler
import labels.Labels
import app.tickets.AccessibilityChecker
import at.talrerix.ts.R
import at.talrerix.ts.features.base.BaseFragment
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.ui.discountCards.DiscountCardDisplayModel
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import javax.inject.Inject

class DiscountCardFragment : BaseFragment(R.layout.discount_card) {

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var viewModelFactory: ErrorHandler

    // Shared with the parent fragment
    private val viewModel: DiscountCardsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Kept so the dialog can be dismissed when the delete finishes or the view is destroyed; each
     * Loading response creates a new dialog and replaces this reference.
     */
    private var loadingDialog: LoadingDialogController? = null

    private lateinit var binding: DiscountCardBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DiscountCardBinding.bind(view)
        // Without arguments, or when newInstance got a null id, a null id is passed to the view
        // model.
        viewModel.observeDiscountCardByOrderPartId(arguments?.getString(ARG_ORDER_PART_ID)).observe(viewLifecycleOwner) { card -> onCardLoaded(card) }
        observeRefreshState()
        binding.errorLayoutView.setRetryListener { this@DiscountCardFragment.onRetryClicked(it) }
        viewModel.deleteState.observe(viewLifecycleOwner) { this@DiscountCardFragment.onResponseChanged(it) }
    }

    private fun observeRefreshState() {
        viewModel.timerElapsed.observe(viewLifecycleOwner, {
            onRefreshStateChanged(it)
        })
    }

    /**
     * Runs on every timer emission; the emitted value is not used.
     */
    private fun onRefreshStateChanged(refreshing: Boolean) {
        binding.sightValidationView.refreshTime()
    }

    /**
     * Every emission redraws all three parts, including a null model, which gives an empty title
     * and hides the delete button.
     */
    private fun onCardLoaded(model: DiscountCardDisplayModel?) {
        showCardImage(model)
        showTitle(model)
        showDeleteButton(model)
    }

    private fun onRetryClicked(view: View) {
        viewModel.fetchDiscountCards()
    }

    private fun onResponseChanged(response: Response<Unit>) {
        when (response) {
            is Response.Loading -> {
                val dialog = LoadingDialogController(requireContext()).also { loadingDialog = it }
                dialog.show()
            }

            else -> {
                this.loadingDialog?.dismiss()
                findNavController().navigateUp()
                AccessibilityChecker.check(requireContext())
            }
        }
    }

    private fun showTitle(discountCard: DiscountCardDisplayModel?) {
        // When the person name is null, setSubtitle is not called and the subtitle is left
        // unchanged.
        binding.sightValidationView.setTitle(discountCard?.name ?: "")
        discountCard?.getPersonName()?.let { binding.sightValidationView.setSubtitle(it) }
    }

    private fun showDeleteButton(model: DiscountCardDisplayModel?) {
        // Only cards whose isUserAdded is true can be deleted; a null model hides the button.
        binding.deleteButton.visibility = if (model?.isUserAdded == true) View.VISIBLE else View.GONE
        // The listener is set again on each emission, so it deletes the model from the latest
        // emission.
        binding.deleteButton.setOnClickListener { view -> showDeleteConfirmation(model = model, view = view) }
    }

    private fun showDeleteConfirmation(model: DiscountCardDisplayModel?, view: android.view.View?) {
        val dialog = InfoDialogBuilder(
            context = requireContext(),
            style = InfoDialogStyle.INFO,
            messageTitle = labels.get("digitaldc.ktoe.dialog.title"),
            messageMain = labels.get("digitaldc.ktoe.dialog.text"),
            messagePrimaryAction = labels.get("digitaldc.ktoe.dialog.removeButton"),
            messageSecondaryAction = labels.get("general.cancelButton"),
            onPrimaryAction = { this@DiscountCardFragment.deleteCard(model) }
        )
        dialog.show()
    }

    private fun deleteCard(model: DiscountCardDisplayModel?) {
        // A null model or id sends an empty string.
        viewModel.deleteDiscountCard(model?.orderPartId ?: "")
    }

    private fun showCardImage(model: DiscountCardDisplayModel?) {
        // With no path and isFailedImageCall false the spinner shows. For a null model,
        // isFailedImageCall reads as null, so the spinner and the error view both stay hidden.
        binding.progressBar.visibility = if (model?.imagePath == null && model?.isFailedImageCall == false) View.VISIBLE else View.GONE
        // The error view is shown only when there is no image and loading it failed
        binding.errorLayoutView.visibility = if (model?.imagePath != null || model?.isFailedImageCall != true) View.GONE else View.VISIBLE

        model?.imagePath?.let {
            val imageFile = File(it)
            // Keying the cache on the file's modification time makes Glide reload a file rewritten
            // at the same path.
            Glide.with(this).load(imageFile).signature(ObjectKey(imageFile.lastModified())).into(binding.cardImage)
            model.text2speech?.takeIf { it.isNotEmpty() }?.let { binding.cardImage.contentDescription = it }
        }
    }

    override fun onDestroyView() {
        // Dismisses a dialog still open from a pending delete before the view goes away.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ORDER_PART_ID = "order_part_id"

        /**
         * A null id leaves the bundle empty.
         */
        fun newInstance(orderPartId: String?) = DiscountCardFragment().apply {
            arguments = Bundle().apply {
                orderPartId?.let { putString(ARG_ORDER_PART_ID, it) }
            }
        }
    }
}
