/*
 * Accumulates status texts for one request in three lists kept in insertion order.
 * ToolsFrameworkUtilities.addMessage creates the instance lazily and routes each text to the list
 * for its type, and pages read the lists back through the read-only getters.
 */
package com.bea.jsptools.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The status messages (errors, warnings, successes) a request shows the user.
 */
public class WebMessages implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<String> errorMessages = new ArrayList<String>();
    private final List<String> warningMessages = new ArrayList<String>();
    private final List<String> successMessages = new ArrayList<String>();

    public void addErrorMessage(String message)
    {
        // No check is made here: duplicates and null are stored as given (addMessage filters null
        // before calling).
        errorMessages.add(message);
    }

    public void addWarningMessage(String message)
    {
        warningMessages.add(message);
    }

    public void addSuccessMessage(String message)
    {
        successMessages.add(message);
    }

    public List<String> getErrorMessages()
    {
        return Collections.unmodifiableList(errorMessages);
    }

    public List<String> getWarningMessages()
    {
        return Collections.unmodifiableList(warningMessages);
    }

    public List<String> getSuccessMessages()
    {
        return Collections.unmodifiableList(successMessages);
    }

    /**
     * @return whether there is no message
     */
    public boolean isEmpty()
    {
        // Lets a page skip its whole message area with one test instead of checking all three
        // lists.
        return errorMessages.isEmpty() && warningMessages.isEmpty() && successMessages.isEmpty();
    }

    public String toString()
    {
        return "errors=" + errorMessages + ", warnings=" + warningMessages + ", successes=" + successMessages;
    }
}
