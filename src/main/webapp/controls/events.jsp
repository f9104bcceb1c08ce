<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="org.apache.beehive.controls.api.bean.Controls" %>
<%@ page import="com.bea.p13n.controls.events.standard.ClickContentEventControl" %>
<%@ page import="com.bea.p13n.controls.events.standard.DisplayContentEventControl" %>
<%@ page import="com.bea.p13n.controls.events.standard.RuleEventControl" %>
<%@ page import="com.bea.p13n.controls.events.standard.SessionLoginEventControl" %>
<%@ page import="com.bea.p13n.controls.events.standard.UserRegistrationEventControl" %>
<%@ page import="com.bea.p13n.controls.events.generic.GenericEventControlBean" %>
<%@ page import="com.bea.p13n.controls.events.generic.GenericTrackingControlBean" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 026 event controls: the standard tracking events (display and click of content, rule fired,
     session login, user registration) and the generic event and tracking-event controls, made by
     Controls.instantiate; behaviour tracking stores the tracking events (table BT_EVENT). --%>
<%!
    static Object control(String bean) throws Exception {
        return Controls.instantiate(Thread.currentThread().getContextClassLoader(), bean, null);
    }
%>
<%
    String op = request.getParameter("op");
    String documentType = request.getParameter("documentType");
    String documentId = request.getParameter("documentId");
    Object result = null;
    try {
        if ("displayContent".equals(op)) {
            ((DisplayContentEventControl) control("com.bea.p13n.controls.events.standard.DisplayContentEventControlBean"))
                .dispatch(request, documentType, documentId);
            result = "display-content event for " + documentId + " sent";
        } else if ("clickContent".equals(op)) {
            ((ClickContentEventControl) control("com.bea.p13n.controls.events.standard.ClickContentEventControlBean"))
                .dispatch(request, documentType, documentId);
            result = "click-content event for " + documentId + " sent";
        } else if ("rule".equals(op)) {
            ((RuleEventControl) control("com.bea.p13n.controls.events.standard.RuleEventControlBean"))
                .dispatch(request, request.getParameter("ruleSetName"), request.getParameter("ruleName"));
            result = "rule event for " + request.getParameter("ruleName") + " sent";
        } else if ("sessionLogin".equals(op)) {
            ((SessionLoginEventControl) control("com.bea.p13n.controls.events.standard.SessionLoginEventControlBean"))
                .dispatch(request);
            result = "session-login event sent";
        } else if ("userRegistration".equals(op)) {
            ((UserRegistrationEventControl) control("com.bea.p13n.controls.events.standard.UserRegistrationEventControlBean"))
                .dispatch(request, request.getParameter("userId"));
            result = "user-registration event for " + request.getParameter("userId") + " sent";
        } else if ("generic".equals(op)) {
            GenericEventControlBean generic = (GenericEventControlBean) control("com.bea.p13n.controls.events.generic.GenericEventControlBean");
            generic.setEventType(request.getParameter("eventType"));
            generic.dispatch();
            result = request.getParameter("eventType") + " event sent";
        } else if ("genericTracking".equals(op)) {
            GenericTrackingControlBean tracking = (GenericTrackingControlBean) control("com.bea.p13n.controls.events.generic.GenericTrackingControlBean");
            tracking.setEventType(request.getParameter("eventType"));
            tracking.setXmlNamespace(request.getParameter("xmlNamespace"));
            tracking.setXsdFile(request.getParameter("xsdFile"));
            tracking.setSchemaKeys(request.getParameter("schemaKeys"));
            // attributes: name=value pairs separated by commas
            String attributes = request.getParameter("attributes");
            if (attributes != null) {
                for (String pair : attributes.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        tracking.setAttribute(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            tracking.dispatch(request);
            result = request.getParameter("eventType") + " tracking event sent";
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("result", result);
%>
<html>
<head><title>Events (controls)</title></head>
<body>
<h1>Events (026 controls)</h1>
<c:if test="${not empty result}"><p id="result"><c:out value="${param.op}"/>: <c:out value="${result}"/></p></c:if>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>

<h2>Standard tracking events</h2>
<form method="post"><input type="hidden" name="op" value="displayContent"/>document type <input name="documentType" value="text/html"/> id <input name="documentId"/> <input type="submit" value="Content displayed"/></form>
<form method="post"><input type="hidden" name="op" value="clickContent"/>document type <input name="documentType" value="text/html"/> id <input name="documentId"/> <input type="submit" value="Content clicked"/></form>
<form method="post"><input type="hidden" name="op" value="rule"/>rule set <input name="ruleSetName"/> rule <input name="ruleName"/> <input type="submit" value="Rule fired"/></form>
<form method="post"><input type="hidden" name="op" value="sessionLogin"/><input type="submit" value="Session login"/></form>
<form method="post"><input type="hidden" name="op" value="userRegistration"/>user <input name="userId"/> <input type="submit" value="User registered"/></form>
<h2>Generic events</h2>
<form method="post"><input type="hidden" name="op" value="generic"/>event type <input name="eventType"/> <input type="submit" value="Send event"/></form>
<form method="post"><input type="hidden" name="op" value="genericTracking"/>
  event type <input name="eventType"/> XML namespace <input name="xmlNamespace"/> XSD file <input name="xsdFile"/>
  schema keys (a,b) <input name="schemaKeys"/> attributes (a=1,b=2) <input name="attributes"/>
  <input type="submit" value="Send tracking event"/></form>
</body>
</html>
