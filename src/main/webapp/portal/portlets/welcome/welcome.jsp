<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/portlet" prefix="portlet" %>
<%-- The portlet sample_welcome, node welcome of its webflow (META-INF/webflow/sample_welcome.wf). --%>
<p class="welcome">Welcome to the portal.</p>
<p><a class="more" href="<portlet:createPortletURL event="link.more"/>">more</a></p>
