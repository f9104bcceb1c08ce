/*
 * Runtime failure of a rule expression that records the rule name and a source line. showBadLines
 * uses them to print a window of the rule set text around that line, with a marker on the line
 * itself. The output goes to standard error by default, or to any PrintStream given.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

/**
 * Thrown when an expression of a rule fails while the rule is run. It
 * names the rule and, when known, the source line of the failing
 * expression.
 */
public class RulesExpressionException extends RuleException
{
    private static final long serialVersionUID = 1L;

    /** Lines shown before and after the failing line by showBadLines. */
    private static final int CONTEXT_LINES = 2;

    /**
     * Both values are used only by showBadLines; the message itself is passed to the superclass.
     */
    private String ruleName;
    private int line;

    public RulesExpressionException(String message, String ruleName, int line, Throwable cause)
    {
        super(message, cause);
        this.ruleName = ruleName;
        this.line = line;
    }

    /**
     * Prints the lines of the rule set text around the failing line to
     * standard error. Nothing is printed when the line is unknown.
     *
     * @param ruleSetXml the text of the rule set.
     */
    public void showBadLines(String ruleSetXml)
    {
        showBadLines(ruleSetXml, System.err);
    }

    public void showBadLines(String ruleSetXml, PrintStream out)
    {
        // A negative line means the position is unknown, and without the text there is nothing to
        // show.
        if (line < 0 || ruleSetXml == null)
            return;
        out.println("Rule '" + ruleName + "' failed at line " + line + ": " + getMessage());
        BufferedReader in = new BufferedReader(new StringReader(ruleSetXml));
        try {
            String text;
            int n = 0;
            while ((text = in.readLine()) != null) {
                n++;
                if (n >= line - CONTEXT_LINES && n <= line + CONTEXT_LINES)
                    out.println((n == line ? ">> " : "   ") + n + ": " + text);
                // Stops reading once past the window, so long documents are not read to the end.
                if (n > line + CONTEXT_LINES)
                    break;
            }
        }
        catch (IOException ignore) {
            // reading a String does not fail
        }
    }
}
