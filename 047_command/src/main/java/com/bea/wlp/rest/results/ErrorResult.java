/*
 * Holds an HTTP status code and a message, and when executed sends them as an error answer through
 * the context's response.
 */
package com.bea.wlp.rest.results;

import com.bea.wlp.rest.command.RestContext;

import java.io.IOException;

/**
 * An error answer: the HTTP status code and its message.
 */
public class ErrorResult extends RestResult {

    private final int code;
    private final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void execute(RestContext restContext) throws IOException {
        // sendError commits the response, so nothing may be written to it after this result runs.
        restContext.getResponse().sendError(code, message);
    }
}
