// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.ExpressionMessage.
package org.apache.beehive.netui.pageflow;

import org.apache.struts.action.ActionMessage;

/**
 * A message whose text is given as an expression (here: the text itself) instead of a bundle key.
 */
public class ExpressionMessage extends ActionMessage {
    private static final long serialVersionUID = 1L;

    private final String expression;

    public ExpressionMessage(String expression, Object... messageArgs) {
        super(expression, messageArgs);
        this.expression = expression;
        this.resource = false;
    }

    public String getExpression() {
        return expression;
    }
}
