/*
 * Gives typed access to the debug sheet's views: text inputs for a URL and for key and value
 * entries, with buttons next to them. inflate creates the layout and passes it to bind. bind finds
 * each required child by id in a fixed order and builds the binding only when every child exists;
 * otherwise it throws a NullPointerException that names the first absent id. Callers read the
 * public fields directly, and getRoot returns the sheet's LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import at.talrerix.ts.R;

/** View binding of layout/debug_sheet.xml, in the form of the bindings in app/binding. */
public final class DebugSheetBinding implements ViewBinding {
    /**
     * Top view of the layout; all the other fields are views below it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once in the constructor, so a binding always points to
     * the views it was built with.
     */
    @NonNull
    public final EditText urlInput;

    @NonNull
    public final Button loadUrlButton;

    /**
     * localStorageKeyInput and keyInput are separate text fields with separate ids; bind requires
     * both.
     */
    @NonNull
    public final EditText localStorageKeyInput;

    @NonNull
    public final EditText keyInput;

    @NonNull
    public final EditText valueInput;

    @NonNull
    public final Button setStorageButton;

    @NonNull
    public final Button resetStorageButton;

    /**
     * Private, so the only way to get an instance is bind, directly or through inflate, and no
     * field can be null.
     */
    private DebugSheetBinding(@NonNull LinearLayout rootView, @NonNull EditText urlInput, @NonNull Button loadUrlButton, @NonNull EditText localStorageKeyInput, @NonNull EditText keyInput, @NonNull EditText valueInput, @NonNull Button setStorageButton, @NonNull Button resetStorageButton) {
        this.rootView = rootView;
        this.urlInput = urlInput;
        this.loadUrlButton = loadUrlButton;
        this.localStorageKeyInput = localStorageKeyInput;
        this.keyInput = keyInput;
        this.valueInput = valueInput;
        this.setStorageButton = setStorageButton;
        this.resetStorageButton = resetStorageButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach. Without a parent, the layout attributes of
        // the XML root have no container to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attaching is asked for. With attaching, the
        // inflater would return the parent instead of the sheet's root.
        View root = inflater.inflate(R.layout.debug_sheet, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebugSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The order of the lookups decides which id the message names. With urlInput present but
        // both loadUrlButton and keyInput absent, the exception names loadUrlButton.
        missingId: {
            id = R.id.urlInput;
            // The lookup searches the views below rootView, not rootView itself, so a view nested
            // deeper still counts.
            EditText urlInput = ViewBindings.findChildViewById(rootView, id);
            if (urlInput == null) {
                break missingId;
            }

            id = R.id.loadUrlButton;
            // The result is cast to the field's type at assignment, so a view of another type
            // under this id throws ClassCastException, not the missing-view exception.
            Button loadUrlButton = ViewBindings.findChildViewById(rootView, id);
            if (loadUrlButton == null) {
                break missingId;
            }

            id = R.id.localStorageKeyInput;
            EditText localStorageKeyInput = ViewBindings.findChildViewById(rootView, id);
            if (localStorageKeyInput == null) {
                break missingId;
            }

            id = R.id.keyInput;
            EditText keyInput = ViewBindings.findChildViewById(rootView, id);
            if (keyInput == null) {
                break missingId;
            }

            id = R.id.valueInput;
            EditText valueInput = ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) {
                break missingId;
            }

            id = R.id.setStorageButton;
            Button setStorageButton = ViewBindings.findChildViewById(rootView, id);
            if (setStorageButton == null) {
                break missingId;
            }

            id = R.id.resetStorageButton;
            Button resetStorageButton = ViewBindings.findChildViewById(rootView, id);
            if (resetStorageButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DebugSheetBinding((LinearLayout) rootView, urlInput, loadUrlButton, localStorageKeyInput, keyInput, valueInput, setStorageButton, resetStorageButton);
        }
        // Reached only through a break. The numeric id becomes its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
