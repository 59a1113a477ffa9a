package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import at.talrerix.ts.R;

/**
 * View binding of layout/timetable.xml, in the form of the bindings in app/binding. Its root is
 * rtfContent, the list of connection rows TimetableCard hands to the card as its body.
 */
public final class TimetableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rtfContent;

    private TimetableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rtfContent) {
        this.rootView = rootView;
        this.rtfContent = rtfContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimetableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.timetable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimetableBinding bind(@NonNull View rootView) {
        LinearLayout rtfContent = (LinearLayout) rootView;
        return new TimetableBinding(rtfContent, rtfContent);
    }
}
