package app.binding;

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

/** View binding of layout/ticket_info_card.xml, in the form of the bindings in app/binding. */
public final class TicketInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsTextView titleView;

    @NonNull
    public final TsTextView validityLabel;

    @NonNull
    public final TsTextView validityText;

    private TicketInfoCardBinding(@NonNull LinearLayout rootView, @NonNull TsTextView titleView, @NonNull TsTextView validityLabel, @NonNull TsTextView validityText) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.validityLabel = validityLabel;
        this.validityText = validityText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ticket_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TicketInfoCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.titleView;
            TsTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.validityLabel;
            TsTextView validityLabel = ViewBindings.findChildViewById(rootView, id);
            if (validityLabel == null) {
                break missingId;
            }

            id = R.id.validityText;
            TsTextView validityText = ViewBindings.findChildViewById(rootView, id);
            if (validityText == null) {
                break missingId;
            }

            return new TicketInfoCardBinding((LinearLayout) rootView, titleView, validityLabel, validityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
