/*
 * Anything that can be handed an Android PointerIcon; HostView qualifies through View's own
 * setPointerIcon.
 */
package pointer;

import android.view.PointerIcon;

public interface PointerIconTarget {
    void setPointerIcon(PointerIcon icon);
}
