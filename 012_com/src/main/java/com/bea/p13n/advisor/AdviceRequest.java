/*
 * A mutable request for advice: a URI that selects the advislet, named attributes the advislet
 * reads, an id that can be reassigned, and a creation time fixed when the request is made.
 */
package com.bea.p13n.advisor;

import java.util.Collection;

/**
 * A request for advice: the URI naming the advislet and the attributes the
 * advislet works from (see {@link AdviceRequestConstants}).
 */
public interface AdviceRequest
{
    public String getUri();

    public void setUri(String uri);

    public Object getAttribute(String name);

    public void setAttribute(String name, Object value);

    public void removeAttribute(String name);

    /** @return the attribute names. */
    public Collection getAttributeNames();

    /** @return when the request was made (milliseconds). */
    public long getCreationTime();

    public String getId();

    public void setId(String id);
}
