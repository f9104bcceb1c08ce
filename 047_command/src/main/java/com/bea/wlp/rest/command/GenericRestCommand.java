/*
 * Base class for REST commands, which return a result object instead of writing the response
 * themselves; a subclass overrides doGet to take GET requests.
 */
package com.bea.wlp.rest.command;

import com.bea.wlp.rest.results.ErrorResult;
import com.bea.wlp.rest.results.RestResult;

import javax.servlet.http.HttpServletResponse;

/**
 * A REST command: run for a request by {@link RestCommandResource}, it answers with a
 * {@link RestResult} that the resource then carries out.
 */
public abstract class GenericRestCommand {

    /**
     * Answers a GET request. A command that takes no GET requests answers 405.
     */
    public RestResult doGet(RestContext restContext) {
        // Status 405 plus the concrete class name tells the caller which command refused.
        return new ErrorResult(HttpServletResponse.SC_METHOD_NOT_ALLOWED,
                               getClass().getName() + " does not answer GET requests");
    }
}
