/*
 * Nested page flow with two steps: begin forwards to done.do inside this flow, and done ends the
 * flow by invoking the parent flow's deleteDone return action. BeginForm is the bean bound to
 * begin's request parameters: locale and time zone strings plus two integers.
 */
package portlets.collaboration.discussion.content.delete;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.discussion.content.common.commonDiscussionController;

/**
 * Manages the "deleting topic/reply" use-case for the collaboration discussion portlet.
 *
 */
@Jpf.Controller(
        loginRequired = true,
        nested = true,
        forwards = {
                @Jpf.Forward(name="error", path = "/portlets/collaboration/common/content/error/errorController.jpf")
        }
)
public class deleteController extends commonDiscussionController {

    // Goes straight to done.do, so every entry into this flow ends in done.
    @Jpf.Action(     
            forwards={
                    @Jpf.Forward(name="success", path="done.do")
            }
    )
    protected Forward begin(BeginForm form) {
 
        Forward resultForward = new Forward("success");

        return resultForward;
    }

    // The "done" forward uses returnAction, so the nested flow is left and control goes back to
    // the calling flow's deleteDone action.
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "done", returnAction = "deleteDone")
            }
    )
    public Forward done() {

        Forward resultForward = new Forward("done");

        return resultForward;
    }

    /**
     * Form bean for the 'begin' action.
     *
     * @see deleteController#begin
     *
     */
    public static class BeginForm {
        private String locale;
        private String timeZone;

        private int replying;

        private int itemsPerPage;

        public void setTimeZone(String timeZone) {

            this.timeZone = timeZone;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getLocale() {
            return locale;
        }

        public void setReplying(int ierror) {
            this.replying = ierror;
        }

        public int getReplying() {
            return replying;
        }

        public int getItemsPerPage() {
            return itemsPerPage;
        }
    }
}
