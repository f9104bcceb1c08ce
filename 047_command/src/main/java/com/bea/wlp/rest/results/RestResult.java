package com.bea.wlp.rest.results;

import com.bea.wlp.rest.command.RestContext;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * What a REST command answers a request with; carried out on the command's response.
 */
public abstract class RestResult {

    /**
     * Carries the result out on the context's response.
     */
    public abstract void execute(RestContext restContext) throws IOException, ServletException;
}
