/*
 * Holds a dialog, a view and a showsDialog flag; requireView throws IllegalStateException rather
 * than return a null view.
 */
package fragments;

import android.app.Dialog;
import android.view.View;

public class DialogPane {
    public boolean showsDialog;
    public Dialog dialog;
    public View view;

    public View requireView() {
        if (view == null) {
            throw new IllegalStateException("No view");
        }
        return view;
    }
}
