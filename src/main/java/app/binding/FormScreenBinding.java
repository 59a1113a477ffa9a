/*
 * Holds typed references to the child views of a form screen whose root is a ConstraintLayout, so
 * callers reach each button, text, input layout, switch, check box, toolbar and auto-complete
 * field through a final field instead of repeated id lookups. The only way to get an instance is
 * bind, which takes an already inflated root, finds each view by its R.id constant in a fixed
 * order and stops at the first one it cannot find. When all are present it passes them to the
 * private constructor, which stores them, and getRoot hands back the root. No other state exists
 * beyond these fields, which never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsCheckBox;
import at.talrerix.ts.views.custom.TsTextInputLayout;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that works with any binding can still reach the screen's root
 * through getRoot; there is no inflate method here, so the layout must already be inflated before
 * bind is called.
 */
public final class FormScreenBinding implements ViewBinding {
	/**
	 * Kept private and typed as ConstraintLayout because bind casts the passed root to that class;
	 * getRoot is the only way to read it.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TsToolbar toolbar;

	@NonNull
	public final TsTextInputLayout firstInputLayout;

	@NonNull
	public final TsTextInputLayout secondInputLayout;

	@NonNull
	public final TsTextInputLayout thirdInputLayout;

	@NonNull
	public final TsTextInputLayout fourthInputLayout;

	@NonNull
	public final TsTextInputLayout fifthInputLayout;

	/**
	 * A platform AutoCompleteTextView found by its own id right after optionLayout; bind relies on
	 * nothing about where it sits in the view tree.
	 */
	@NonNull
	public final AutoCompleteTextView autoCompleteField;

	@NonNull
	public final SwitchMaterial secondToggleSwitch;

	@NonNull
	public final TsCheckBox checkBox;

	/**
	 * Typed as the Material TextInputLayout rather than the TsTextInputLayout used for the five
	 * numbered input layouts, so only the Material API is available through this field.
	 */
	@NonNull
	public final TextInputLayout optionLayout;

	@NonNull
	public final Button primaryButton;

	@NonNull
	public final Button secondaryButton;

	@NonNull
	public final Button tertiaryButton;

	@NonNull
	public final Button actionButton;

	@NonNull
	public final Button fourthButton;

	@NonNull
	public final Button fifthButton;

	@NonNull
	public final Button sixthButton;

	@NonNull
	public final Button seventhButton;

	@NonNull
	public final Button eighthButton;

	@NonNull
	public final Button ninthButton;

	@NonNull
	public final Button tenthButton;

	@NonNull
	public final Button eleventhButton;

	@NonNull
	public final Button twelfthButton;

	@NonNull
	public final Button thirteenthButton;

	@NonNull
	public final Button fourteenthButton;

	@NonNull
	public final Button fifteenthButton;

	@NonNull
	public final Button sixteenthButton;

	@NonNull
	public final Button seventeenthButton;

	@NonNull
	public final TsTextView titleText;

	@NonNull
	public final TsTextView firstLabelText;

	@NonNull
	public final TsTextView firstDetailText;

	@NonNull
	public final TsTextView secondDetailText;

	@NonNull
	public final TsTextView thirdDetailText;

	@NonNull
	public final TsTextView fourthDetailText;

	@NonNull
	public final TsTextView fifthText;

	@NonNull
	public final TsTextView sixthText;

	@NonNull
	public final SwitchMaterial toggleSwitch;

	/**
	 * Private, so bind is the only path that creates a binding; the parameters follow the order in
	 * which bind looks the views up, not the field declaration order, so a new view must be added
	 * at the matching position both here and in the call in bind.
	 */
	private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
			@NonNull Button secondaryButton, @NonNull Button tertiaryButton,
			@NonNull TsTextView titleText, @NonNull TsTextInputLayout firstInputLayout,
			@NonNull TsTextView firstLabelText, @NonNull TsCheckBox checkBox,
			@NonNull Button actionButton, @NonNull TsTextInputLayout secondInputLayout,
			@NonNull TsTextView firstDetailText, @NonNull TsTextView secondDetailText,
			@NonNull Button fourthButton, @NonNull TsTextView thirdDetailText,
			@NonNull TsTextView fourthDetailText, @NonNull Button fifthButton,
			@NonNull Button sixthButton, @NonNull Button seventhButton,
			@NonNull TsTextView fifthText, @NonNull Button eighthButton, @NonNull Button ninthButton,
			@NonNull Button tenthButton, @NonNull SwitchMaterial toggleSwitch,
			@NonNull TsTextInputLayout thirdInputLayout, @NonNull TsTextInputLayout fourthInputLayout,
			@NonNull Button eleventhButton, @NonNull Button twelfthButton,
			@NonNull Button thirteenthButton, @NonNull TextInputLayout optionLayout,
			@NonNull AutoCompleteTextView autoCompleteField, @NonNull Button fourteenthButton,
			@NonNull Button fifteenthButton, @NonNull TsToolbar toolbar,
			@NonNull Button sixteenthButton, @NonNull SwitchMaterial secondToggleSwitch,
			@NonNull TsTextView sixthText, @NonNull Button seventeenthButton,
			@NonNull TsTextInputLayout fifthInputLayout) {
		// Plain assignments with no checks; the non-null guarantee comes entirely from bind having
		// rejected any missing view first.
		this.rootView = rootView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		this.titleText = titleText;
		this.firstInputLayout = firstInputLayout;
		this.firstLabelText = firstLabelText;
		this.checkBox = checkBox;
		this.actionButton = actionButton;
		this.secondInputLayout = secondInputLayout;
		this.firstDetailText = firstDetailText;
		this.secondDetailText = secondDetailText;
		this.fourthButton = fourthButton;
		this.thirdDetailText = thirdDetailText;
		this.fourthDetailText = fourthDetailText;
		this.fifthButton = fifthButton;
		this.sixthButton = sixthButton;
		this.seventhButton = seventhButton;
		this.fifthText = fifthText;
		this.eighthButton = eighthButton;
		this.ninthButton = ninthButton;
		this.tenthButton = tenthButton;
		this.toggleSwitch = toggleSwitch;
		this.thirdInputLayout = thirdInputLayout;
		this.fourthInputLayout = fourthInputLayout;
		this.eleventhButton = eleventhButton;
		this.twelfthButton = twelfthButton;
		this.thirteenthButton = thirteenthButton;
		this.optionLayout = optionLayout;
		this.autoCompleteField = autoCompleteField;
		this.fourteenthButton = fourteenthButton;
		this.fifteenthButton = fifteenthButton;
		this.toolbar = toolbar;
		this.sixteenthButton = sixteenthButton;
		this.secondToggleSwitch = secondToggleSwitch;
		this.sixthText = sixthText;
		this.seventeenthButton = seventeenthButton;
		this.fifthInputLayout = fifthInputLayout;
	}

	/**
	 * Resolves each view under rootView by id and builds the binding, or throws
	 * NullPointerException naming the first id that is absent. For example, if formCheckBox is
	 * missing, the six lookups before it succeed, the seventh returns null, the break leaves the
	 * block with id still set to R.id.formCheckBox, and the message ends in that id's resource
	 * name.
	 */
	@NonNull
	public static FormScreenBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so it still holds the last id tried after a break,
		// which is the id the error message reports.
		int id;
		// Each failed lookup breaks out of this block instead of returning; because the block ends
		// in a return, the code after it runs only when some view is missing.
		missingId: {
			id = R.id.formPrimaryButton;
			// ViewBindings.findChildViewById searches the views under rootView and returns null
			// when none carries the id; its generic return means a view with the right id but an
			// unrelated class fails with ClassCastException at this assignment rather than being
			// reported as missing.
			final Button primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = R.id.formSecondaryButton;
			final Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = R.id.formTertiaryButton;
			final Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
			if (tertiaryButton == null) {
				break missingId;
			}

			id = R.id.formTitleText;
			final TsTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.formFirstInputLayout;
			final TsTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (firstInputLayout == null) {
				break missingId;
			}

			id = R.id.formFirstLabelText;
			final TsTextView firstLabelText = ViewBindings.findChildViewById(rootView, id);
			if (firstLabelText == null) {
				break missingId;
			}

			id = R.id.formCheckBox;
			final TsCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
			if (checkBox == null) {
				break missingId;
			}

			id = R.id.formActionButton;
			final Button actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = R.id.formSecondInputLayout;
			final TsTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (secondInputLayout == null) {
				break missingId;
			}

			id = R.id.formFirstDetailText;
			final TsTextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
			if (firstDetailText == null) {
				break missingId;
			}

			id = R.id.formSecondDetailText;
			final TsTextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
			if (secondDetailText == null) {
				break missingId;
			}

			id = R.id.formFourthButton;
			final Button fourthButton = ViewBindings.findChildViewById(rootView, id);
			if (fourthButton == null) {
				break missingId;
			}

			id = R.id.formThirdDetailText;
			final TsTextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
			if (thirdDetailText == null) {
				break missingId;
			}

			id = R.id.formFourthDetailText;
			final TsTextView fourthDetailText = ViewBindings.findChildViewById(rootView, id);
			if (fourthDetailText == null) {
				break missingId;
			}

			id = R.id.formFifthButton;
			final Button fifthButton = ViewBindings.findChildViewById(rootView, id);
			if (fifthButton == null) {
				break missingId;
			}

			id = R.id.formSixthButton;
			final Button sixthButton = ViewBindings.findChildViewById(rootView, id);
			if (sixthButton == null) {
				break missingId;
			}

			id = R.id.formSeventhButton;
			final Button seventhButton = ViewBindings.findChildViewById(rootView, id);
			if (seventhButton == null) {
				break missingId;
			}

			id = R.id.formFifthText;
			final TsTextView fifthText = ViewBindings.findChildViewById(rootView, id);
			if (fifthText == null) {
				break missingId;
			}

			id = R.id.formEighthButton;
			final Button eighthButton = ViewBindings.findChildViewById(rootView, id);
			if (eighthButton == null) {
				break missingId;
			}

			id = R.id.formNinthButton;
			final Button ninthButton = ViewBindings.findChildViewById(rootView, id);
			if (ninthButton == null) {
				break missingId;
			}

			id = R.id.formTenthButton;
			final Button tenthButton = ViewBindings.findChildViewById(rootView, id);
			if (tenthButton == null) {
				break missingId;
			}

			id = R.id.formToggleSwitch;
			final SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
			if (toggleSwitch == null) {
				break missingId;
			}

			id = R.id.formThirdInputLayout;
			final TsTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (thirdInputLayout == null) {
				break missingId;
			}

			id = R.id.formFourthInputLayout;
			final TsTextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (fourthInputLayout == null) {
				break missingId;
			}

			id = R.id.formEleventhButton;
			final Button eleventhButton = ViewBindings.findChildViewById(rootView, id);
			if (eleventhButton == null) {
				break missingId;
			}

			id = R.id.formTwelfthButton;
			final Button twelfthButton = ViewBindings.findChildViewById(rootView, id);
			if (twelfthButton == null) {
				break missingId;
			}

			id = R.id.formThirteenthButton;
			final Button thirteenthButton = ViewBindings.findChildViewById(rootView, id);
			if (thirteenthButton == null) {
				break missingId;
			}

			id = R.id.formOptionLayout;
			final TextInputLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
			if (optionLayout == null) {
				break missingId;
			}

			id = R.id.formAutoCompleteField;
			final AutoCompleteTextView autoCompleteField = ViewBindings.findChildViewById(rootView, id);
			if (autoCompleteField == null) {
				break missingId;
			}

			id = R.id.formFourteenthButton;
			final Button fourteenthButton = ViewBindings.findChildViewById(rootView, id);
			if (fourteenthButton == null) {
				break missingId;
			}

			id = R.id.formFifteenthButton;
			final Button fifteenthButton = ViewBindings.findChildViewById(rootView, id);
			if (fifteenthButton == null) {
				break missingId;
			}

			id = R.id.formToolbar;
			final TsToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.formSixteenthButton;
			final Button sixteenthButton = ViewBindings.findChildViewById(rootView, id);
			if (sixteenthButton == null) {
				break missingId;
			}

			id = R.id.formSecondToggleSwitch;
			final SwitchMaterial secondToggleSwitch = ViewBindings.findChildViewById(rootView, id);
			if (secondToggleSwitch == null) {
				break missingId;
			}

			id = R.id.formSixthText;
			final TsTextView sixthText = ViewBindings.findChildViewById(rootView, id);
			if (sixthText == null) {
				break missingId;
			}

			id = R.id.formSeventeenthButton;
			final Button seventeenthButton = ViewBindings.findChildViewById(rootView, id);
			if (seventeenthButton == null) {
				break missingId;
			}

			// Last lookup; a new view's check belongs before the return below, so the return is
			// reached only when that view is found too.
			id = R.id.formFifthInputLayout;
			final TsTextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (fifthInputLayout == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a ConstraintLayout; any other root class fails
			// here with ClassCastException even after every child was found.
			return new FormScreenBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
					tertiaryButton, titleText, firstInputLayout, firstLabelText, checkBox, actionButton,
					secondInputLayout, firstDetailText, secondDetailText, fourthButton, thirdDetailText,
					fourthDetailText, fifthButton, sixthButton, seventhButton, fifthText, eighthButton,
					ninthButton, tenthButton, toggleSwitch, thirdInputLayout, fourthInputLayout,
					eleventhButton, twelfthButton, thirteenthButton, optionLayout, autoCompleteField,
					fourteenthButton, fifteenthButton, toolbar, sixteenthButton, secondToggleSwitch,
					sixthText, seventeenthButton, fifthInputLayout);
		}
		// Turns the numeric id into its full resource name, of the form package:type/entry, so the
		// message names the view instead of printing a raw integer.
		String resourceName = rootView.getResources().getResourceName(id);
		// Views found before the missing one go out of scope with the block's locals, so a failed
		// bind leaves no partial binding behind.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Returns the same root that was passed to bind, typed as ConstraintLayout, which satisfies
	 * ViewBinding's getRoot contract.
	 */
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
