/*
 * Links chained advislets by copying what earlier advice produced into the next request.
 */
package com.bea.p13n.advisor;

/**
 * A step of a compound advislet that moves data from the advice gathered so
 * far into the request for the next advislet.
 */
public interface AdviceTransform extends AdvisletChainElement
{
    public void transform(Advice input, AdviceRequest output)
        throws AdvisorException;
}
