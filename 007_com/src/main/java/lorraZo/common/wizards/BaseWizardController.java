package lorraZo.common.wizards;

import global.GlobalController;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 *  This controller manages common wizard functionality to manage
 *  consistency when navigating forward and backwards.
 */
@Jpf.Controller(loginRequired = true)
public class BaseWizardController
    extends GlobalController
{
    /**
     * Request attribute that getPreviousForward sets once it has handled Prev. forwardToPrevious
     * reads it to choose the no-op forward instead of "prev".
     */
    private static final String PREV_CMD_CONSUMED = "__wlp_portal_wiz_pcc";

    /**
     *  Returns a forward pointing to the previous page.  Some wizard pages may have
     *  display components that require used input, such as radio buttons, that have
     *  to be accounted for when the user presses the Prev button.  This method will
     *  use the stored chosen branch to ensure the same branch is followed.
     *
     *  @return The forward to the previous wizard page in the wizard.  If there is
     *  an issue in determining the previous wizard page, the previous page will continue
     *  to be processed in the remainder of this page flow.
     */
    protected Forward getPreviousForward()
    {
        HttpServletRequest outerRequest = getOuterRequest();
        // This keeps the default "prev" path unless a chosen method has been stored.
        Forward prev = createActionForward("prev");

        // Some wizard pages may have display components that require used input,
        // such as radio buttons, and we have to account for this when user
        // presses the Prev button.
        if (null != getChosenMethod())
        {
            // The stored value becomes the forward path itself. The consumed flag set next makes a
            // later forwardToPrevious in this same request return the no-op forward.
            prev.setPath( getChosenMethod());

            // Mark that we've already handled the previous command
            outerRequest.setAttribute(PREV_CMD_CONSUMED, true);
        }

        return prev;

    }   // getPreviousForward

    /**
     *  This method allows for limited checking of what is happening in the wizard.
     *  If the previous command is not consumed, the previous forward is used.  If
     *  the previous command has already been consumed, then the data input for this
     *  Action was a no-op action, which should be a forward that returns to the
     *  display page with exceptions set appropriately.  It is up to the specific
     *  Action to handle the output name, if any.
     *
     *  @param noOpActionOutputName The name of the action output passed back to the
     *  no-op forward.
     *  @param noOpActionOutput The output of the action to pass back to the no-op
     *  forward.
     *
     *  @return The Forward to transfer to. Based on the command previous state,
     *  the previous or no-op forward will be used.
     */
    protected Forward forwardToPrevious(String noOpActionOutputName, Object noOpActionOutput)
    {
        // Passing null names means the defaults "prev" and "noOp" apply.
        return forwardToPrevious(null, (String) null, noOpActionOutputName, noOpActionOutput);
    }   // forwardToPrevious(2)


    /**
     *  This method allows for limited checking of what is happening in the wizard.
     *  If the previous command is not consumed, we use the previous forward.  If
     *  the previous command has already been consumed, then the data input for this
     *  Action was a no-op action, which should be a forward that returns to the
     *  display page with exceptions set appropriately.  It is up to the specific
     *  Action to handle the output name, if any.
     *
     *  @param prevForward  The name of the forward to transfer to when processing
     *  the previous command.  If <code>null</code>, "prev" is used.
     *  @param noOpForward  The name of the no-op forward to transfer to when processing
     *  the previous command and the previous command has already been consumed.  If
     *  <code>null</code>, "noOp" is used.
     *  @param noOpActionOutputName The name of the action output passed back to the
     *  no-op forward.
     *  @param noOpActionOutput The output of the action to pass back to the no-op
     *  forward.
     *
     *  @return The Forward to transfer to. Based on the cmd previous state,
     *  the previous or no-op forward will be used.
     */
    protected Forward forwardToPrevious(String prevForward, String noOpForward,
                                        String noOpActionOutputName, Object noOpActionOutput)
    {
        HttpServletRequest outerRequest = getOuterRequest();
        String              fp          = prevForward;
        String              fn          = noOpForward;
        
        if (null == fp)
            fp = "prev";
        if (null == fn)
            fn = "noOp";
            
        Forward         forward = null;
            
        // The flag must equal Boolean true, so a missing attribute or any other value selects the
        // previous forward. The null check keeps equals from being called on null.
        if (null != outerRequest.getAttribute(PREV_CMD_CONSUMED) &&
            outerRequest.getAttribute(PREV_CMD_CONSUMED).equals(true))
        {
            // No-op
            forward = createActionForward(fn);
        }
        else
        {
            forward = createActionForward(fp);
        }
        
        // The output is attached to whichever forward was chosen, but only when both the name and
        // the value are non-null.
        if ((null != noOpActionOutputName) && (null != noOpActionOutput))
        {
            forward.addActionOutput(noOpActionOutputName, noOpActionOutput);
        }
            
        return forward;

    }   // forwardToPrevious(4)
    
    protected void setChosenMethod(String chosenMethod)
    {
        this.chosenMethod = chosenMethod;
        
    }   // setChosenMethod
    
    
    private String getChosenMethod()
    {
        return chosenMethod;
        
    }   // getChosenMethod
    
    
    /**
     * Being transient, this is not serialized with the controller. After deserialization it is
     * null, and getPreviousForward falls back to the plain "prev" forward.
     */
    private transient String    chosenMethod  = null;

    private static final long serialVersionUID = 1L;
}
