/*
 * Empty abstract Runnable type; MessageHandler matches its class hash code in message arg1.
 */
package app.tasks;

public abstract class ActionTagB implements Runnable
{
}
