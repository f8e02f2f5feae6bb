package app.result;

/**
 * The outcome of applying an operation (app.transform.Applier).
 */
public class Result {
}
