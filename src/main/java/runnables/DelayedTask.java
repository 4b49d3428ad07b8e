/*
 * Blanks the help text of its PromptFragment when run; if the fragment has no text view yet,
 * running it does nothing.
 */
package runnables;

import prompt.PromptFragment;

public class DelayedTask implements Runnable {
    public final PromptFragment fragment;

    public DelayedTask(PromptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.helpText != null) {
            fragment.helpText.setText("");
        }
    }
}
