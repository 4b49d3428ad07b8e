/*
 * An empty options type given when creating or opening a task queue.
 */
package messaging;

public class QueueOptions {
}
