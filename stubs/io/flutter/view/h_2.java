// Stands in for the engine's accessibility bridge over a view.
package io.flutter.view;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class h_2 {
    public final View a;

    public h_2(View a) {
        this.a = a;
    }

    public AccessibilityEvent d(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void g(int virtualViewId, int eventType) {
        h(d(virtualViewId, eventType));
    }

    public void h(AccessibilityEvent event) {
        AccessibilityManager manager = (AccessibilityManager) a.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager.isEnabled()) {
            manager.sendAccessibilityEvent(event);
        }
    }
}
