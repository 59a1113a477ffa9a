/*
 * Collects a birth date, a card number and a postal code, and hands them to
 * AddKlimaticketViewModel. The submit button is enabled only while the form is valid. The view
 * model's response LiveData then drives a loading dialog, an error display or navigation to the
 * discount card screen. The binding must be assigned in onViewCreated before the listeners and the
 * observer run, and the dialog is dismissed when the view is destroyed.
 */
package at.talrerix.ts.features.klimaticket

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding.FormViewBinding
import app.core.GsonHolder
import common.LoadingDialogController
import errors.ErrorHandler
import at.talrerix.ts.R
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.features.discountCards.DiscountCardsFragmentDirections
import at.talrerix.ts.views.custom.CardNumberWatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AddKlimaticketFragment : HiltAddKlimaticketFragment(R.layout.fragment_add_klimaticket) {

    @Inject
    lateinit var errorHandler: ErrorHandler
    lateinit var binding: FormViewBinding
    private var loadingDialog: LoadingDialogController? = null

    private val viewModel: AddKlimaticketViewModel by viewModels()

    /**
     * Spaces are stripped before the length check and before submitting, so "1234 5678 9012 3456"
     * counts as 16 characters.
     */
    private val cleanCardNumber: String
        get() = binding.inputSecond.text.toString().replace(" ", "")

    private fun updateSubmitButton() {
        // Runs after every edit and needs all five conditions: exactly 16 characters once spaces
        // are removed, a non-blank birth date, a trimmed postal code of at least 3 characters, and
        // no error on either the card or the postal code layout.
        binding.submitButton.isEnabled =
            cleanCardNumber.length == 16
                    && binding.inputFirst.text.toString().isNotBlank()
                    && binding.inputThird.text.toString().trim().length >= 3
                    && binding.inputSecondLayout.error == null
                    && binding.inputThirdLayout.error == null
    }

    private fun setupListeners() {
        binding.inputSecond.addTextChangedListener(CardNumberWatcher(16))

        // The same check is attached to all three fields, so the button state follows whichever
        // field changed last.
        listOf(binding.inputSecond, binding.inputFirst, binding.inputThird).forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }
            })
        }

        // Done on the last field submits only when the button is enabled. Returning false leaves
        // the action to the keyboard's default handling.
        binding.inputThird.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) {
                submit()
                true
            } else {
                false
            }
        }
    }

    private fun submit() {
        // The arguments are reordered to match the view model's parameters: card number, postal
        // code, birth date.
        viewModel.requestKlimaticket(cleanCardNumber, binding.inputThird.text.toString(), binding.inputFirst.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is lateinit, so it has to be assigned here before setupListeners or
        // cleanCardNumber touch any view.
        binding = FormViewBinding.bind(view)

        setupListeners()

        binding.toolbar.setCloseButtonAction {
            findNavController().navigateUp()
        }

        binding.submitButton.setOnClickListener { submit() }

        // Prefills the stored birth date when one exists. setText fires the watcher, so the button
        // state is recomputed.
        viewModel.formattedBirthDate?.let { binding.inputFirst.setText(it) }

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, while binding
        // still points at the old views.
        viewModel.response.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Response.Failure -> {
                    loadingDialog?.dismiss()
                    errorHandler.showError(requireActivity(), response.throwable)
                }

                is Response.Loading -> {
                    loadingDialog = LoadingDialogController(context).also {
                        it.show()
                    }
                }

                is Response.Success -> {
                    loadingDialog?.dismiss()
                    // Leaves this form first, then opens the discount card screen. The returned
                    // orderPartId is passed both as a one-element JSON list and as a single value.
                    findNavController().navigateUp()
                    findNavController().navigate(
                        DiscountCardsFragmentDirections.discountCardsAction(
                            null,
                            GsonHolder.gson.toJson(listOf(response.value)),
                            0,
                            response.value,
                            false,
                            true
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view. Clearing the field stops a
        // later call from dismissing a stale dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    companion object
}
