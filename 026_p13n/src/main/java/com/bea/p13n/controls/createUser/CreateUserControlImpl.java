package com.bea.p13n.controls.createUser;

import com.bea.p13n.controls.ejb.usermgmt.UserManager;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.controls.util.ControlsHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;

/**
 * This class does the real work. The context and userManager fields are filled in by the generated
 * initializers before it is used.
 */
@ControlImplementation()
public class CreateUserControlImpl
implements CreateUserControl,
Serializable
{
	static final long serialVersionUID = -9003584295882325604L;


   /* User manager control used to create the new user.
    */
   @Control private UserManager userManager;

   @Context ControlBeanContext context;

   /**
    * These defaults mirror the annotation defaults, but getParams overwrites them on every call.
    */
   private boolean doPostProcess = true;
   private boolean saveAnonymous = true;
   private boolean fireEvent = true;
   private boolean login = true;

	private static final Debug debug = Debug.getInstance(
			com.bea.p13n.controls.createUser.CreateUserControl.class);


	public ProfileWrapper createUser(String username, String password,
			HttpServletRequest request)
	throws P13nControlException
	{
      // This must run first so the flags reflect the current property set and not an earlier call.
      getParams();

      // 2.  Ensure that the current profile wrapper is anonymous and put in
      // if missing
      checkProfileType(request);

      // 3.  Call the actual EJB to create the new user
      ProfileWrapper ret = null;
      // checkProfileType runs outside this try, so its P13nControlException propagates unwrapped.
      // Every failure after this point is wrapped.
      try {
      	try {
      		// Probe the application context
      		ApplicationHelper.getVersionedAppName();

      		// An IllegalStateException thrown here, not only by the probe, also sends the call to
      		// the class-loader fallback.
      		ret = userManager.createUser(username, password);
      	} catch (IllegalStateException e) {
      		// no application context, so run with a new classloader
      		ret = createUserSwapClassLoader(username, password, request);
      	}

        debug.out("Created user " + username);

        // 4. Do any post processing if desired
        if (doPostProcess) {
         SessionHelper.postCreateUser(
            request, username, password, saveAnonymous, fireEvent, login);

        }


      } catch (Exception e) {
         throw new P13nControlException("Cannot create new user: " + e.toString(), e );
      }

		return ret;
	}

	private ProfileWrapper createUserSwapClassLoader(String username, String password,
			HttpServletRequest request) throws Exception {
		ProfileWrapper ret;
		ClassLoader oldCl = null;
		try {
			// The previous loader is returned and restored in finally, but only when it is
			// non-null.
			oldCl = ControlsHelper.setNewAppClassLoader();
			ret = userManager.createUser(username, password);
		} finally {
			if (oldCl != null) {
				ControlsHelper.restoreOriginalClassLoader(oldCl);
			}
		}

		return ret;
	}

   //get the annotparams from the context and cache locally
   public void getParams() {
		CreateUserParams props =
			
         context.getControlPropertySet(CreateUserParams.class);
      // 1.  Retrieve the configuration variables
      doPostProcess = props.doPostProcess();
      saveAnonymous = props.saveAnonymous();
      fireEvent = props.fireEvent();
      login = props.login();
   }

   /**
    * After this returns, the session holds a non-REGISTERED profile. A fresh anonymous one is
    * bound when none exists, and a registered one is rejected.
    */
   private void checkProfileType(HttpServletRequest request)
   throws P13nControlException {

      ProfileWrapper profile = SessionHelper.getProfile(request);
      if(profile == null) {
         debug.out(
            "No profile exists in session -- creating anonymous");

         // create an anonymous profile in as the current session's profile
         profile = ProfileFactory.createAnonymousProfile();
         SessionHelper.bindProfile(request, profile);
      }

      // if we are already registered, throw an error
      if(profile.isType(ProfileType.REGISTERED)) {
         throw new P13nControlException(
            "Retrieved profile wrapper of REGISTERED user type from HttpSession." +
            "  Cannot register an existing user.");
      }

   } // end checkProfileType () method

}
