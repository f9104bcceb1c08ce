/*
 * Holds what an advislet produces: each advislet owns a separate entry map, and its result is the
 * entry under the "com.bea.results" key. The most recently set result of any advislet becomes the
 * overall result. Processing errors or a setIncomplete call make isComplete false, and the overall
 * getResult then throws IllegalStateException instead of returning a partial answer.
 */
package com.bea.p13n.advisor;

/**
 * The answer to an advice request: entries set by the advislets that took
 * part (each advislet has its own entry map), the last result set, and the
 * processing errors met.
 */
public interface Advice
{
    /** @return the entry the advislet set for key, or null. */
    public Object getEntry(Advislet advislet, Object key);

    /** Sets an entry for the advislet; the key "com.bea.results" also sets the last result. */
    public void setEntry(Advislet advislet, Object key, Object value);

    /** Sets the advislet's result (the "com.bea.results" entry). */
    public void setResult(Advislet advislet, Object value);

    /** @return the advislet's result, or null. */
    public Object getResult(Advislet advislet);

    /**
     * @return the last result set.
     * @exception IllegalStateException if the advice is not complete.
     */
    public Object getResult()
        throws IllegalStateException;

    public String getIdentifier();

    public ProcessingError[] getProcessingErrors();

    public void addProcessingError(ProcessingError error);

    /** @return true unless marked incomplete or holding processing errors. */
    public boolean isComplete();

    /** Marks the advice incomplete (for good). */
    public void setIncomplete();
}
