<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The set-up wizard of the content presenter asked for by a user who may not set it up. --%>
<div class="contentPresenterWizard"><p class="notEntitled">You may not set up this content presenter.</p></div>
