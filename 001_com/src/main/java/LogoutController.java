/*
 * Page-flow controller whose begin action does nothing but forward, through the forward named
 * index, to the logOut action.
 */
import global.GlobalController;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller
public class LogoutController extends GlobalController {

	private static final long serialVersionUID = 1L;
	
	@Jpf.Action(forwards = {
			@Jpf.Forward(name="index", action="logOut")
	})
	protected Forward begin(){
		return createActionForward("index");
	}
}
