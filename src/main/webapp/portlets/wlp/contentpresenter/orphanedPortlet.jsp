<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="pf" tagdir="/WEB-INF/tags/pageflow" %>
<%-- ContentUIController's handler of OrphanedPortletException: the preview of a set-up whose portlet
     is no longer on the page. --%>
<div class="contentPresenter">
<p class="orphaned">The portlet this preview was made for is no longer on the page.</p>
<p><a class="revert" href="<pf:actionUrl action="revertPreviewMode"/>">Remove the preview</a></p>
</div>
