/*
 * Binds the simple_card layout. inflate creates it and passes the root to bind, which finds the
 * date range, start time and end time texts by id and wraps them with the LinearLayout root in a
 * final holder. bind throws instead of returning a holder when any of the three is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;
import at.talrerix.ts.views.custom.TsTextView;

/** View binding of layout/simple_card.xml, in the form of the bindings in app/binding. */
public final class SimpleJourneyCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsTextView dateRangeText;

    @NonNull
    public final TsTextView startTimeText;

    @NonNull
    public final TsTextView endTimeText;

    private SimpleJourneyCardBinding(@NonNull LinearLayout rootView, @NonNull TsTextView dateRangeText, @NonNull TsTextView startTimeText, @NonNull TsTextView endTimeText) {
        this.rootView = rootView;
        this.dateRangeText = dateRangeText;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleJourneyCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleJourneyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. attachToRoot is false so the result is the
        // layout root, and addView attaches it afterwards when attachToParent is set.
        View root = inflater.inflate(R.layout.simple_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleJourneyCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Example: if startTimeText is absent, id holds R.id.startTimeText when the break fires,
        // and endTimeText is never looked up.
        missingId: {
            id = R.id.dateRangeText;
            TsTextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeText == null) {
                break missingId;
            }

            id = R.id.startTimeText;
            TsTextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            TsTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new SimpleJourneyCardBinding((LinearLayout) rootView, dateRangeText, startTimeText, endTimeText);
        }
        // The resource name, not the raw int, goes into the message so the missing view can be
        // read straight off the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
