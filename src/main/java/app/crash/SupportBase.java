/*
 * Abstract base combining f1 and e0_2 whose public constructor ignores its int argument and only
 * chains to the private no-argument one.
 */
package app.crash;

import j4.e0_2;
import j4.f1;

public abstract class SupportBase extends f1 implements e0_2 {
    private SupportBase() {
    }

    public SupportBase(int i) {
        this();
    }
}
