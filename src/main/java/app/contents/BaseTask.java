/*
 * Abstract Runnable base with no members of its own, so subclasses must supply run.
 */
package app.contents;

public abstract class BaseTask implements Runnable {}
