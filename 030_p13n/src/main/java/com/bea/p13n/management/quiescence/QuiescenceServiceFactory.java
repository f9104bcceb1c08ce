/*
 * Holds the single QuiescenceRuntimeService, created when the class loads, so every caller reads
 * and sets the same quiescence flag.
 */
package com.bea.p13n.management.quiescence;

/**
 * Gives the quiescence service of the application.
 */
public class QuiescenceServiceFactory {

    private static final QuiescenceRuntimeService RUNTIME = new QuiescenceRuntimeService();

    private QuiescenceServiceFactory() {
    }

    public static QuiescenceRuntimeService getRuntimeService() {
        return RUNTIME;
    }
}
