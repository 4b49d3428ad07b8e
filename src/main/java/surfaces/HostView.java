package surfaces;

import android.content.Context;
import android.view.View;

import pointer.PointerIconTarget;

// The view the engine draws into; View itself sets its pointer icon.
public class HostView extends View implements PointerIconTarget {
    public HostView(Context context) {
        super(context);
    }
}
