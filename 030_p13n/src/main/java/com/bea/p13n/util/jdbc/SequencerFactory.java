/*
 * Creates a new Sequencer on each call. A Sequencer holds nothing but its name, so two instances
 * for the same name draw numbers from the same table row.
 */
package com.bea.p13n.util.jdbc;

/**
 * Gives the {@link Sequencer} of a named sequence.
 */
public class SequencerFactory {

    private SequencerFactory() {
    }

    /**
     * @param name the sequence name, e.g. "AD_BUCKET_ID_SEQUENCE"
     * @return Sequencer
     */
    public static Sequencer createSequencer(String name) {
        return new Sequencer(name);
    }
}
