<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The set-up wizard of the content presenter asked for by a visitor who is not logged in. --%>
<div class="contentPresenterWizard"><p class="notLoggedIn">Log in to set up the content presenter.</p></div>
