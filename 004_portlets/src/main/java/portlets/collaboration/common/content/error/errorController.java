/*
 * Takes the forward of an option flow with the caught error in its form and routes the error to
 * the inherited handler that fits its type. With no error, it falls back to the plain error page.
 */
package portlets.collaboration.common.content.error;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.content.commonController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * The shared error page flow: the option flows forward here with the error they caught (in a
 * <code>commonController.BeginForm</code>). It builds the error model the way the controllers'
 * exception handlers do and shows the error page.
 */
@Jpf.Controller(loginRequired = true)
public class errorController extends commonController
{
    /**
     * Shows the error of the form; a form without an error shows the error page without details.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "generalErrorPage", path = "/portlets/collaboration/common/content/error.jsp") })
    protected Forward begin( BeginForm form )
    {
        Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY,
                             new Object[] { "errorController", "begin()" } );

        Throwable error = form.getError();
        // This test must come before the generic one, because the next test takes any non-null
        // error. Swapping them would send portlet exceptions to handleThrowable too.
        if ( error instanceof PortletException ) {
            return handlePortletException( (PortletException) error, "begin", null, form );
        }
        if ( error != null ) {
            // The action name "begin" is passed to the handler along with the form that carried
            // the error.
            return handleThrowable( error, "begin", null, form );
        }
        return new Forward( "generalErrorPage" );
    }
}
