/*
 * An immutable task-queue token identified only by an int kind.
 */
package queues;

public class QueueHandle {
    public final int kind;

    public QueueHandle(int kind) {
        this.kind = kind;
    }
}
