/*
 * Base for turning a result and an operation into a new result.
 */
package app.transform;

public abstract class Applier {

    public app.result.Result apply(app.result.Result base, app.operation.Operation operation) {
        // Returns a fresh DefaultApplier, which is a Result, whatever the arguments.
        return new DefaultApplier();
    }
}
