/*
 * A plain View that also counts as a PointerIconTarget through View's setPointerIcon.
 */
package surfaces;

import android.content.Context;
import android.view.View;

import pointer.PointerIconTarget;

public class HostView extends View implements PointerIconTarget {
    public HostView(Context context) {
        super(context);
    }
}
