/*
 * Declares one check of a submitted text value against its request.
 */
package com.bea.jsptools.patterns.chooser;

import javax.servlet.http.HttpServletRequest;

/**
 * @exclude
 */
public interface TextBoxValidator {
    public String validate(HttpServletRequest request, String variableValue);
}
