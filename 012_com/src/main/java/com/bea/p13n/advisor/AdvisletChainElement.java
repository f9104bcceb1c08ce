package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 * An element the advislet registry holds: an {@link Advislet} or an
 * {@link AdviceTransform}.
 */
public interface AdvisletChainElement
{
    /**
     * Initializes the element from its registry entry.
     *
     * @param parameters the attributes of the entry's &lt;parameters&gt; tag.
     * @param parameterDocument the &lt;custom&gt; element of the entry, or null.
     * @return true if the element is usable and should be registered.
     */
    public boolean initialize(Map parameters, Object parameterDocument)
        throws AdvisorException;

    /** @return the element's metadata. */
    public Metadata getMetadata();
}
