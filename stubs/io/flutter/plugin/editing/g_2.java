// Stands in for the engine's editable text: holds the editing state and its listener.
package io.flutter.plugin.editing;

import android.view.View;

import textinput.EditingState;

public class g_2 {
    public EditingState state;
    public final View view;
    public k_2 listener;

    public g_2(EditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public void f(EditingState state) {
        this.state = state;
    }

    public void a(k_2 listener) {
        this.listener = listener;
    }

    public void e(k_2 listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
