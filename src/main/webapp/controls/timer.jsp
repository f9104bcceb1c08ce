<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.io.Serializable" %>
<%@ page import="java.util.ArrayList" %>
<%@ page import="java.util.Collections" %>
<%@ page import="java.util.Date" %>
<%@ page import="java.util.List" %>
<%@ page import="org.apache.beehive.controls.api.bean.Control" %>
<%@ page import="org.apache.beehive.controls.api.events.EventHandler" %>
<%@ page import="org.apache.beehive.controls.runtime.bean.ClientInitializer" %>
<%@ page import="org.apache.beehive.controls.runtime.bean.ControlBeanContext" %>
<%@ page import="com.bea.control.TimerControl" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- 023/024 timer control: the page's client (kept in the session) declares a TimerControl field
     and an event handler for its Callback.onTimeout, as a page flow would; the controls runtime
     (ClientInitializer) gives the field its bean, whose implementation is the control's default
     binding, the EJB timer control over 024's timer service. The events are listed below. --%>
<%!
    /** The client of the timer control: its field and its event handler. */
    public static class TimerClient implements Serializable {
        private static final long serialVersionUID = 1L;

        @Control
        TimerControl timer;

        final List<String> fired = Collections.synchronizedList(new ArrayList<String>());

        @EventHandler(field = "timer", eventSet = TimerControl.Callback.class, eventName = "onTimeout")
        public void onTimeout(long time, Serializable data) {
            fired.add(data + " at " + new Date(time));
        }
    }
%>
<%
    TimerClient client = (TimerClient) session.getAttribute("controls.timer");
    if (client == null) {
        client = new TimerClient();
        ClientInitializer.initializeClient(new ControlBeanContext(null), client);
        session.setAttribute("controls.timer", client);
    }
    TimerControl timer = client.timer;
    List<String> fired = client.fired;
    String op = request.getParameter("op");
    try {
        if ("start".equals(op)) {
            timer.setTimeout(request.getParameter("timeout"));
            String repeats = request.getParameter("repeatsEvery");
            timer.setRepeatsEvery(repeats == null || repeats.length() == 0 ? "0 s" : repeats);
            timer.setPayload(request.getParameter("payload"));
            timer.start();
        } else if ("stop".equals(op)) {
            timer.stop();
        }
    } catch (Exception e) {
        request.setAttribute("error", e.toString());
    }
    request.setAttribute("running", timer.isRunning());
    request.setAttribute("timeoutAt", timer.isRunning() ? timer.getTimeoutAt() : null);
    synchronized (fired) {
        request.setAttribute("fired", new ArrayList<String>(fired));
    }
%>
<html>
<head><title>Timer (control)</title></head>
<body>
<h1>Timer (023/024 TimerControl)</h1>
<c:if test="${not empty error}"><p id="error">error: <c:out value="${error}"/></p></c:if>
<p id="state">running: ${running}<c:if test="${running}">, next timeout: <c:out value="${timeoutAt}"/></c:if></p>
<p id="fired">fired: ${fn:length(fired)}</p>
<ul id="events"><c:forEach items="${fired}" var="f"><li><c:out value="${f}"/></li></c:forEach></ul>
<form method="post"><input type="hidden" name="op" value="start"/>
  timeout <input name="timeout" value="2 s"/> repeats every (0 s: once) <input name="repeatsEvery" value="0 s"/>
  payload <input name="payload" value="hello"/> <input type="submit" value="Start"/></form>
<form method="post"><input type="hidden" name="op" value="stop"/><input type="submit" value="Stop"/></form>
<p><a href="timer.jsp">Refresh</a></p>
</body>
</html>
