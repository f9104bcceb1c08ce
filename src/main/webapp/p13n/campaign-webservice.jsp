<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.bea.campaign.webservice.CampaignWebService" %>
<%@ page import="com.bea.campaign.webservice.CampaignWebServiceHome" %>
<%@ page import="com.bea.p13n.util.JndiHelper" %>
<%@ page import="java.util.Arrays" %>
<%@ page import="renrabex.lang.ArrayOfStringCodec" %>
<%@ page import="weblogic.xml.stream.ElementFactory" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 012 campaign web service (the EJB CampaignWebService, bound in JNDI by 012-ejb.properties): the
     paths of the ads an XML content query finds, linked to a user when one is named, and the
     e-mail page URIs of a web application. No web-service runtime serves it, so this page is its
     caller, as an outside agent would be; the runtime's part, the String[] result written as a
     SOAP-encoded array (055's codec) and read back, is shown too. --%>
<%!
    static final String SAMPLE = "<contentQuery logic=\"and\"><expression>adPlacement == 'welcome'</expression></contentQuery>";
%>
<%
    String op = request.getParameter("op");
    String xmlQuery = request.getParameter("xmlQuery");
    try {
        if (op != null) {
            CampaignWebService ws = ((CampaignWebServiceHome) JndiHelper.lookupNarrow(
                "java:comp/env/ejb/CampaignWebService", CampaignWebServiceHome.class)).create();
            String[] result = null;
            if ("adIds".equals(op)) {
                result = ws.getAdIds(request.getParameter("userId"), xmlQuery);
            } else if ("emailURIs".equals(op)) {
                result = ws.getEmailURIs(request.getParameter("webAppURI"));
            }
            if (result != null) {
                ArrayOfStringCodec codec = new ArrayOfStringCodec();
                String soap = codec.serialize(result, ElementFactory.createXMLName("", "result"), null);
                request.setAttribute("soap", soap);
                request.setAttribute("result", Arrays.asList((String[]) codec.deserialize(soap)));
            }
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("xmlQuery", xmlQuery == null ? SAMPLE : xmlQuery);
%>
<html>
<head><title>Campaign web service</title></head>
<body>
<h1>Campaign web service</h1>
<c:if test="${not empty param.op and empty error}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p>
  <pre id="soap"><c:out value="${soap}"/></pre></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<form method="post"><input type="hidden" name="op" value="adIds"/>
  user (none: not linked) <input name="userId" value="<c:out value='${param.userId}'/>"/><br/>
  XML content query <textarea name="xmlQuery" rows="4" cols="80"><c:out value="${xmlQuery}"/></textarea><br/>
  <input type="submit" value="Ad ids"/></form>
<form method="post"><input type="hidden" name="op" value="emailURIs"/>
  web application URI (none: all) <input name="webAppURI" value="<c:out value='${param.webAppURI}'/>"/>
  <input type="submit" value="E-mail page URIs"/></form>
</body>
</html>
