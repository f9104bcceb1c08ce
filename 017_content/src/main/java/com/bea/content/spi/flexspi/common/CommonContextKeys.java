/*
 * Holds the keys under which the content manager puts per-call values into InvocationParameters;
 * the private constructor keeps it a holder of constants only.
 */
package com.bea.content.spi.flexspi.common;

/**
 * Names of the parameters the content manager passes to repository operations through
 * {@link InvocationParameters}.
 */
public final class CommonContextKeys {

    /**
     * Boolean: whether the repository may answer from its cache (false asks for fresh data).
     */
    public static final String FETCH_FROM_CACHE = "com.bea.content.spi.FETCH_FROM_CACHE";

    private CommonContextKeys() {
    }
}
