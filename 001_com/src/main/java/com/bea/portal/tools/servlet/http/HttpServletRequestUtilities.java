/*
 * Wraps parameter lookup so that callers can loop over the result without a null check.
 */
package com.bea.portal.tools.servlet.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads request parameters.
 */
public final class HttpServletRequestUtilities
{
    private HttpServletRequestUtilities()
    {
    }

    /**
     * @param request the request
     * @param name the parameter name
     * @return the values of the parameter, an empty array when the request has none
     */
    public static String[] getParameterValues(HttpServletRequest request, String name)
    {
        String[] values = request.getParameterValues(name);
        // The servlet API gives null for an absent parameter, which becomes a new empty array; a
        // present array is returned as the request gave it.
        return (values == null) ? new String[0] : values;
    }
}
