// Stand-in for the application server's API weblogic.servlet.jsp.JspExtensionException.
package weblogic.servlet.jsp;

import javax.servlet.jsp.JspException;

/** A failure in a JSP tag. */
public class JspExtensionException extends JspException {

    private static final long serialVersionUID = 1L;

    public JspExtensionException(String message) {
        super(message);
    }
}
