/*
 * Result subclass with no members, returned by Applier.apply.
 */
package app.transform;

public final class DefaultApplier extends app.result.Result {}
