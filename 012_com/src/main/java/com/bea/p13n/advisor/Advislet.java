package com.bea.p13n.advisor;

/**
 * Gives advice for the requests whose URI prefix it is registered under.
 */
public interface Advislet extends AdvisletChainElement
{
    /**
     * Gets advice for a request.
     */
    public Advice getAdvice(AdviceRequest request)
        throws IllegalArgumentException, AdvisorException;

    /**
     * @return the attributes a request must carry, as pairs of a String
     *         attribute name and the Class its value must be, or null.
     */
    public Object[] getRequiredAttributes();

    /**
     * Checks that a request holds valid data.
     */
    public void validateAdviceRequest(AdviceRequest request)
        throws IllegalArgumentException;
}
