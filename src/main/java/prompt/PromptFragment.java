/*
 * Keeps help text, a main-looper Handler and one reusable DelayedTask that blanks that text.
 */
package prompt;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import runnables.DelayedTask;

public class PromptFragment {
    public Handler handler = new Handler(Looper.getMainLooper());
    public DelayedTask resetTask = new DelayedTask(this);
    public TextView helpText;
}
