// Stand-in for the page-flow framework servlet org.apache.beehive.netui.pageflow.PageFlowActionServlet.
package org.apache.beehive.netui.pageflow;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page-flow servlet, mapped to *.do and *.jpf: /a/b/CController.jpf runs the begin action of
 * page flow a.b.CController, /a/b/x.do runs action x of the page flow of package a.b, and the
 * Forward the action returns leads to a view (JSP), another action or another flow.
 */
public class PageFlowActionServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    protected void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // Plain HttpServlet, new PageFlowRuntime per request; Beehive's servlet extends Struts'
        // ActionServlet.
        new PageFlowRuntime(getServletContext(), request, response).process();
    }
}
