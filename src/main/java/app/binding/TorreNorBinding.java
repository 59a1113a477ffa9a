/*
 * Binds a layout whose root is a ConstraintLayout holding a ConnectionView, an
 * InfoCardTorreNorView, three guidelines and two text views. Either inflate method builds
 * R.layout.torre_nor and passes the root to bind; bind finds each child by id, throws naming the
 * first missing one, and otherwise builds the binding exposed through its fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.ConnectionView;
import at.talrerix.ts.views.custom.InfoCardTorreNorView;
import at.talrerix.ts.views.custom.TsTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TorreNorBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConnectionView connectionView;

	/**
	 * The three guideline fields and the two text fields are filled from travel-prefixed ids, for
	 * example startGuideline from travelStartGuideline, so their names do not match their ids.
	 */
	@NonNull
	public final Guideline startGuideline;

	@NonNull
	public final Guideline middleGuideline;

	@NonNull
	public final Guideline endGuideline;

	@NonNull
	public final InfoCardTorreNorView torreNorCard;

	@NonNull
	public final TsTextView firstText;

	@NonNull
	public final TsTextView secondText;

	private TorreNorBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConnectionView connectionView, @NonNull Guideline startGuideline,
			@NonNull Guideline middleGuideline, @NonNull Guideline endGuideline,
			@NonNull InfoCardTorreNorView torreNorCard,
			@NonNull TsTextView firstText, @NonNull TsTextView secondText) {
		this.rootView = rootView;
		this.connectionView = connectionView;
		this.startGuideline = startGuideline;
		this.middleGuideline = middleGuideline;
		this.endGuideline = endGuideline;
		this.torreNorCard = torreNorCard;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static TorreNorBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses a null parent and no attaching, so the root is not given layout parameters from any
		// parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static TorreNorBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches; attaching is done only by the addView below, which needs
		// parent to be non-null when attachToParent is true.
		final View root = inflater.inflate(R.layout.torre_nor, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView, so if a view is missing the exception comes after the root has
		// already been added to parent.
		return bind(root);
	}

	@NonNull
	public static TorreNorBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The lookup order, ConnectionView first and secondText last, decides which id the
			// exception names when several are missing.
			id = R.id.connectionView;
			final ConnectionView connectionView = ViewBindings.findChildViewById(rootView, id);
			if (connectionView == null) {
				break missingId;
			}

			id = R.id.travelStartGuideline;
			final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
			if (startGuideline == null) {
				break missingId;
			}

			id = R.id.travelMiddleGuideline;
			final Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
			if (middleGuideline == null) {
				break missingId;
			}

			id = R.id.travelEndGuideline;
			final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
			if (endGuideline == null) {
				break missingId;
			}

			id = R.id.torreNorCard;
			final InfoCardTorreNorView torreNorCard = ViewBindings.findChildViewById(rootView, id);
			if (torreNorCard == null) {
				break missingId;
			}

			id = R.id.travelFirstText;
			final TsTextView firstText = ViewBindings.findChildViewById(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = R.id.travelSecondText;
			final TsTextView secondText = ViewBindings.findChildViewById(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout or this cast throws ClassCastException.
			return new TorreNorBinding((ConstraintLayout) rootView, connectionView,
					startGuideline, middleGuideline, endGuideline, torreNorCard, firstText,
					secondText);
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
