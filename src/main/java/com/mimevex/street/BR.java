/*
 * Declares a class whose only member is one integer constant, zero.
 */
package com.mimevex.street;

public class BR {
    /**
     * A compile-time constant, so Java inlines its value wherever it is referenced.
     */
    public static final int _all = 0;

}
