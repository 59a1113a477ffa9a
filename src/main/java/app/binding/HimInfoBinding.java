/*
 * Binds a layout whose root is a LinearLayout holding a ConnectionView and an InfoCardHimView.
 * inflate builds R.layout.him_info and hands the root to bind, which finds both children by id,
 * throws if either is missing and otherwise builds the binding exposed through its two fields and
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.ConnectionView;
import at.talrerix.ts.views.custom.himinfo.InfoCardHimView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HimInfoBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ConnectionView connectionView;

	@NonNull
	public final InfoCardHimView himInfoCard;

	private HimInfoBinding(@NonNull LinearLayout rootView, @NonNull ConnectionView connectionView,
			@NonNull InfoCardHimView himInfoCard) {
		this.rootView = rootView;
		this.connectionView = connectionView;
		this.himInfoCard = himInfoCard;
	}

	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static HimInfoBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null parent, so the inflated root gets no layout parameters from any parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HimInfoBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is always told not to attach, so parent only supplies layout parameters;
		// attaching is done by the explicit addView, which needs a non-null parent whenever
		// attachToParent is true.
		final View root = inflater.inflate(R.layout.him_info, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HimInfoBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// This is the same ResourceIds constant TorreNorBinding uses for its
			// ConnectionView.
			id = R.id.connectionView;
			final ConnectionView connectionView = ViewBindings.findChildViewById(rootView, id);
			if (connectionView == null) {
				break missingId;
			}

			id = R.id.himInfoCard;
			final InfoCardHimView himInfoCard = ViewBindings.findChildViewById(rootView, id);
			if (himInfoCard == null) {
				break missingId;
			}

			return new HimInfoBinding((LinearLayout) rootView, connectionView, himInfoCard);
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
