package com.bea.p13n.authentication.servlets.jsp.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * LoginTag is a simple tag that does a login for the user. The user is logged
 * in using the username and password parameters passed in the http request.
 * Whether the login succeeded is bound to the page context attribute named by
 * the result attribute.
 */
public class LoginTag extends TagSupport {

    private static final Debug debug = Debug.getInstance(LoginTag.class);

    /**
     * Name of the page-scope attribute that receives the login outcome. It must be set, because
     * PageContext.setAttribute rejects a null name with NullPointerException.
     */
    private String result;

    /**
     * LoginTag tag's doStartTag() method. This methods processes the tag start.
     * 
     * @return int specifying what to do next. This returns SKIP_BODY to tell
     *         the jsp engine to not bother looking for the tag's body.
     * @exception JspException
     *                In case of a error.
     */
    public int doStartTag() throws JspException {
        // Starts true and turns false only on LoginException. Any other exception from login
        // propagates out of the tag instead of being recorded.
        boolean loggedIn = true;
        HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();
        // A missing request parameter arrives as null and is handed to login unchanged.
        String userName = request.getParameter("username");
        String password = request.getParameter("password");

        try {
            if (debug.ON) {
                debug.out("Lggging in  " + userName);
            }
            Authentication.login(userName, password, request,
                    (HttpServletResponse) pageContext.getResponse());
        } catch (LoginException le) {
            if (debug.ON) {
                le.printStackTrace();
            }
            loggedIn = false;
        }

        // Bound in page scope, so the outcome is visible only to the rest of this page.
        pageContext.setAttribute(result, new Boolean(loggedIn));
        return SKIP_BODY;
    }

    /**
     * Release resources allocated by this tag.
     */
    public void release() {
        super.release();
        // Clears the attribute name so a released instance keeps no binding target.
        result = null;
    }

    /**
     * getter method for the result. The result is the name of the pageContext
     * attribute name to which the return status is binded to.
     */
    public String getResult() {
        return result;
    }

    /**
     * Setter method for the result. The result is the name of the pageContext
     * attribute name to which the return status is binded to.
     * 
     * @param resultName
     *            The name of the page context bound attribute name
     */
    public void setResult(String resultName) {
        this.result = resultName;
    }
}
