/*
 * Concrete subclass of ROContent adding nothing, used as a bare placeholder row.
 */
package org.pribeno.rodata;

public final class EmptyContent extends ROContent {
}
