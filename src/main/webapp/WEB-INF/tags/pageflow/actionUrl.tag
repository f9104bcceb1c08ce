<%@ tag body-content="empty" dynamic-attributes="params" trimDirectiveWhitespaces="true" %>
<%@ tag import="java.util.Map,javax.servlet.http.HttpServletRequest,javax.servlet.http.HttpServletResponse" %>
<%@ tag import="org.apache.beehive.netui.pageflow.PageFlowUtils" %>
<%@ attribute name="action" required="true" %>
<%-- The URL of an action of the page flow that shows the view, with the other attributes as its
     parameters (PageFlowUtils.getRewrittenActionURI): /folder/action.do?..., or, in a portlet
     window, the portal page with the window's action. --%>
<%= PageFlowUtils.getRewrittenActionURI(application, (HttpServletRequest) request, (HttpServletResponse) response,
        action, (Map) jspContext.getAttribute("params"), null, true) %>
