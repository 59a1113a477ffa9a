/*
 * Gives typed access to the views of a screen whose root is a NestedScrollView: images, buttons,
 * texts, plain divider views, two guidelines, a constraint group and a SightValidationView. bind
 * is the only entry point; it takes an already inflated root, finds each view by id in a fixed
 * sequence and either passes all of them to the private constructor or throws for the first one
 * not found. The resulting fields are final and never reassigned, and getRoot returns the scroll
 * view that was passed in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.SightValidationView;
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsImageView;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * There is no inflate method, so callers inflate the layout themselves and pass its root to bind.
 */
public final class SightValidationScreenBinding implements ViewBinding {
	/**
	 * Typed NestedScrollView to match the cast in bind; every child found by bind sits below it.
	 */
	@NonNull
	private final NestedScrollView rootView;

	@NonNull
	public final TsImageView imageView;

	@NonNull
	public final TsImageView secondImageView;

	@NonNull
	public final SightValidationView sightValidationView;

	@NonNull
	public final TsButton firstButton;

	/**
	 * Holds the view with id sightSecondButton; this is the one field whose name does not match
	 * its id.
	 */
	@NonNull
	public final TsButton vcButton;

	@NonNull
	public final TsButton thirdButton;

	@NonNull
	public final TsButton fourthButton;

	@NonNull
	public final TsButton fifthButton;

	/**
	 * Typed only as View, as are the five dividers below, so the binding offers nothing beyond the
	 * base View API for them.
	 */
	@NonNull
	public final View separatorView;

	@NonNull
	public final View dividerTwo;

	@NonNull
	public final View dividerThree;

	@NonNull
	public final View dividerFour;

	@NonNull
	public final View dividerFive;

	@NonNull
	public final View dividerSix;

	/**
	 * A ConstraintLayout Group: setting its visibility also applies to the views it references in
	 * the layout, which this binding does not list.
	 */
	@NonNull
	public final Group group;

	/**
	 * Guidelines carry ids even though they are not drawn, and bind requires them to be present
	 * like any other view.
	 */
	@NonNull
	public final Guideline firstGuideline;

	@NonNull
	public final Guideline secondGuideline;

	@NonNull
	public final TsTextView firstText;

	@NonNull
	public final TsTextView secondText;

	@NonNull
	public final TsTextView thirdText;

	@NonNull
	public final TsTextView fourthText;

	@NonNull
	public final TsTextView fifthText;

	@NonNull
	public final TsTextView sixthText;

	@NonNull
	public final TsTextView seventhText;

	@NonNull
	public final TsTextView eighthText;

	@NonNull
	public final TsButton sixthButton;

	@NonNull
	public final TsButton seventhButton;

	@NonNull
	public final TsButton eighthButton;

	@NonNull
	public final TsButton ninthButton;

	/**
	 * Private, and its parameter order matches bind's lookup order, from imageView to ninthButton,
	 * not the field declaration order.
	 */
	private SightValidationScreenBinding(@NonNull NestedScrollView rootView,
			@NonNull TsImageView imageView, @NonNull TsButton firstButton,
			@NonNull View separatorView, @NonNull TsButton vcButton,
			@NonNull TsTextView firstText, @NonNull TsTextView secondText,
			@NonNull TsButton thirdButton, @NonNull View dividerTwo, @NonNull View dividerThree,
			@NonNull View dividerFour, @NonNull View dividerFive, @NonNull View dividerSix,
			@NonNull TsTextView thirdText, @NonNull Guideline firstGuideline,
			@NonNull Guideline secondGuideline, @NonNull TsTextView fourthText,
			@NonNull TsButton fourthButton, @NonNull TsButton fifthButton,
			@NonNull TsTextView fifthText, @NonNull TsButton sixthButton,
			@NonNull TsButton seventhButton, @NonNull SightValidationView sightValidationView,
			@NonNull TsImageView secondImageView, @NonNull TsButton eighthButton,
			@NonNull TsTextView sixthText, @NonNull Group group, @NonNull TsTextView seventhText,
			@NonNull TsTextView eighthText, @NonNull TsButton ninthButton) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.firstButton = firstButton;
		this.separatorView = separatorView;
		this.vcButton = vcButton;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdButton = thirdButton;
		this.dividerTwo = dividerTwo;
		this.dividerThree = dividerThree;
		this.dividerFour = dividerFour;
		this.dividerFive = dividerFive;
		this.dividerSix = dividerSix;
		this.thirdText = thirdText;
		this.firstGuideline = firstGuideline;
		this.secondGuideline = secondGuideline;
		this.fourthText = fourthText;
		this.fourthButton = fourthButton;
		this.fifthButton = fifthButton;
		this.fifthText = fifthText;
		this.sixthButton = sixthButton;
		this.seventhButton = seventhButton;
		this.sightValidationView = sightValidationView;
		this.secondImageView = secondImageView;
		this.eighthButton = eighthButton;
		this.sixthText = sixthText;
		this.group = group;
		this.seventhText = seventhText;
		this.eighthText = eighthText;
		this.ninthButton = ninthButton;
	}

	/**
	 * Example: if sightGroup is absent, every lookup before it succeeds, the Group lookup returns
	 * null and the exception message ends in the resource name of R.id.sightGroup; seventhText,
	 * eighthText and ninthButton are never looked up.
	 */
	@NonNull
	public static SightValidationScreenBinding bind(@NonNull View rootView) {
		// Kept outside the labeled block so the id of the failed lookup survives the break.
		int id;
		missingId: {
			id = R.id.sightImageView;
			// Returns null when no view under rootView has the id; a view with that id but of a
			// class other than TsImageView fails with ClassCastException here instead.
			final TsImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}

			id = R.id.sightFirstButton;
			final TsButton firstButton = ViewBindings.findChildViewById(rootView, id);
			if (firstButton == null) {
				break missingId;
			}

			id = R.id.sightSeparatorView;
			final View separatorView = ViewBindings.findChildViewById(rootView, id);
			if (separatorView == null) {
				break missingId;
			}

			id = R.id.sightSecondButton;
			final TsButton vcButton = ViewBindings.findChildViewById(rootView, id);
			if (vcButton == null) {
				break missingId;
			}

			id = R.id.sightFirstText;
			final TsTextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = R.id.sightSecondText;
			final TsTextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = R.id.sightThirdButton;
			final TsButton thirdButton = ViewBindings.findChildViewById(rootView, id);
			if (thirdButton == null) {
				break missingId;
			}

			id = R.id.sightDividerTwo;
			final View dividerTwo = ViewBindings.findChildViewById(rootView, id);
			if (dividerTwo == null) {
				break missingId;
			}

			id = R.id.sightDividerThree;
			final View dividerThree = ViewBindings.findChildViewById(rootView, id);
			if (dividerThree == null) {
				break missingId;
			}

			id = R.id.sightDividerFour;
			final View dividerFour = ViewBindings.findChildViewById(rootView, id);
			if (dividerFour == null) {
				break missingId;
			}

			id = R.id.sightDividerFive;
			final View dividerFive = ViewBindings.findChildViewById(rootView, id);
			if (dividerFive == null) {
				break missingId;
			}

			id = R.id.sightDividerSix;
			final View dividerSix = ViewBindings.findChildViewById(rootView, id);
			if (dividerSix == null) {
				break missingId;
			}

			id = R.id.sightThirdText;
			final TsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			id = R.id.sightFirstGuideline;
			final Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
			if (firstGuideline == null) {
				break missingId;
			}

			id = R.id.sightSecondGuideline;
			final Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
			if (secondGuideline == null) {
				break missingId;
			}

			id = R.id.sightFourthText;
			final TsTextView fourthText = ViewBindings.findChildViewById(rootView, id);
			if (fourthText == null) {
				break missingId;
			}

			id = R.id.sightFourthButton;
			final TsButton fourthButton = ViewBindings.findChildViewById(rootView, id);
			if (fourthButton == null) {
				break missingId;
			}

			id = R.id.sightFifthButton;
			final TsButton fifthButton = ViewBindings.findChildViewById(rootView, id);
			if (fifthButton == null) {
				break missingId;
			}

			id = R.id.sightFifthText;
			final TsTextView fifthText = ViewBindings.findChildViewById(rootView, id);
			if (fifthText == null) {
				break missingId;
			}

			id = R.id.sightSixthButton;
			final TsButton sixthButton = ViewBindings.findChildViewById(rootView, id);
			if (sixthButton == null) {
				break missingId;
			}

			id = R.id.sightSeventhButton;
			final TsButton seventhButton = ViewBindings.findChildViewById(rootView, id);
			if (seventhButton == null) {
				break missingId;
			}

			id = R.id.sightValidationView;
			final SightValidationView sightValidationView = ViewBindings.findChildViewById(rootView, id);
			if (sightValidationView == null) {
				break missingId;
			}

			id = R.id.sightSecondImageView;
			final TsImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
			if (secondImageView == null) {
				break missingId;
			}

			id = R.id.sightEighthButton;
			final TsButton eighthButton = ViewBindings.findChildViewById(rootView, id);
			if (eighthButton == null) {
				break missingId;
			}

			id = R.id.sightSixthText;
			final TsTextView sixthText = ViewBindings.findChildViewById(rootView, id);
			if (sixthText == null) {
				break missingId;
			}

			id = R.id.sightGroup;
			// Looked up like a normal child, so a layout without the Group makes bind throw even
			// if every view it referenced is still there.
			final Group group = ViewBindings.findChildViewById(rootView, id);
			if (group == null) {
				break missingId;
			}

			id = R.id.sightSeventhText;
			final TsTextView seventhText = ViewBindings.findChildViewById(rootView, id);
			if (seventhText == null) {
				break missingId;
			}

			id = R.id.sightEighthText;
			final TsTextView eighthText = ViewBindings.findChildViewById(rootView, id);
			if (eighthText == null) {
				break missingId;
			}

			id = R.id.sightNinthButton;
			final TsButton ninthButton = ViewBindings.findChildViewById(rootView, id);
			if (ninthButton == null) {
				break missingId;
			}

			// Fails with ClassCastException if the inflated root is not a NestedScrollView, even
			// after all children were found.
			return new SightValidationScreenBinding((NestedScrollView) rootView, imageView, firstButton,
					separatorView, vcButton, firstText, secondText, thirdButton, dividerTwo,
					dividerThree, dividerFour, dividerFive, dividerSix, thirdText, firstGuideline,
					secondGuideline, fourthText, fourthButton, fifthButton, fifthText, sixthButton,
					seventhButton, sightValidationView, secondImageView, eighthButton, sixthText, group,
					seventhText, eighthText, ninthButton);
		}
		// Only reached through a break, so id here is always the id whose lookup returned null.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Returns the root passed to bind, typed as NestedScrollView.
	 */
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}
}
