<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.bea.com/servers/portal/tags/render" prefix="render" %>
<%-- The layout twocolumn (framework/layouts/twocolumn.layout): its placeholders Left and Right;
     each portlet of a placeholder is drawn by ../../portlet.jsp. --%>
<render:placePortletsInPlaceholder placeholders="Left,Right"/>
<table class="layout-twocolumn"><tr>
<td class="placeholder" id="placeholder-Left"><render:render section="Left"/></td>
<td class="placeholder" id="placeholder-Right"><render:render section="Right"/></td>
</tr></table>
