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
import at.talrerix.ts.views.custom.TsButton;
import at.talrerix.ts.views.custom.TsToolbar;

/** View binding of layout/sj_add_payment_method.xml, in the form of the bindings in app/binding. */
public final class SjAddPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsToolbar sjToolbar;

    @NonNull
    public final TsButton sjAddPaymentMethodButton;

    private SjAddPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull TsToolbar sjToolbar, @NonNull TsButton sjAddPaymentMethodButton) {
        this.rootView = rootView;
        this.sjToolbar = sjToolbar;
        this.sjAddPaymentMethodButton = sjAddPaymentMethodButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SjAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SjAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sj_add_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SjAddPaymentMethodBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.sjToolbar;
            TsToolbar sjToolbar = ViewBindings.findChildViewById(rootView, id);
            if (sjToolbar == null) {
                break missingId;
            }

            id = R.id.sjAddPaymentMethodButton;
            TsButton sjAddPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
            if (sjAddPaymentMethodButton == null) {
                break missingId;
            }

            return new SjAddPaymentMethodBinding((LinearLayout) rootView, sjToolbar, sjAddPaymentMethodButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
