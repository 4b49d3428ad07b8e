// Stands in for the engine's text-input plugin over a view.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import targets.InputTarget;

import textinput.EditingState;
import textinput.InputConfiguration;

public class k_2 {
    public final View a;
    public final InputMethodManager b;
    public InputTarget e;
    public InputConfiguration f;
    public g_2 h;
    public boolean i;
    public boolean p;
    public Rect m;
    public EditingState o;

    public k_2(View a) {
        this.a = a;
        this.b = a.getContext().getSystemService(InputMethodManager.class);
        this.h = new g_2(null, a);
    }

    public void c() {
        if (f != null && f.autofill != null) {
            a.getContext().getSystemService(AutofillManager.class).notifyViewExited(a);
        }
    }

    public void d(InputConfiguration configuration) {
        if (configuration.autofill != null) {
            a.getContext().getSystemService(AutofillManager.class).notifyViewEntered(a);
        }
    }
}
