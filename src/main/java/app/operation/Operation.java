package app.operation;

/**
 * A change that an app.transform.Applier applies to a result.
 */
public interface Operation {
}
