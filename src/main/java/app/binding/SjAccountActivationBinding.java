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
import at.talrerix.ts.views.custom.TsCheckBox;
import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.TsToolbar;

/** View binding of layout/sj_account_activation.xml, in the form of the bindings in app/binding. */
public final class SjAccountActivationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TsToolbar sjToolbar;

    @NonNull
    public final LinearLayout sjTermsContainer;

    @NonNull
    public final TsCheckBox sjTermsCheckbox;

    @NonNull
    public final TsTextView sjTermsLink;

    @NonNull
    public final TsTextView sjPrivacyLink;

    @NonNull
    public final LinearLayout sjNewsletterContainer;

    @NonNull
    public final TsCheckBox sjNewsletterCheckbox;

    @NonNull
    public final TsTextView sjNewsletterInfo;

    @NonNull
    public final TsButton sjContinueButton;

    private SjAccountActivationBinding(@NonNull LinearLayout rootView, @NonNull TsToolbar sjToolbar, @NonNull LinearLayout sjTermsContainer, @NonNull TsCheckBox sjTermsCheckbox, @NonNull TsTextView sjTermsLink, @NonNull TsTextView sjPrivacyLink, @NonNull LinearLayout sjNewsletterContainer, @NonNull TsCheckBox sjNewsletterCheckbox, @NonNull TsTextView sjNewsletterInfo, @NonNull TsButton sjContinueButton) {
        this.rootView = rootView;
        this.sjToolbar = sjToolbar;
        this.sjTermsContainer = sjTermsContainer;
        this.sjTermsCheckbox = sjTermsCheckbox;
        this.sjTermsLink = sjTermsLink;
        this.sjPrivacyLink = sjPrivacyLink;
        this.sjNewsletterContainer = sjNewsletterContainer;
        this.sjNewsletterCheckbox = sjNewsletterCheckbox;
        this.sjNewsletterInfo = sjNewsletterInfo;
        this.sjContinueButton = sjContinueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SjAccountActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SjAccountActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sj_account_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SjAccountActivationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.sjToolbar;
            TsToolbar sjToolbar = ViewBindings.findChildViewById(rootView, id);
            if (sjToolbar == null) {
                break missingId;
            }

            id = R.id.sjTermsContainer;
            LinearLayout sjTermsContainer = ViewBindings.findChildViewById(rootView, id);
            if (sjTermsContainer == null) {
                break missingId;
            }

            id = R.id.sjTermsCheckbox;
            TsCheckBox sjTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sjTermsCheckbox == null) {
                break missingId;
            }

            id = R.id.sjTermsLink;
            TsTextView sjTermsLink = ViewBindings.findChildViewById(rootView, id);
            if (sjTermsLink == null) {
                break missingId;
            }

            id = R.id.sjPrivacyLink;
            TsTextView sjPrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (sjPrivacyLink == null) {
                break missingId;
            }

            id = R.id.sjNewsletterContainer;
            LinearLayout sjNewsletterContainer = ViewBindings.findChildViewById(rootView, id);
            if (sjNewsletterContainer == null) {
                break missingId;
            }

            id = R.id.sjNewsletterCheckbox;
            TsCheckBox sjNewsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sjNewsletterCheckbox == null) {
                break missingId;
            }

            id = R.id.sjNewsletterInfo;
            TsTextView sjNewsletterInfo = ViewBindings.findChildViewById(rootView, id);
            if (sjNewsletterInfo == null) {
                break missingId;
            }

            id = R.id.sjContinueButton;
            TsButton sjContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (sjContinueButton == null) {
                break missingId;
            }

            return new SjAccountActivationBinding((LinearLayout) rootView, sjToolbar, sjTermsContainer, sjTermsCheckbox, sjTermsLink, sjPrivacyLink, sjNewsletterContainer, sjNewsletterCheckbox, sjNewsletterInfo, sjContinueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
