/*
 * Static factory for the advisor API that hides the internal implementation classes, so callers
 * work only with the Advice, AdviceRequest and ProcessingError interfaces.
 */
package com.bea.p13n.advisor;

import com.bea.p13n.advisor.internal.AdviceImpl;
import com.bea.p13n.advisor.internal.AdviceRequestImpl;
import com.bea.p13n.advisor.internal.ProcessingErrorImpl;

/**
 * Creates the objects of the advisor API.
 */
public class AdvisorFactory
{
    /**
     * Private so the class is used only through its static methods and never instantiated.
     */
    private AdvisorFactory()
    {
    }

    /** @return an empty advice. */
    public static Advice createAdvice()
    {
        return new AdviceImpl(null);
    }

    /**
     * @param uri names the advislet.
     * @param identifier the request id.
     */
    public static AdviceRequest createAdviceRequest(String uri, String identifier)
    {
        return new AdviceRequestImpl(uri, identifier);
    }

    /**
     * @param source what failed (an advislet or transform).
     * @param description what went wrong.
     * @param e the exception, may be null.
     * @param userData more data, may be null.
     */
    public static ProcessingError createProcessingError(Object source, String description,
                                                        Exception e, Object userData)
    {
        return new ProcessingErrorImpl(source, description, e, userData);
    }
}
