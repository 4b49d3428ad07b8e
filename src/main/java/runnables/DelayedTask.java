package runnables;

import prompt.PromptFragment;

// Clears the prompt's help text, when it has a view for it.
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
