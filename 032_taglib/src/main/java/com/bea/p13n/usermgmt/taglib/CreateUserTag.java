/*
 * Creates a user through the manager chosen by atnProvider, then may run the post-create step in
 * SessionHelper with the request, the credentials and three flags. It stores a result code in a
 * page attribute. The four boolean attributes arrive as strings through setters and decide whether
 * and how post-processing runs. release returns them to their true defaults, so a reused instance
 * behaves as if freshly built.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class CreateUserTag extends ResultTag {

    String username, password;
    String atnProvider;
    /**
     * All four flags start true, and release restores that default.
     */
    boolean doPostProcess  = true;
    boolean saveAnonymous  = true;
    boolean fireEvent      = true;
    boolean login          = true;
    private static final Debug debug = Debug.getInstance(CreateUserTag.class);

    public CreateUserTag() {}

    public int doStartTag() throws JspException {
        // 200: success, 201: failed, 204: user exists
        int res = CREATE_USER_FAILED;

        try {
            if (debug.ON) debug.out("Creating user: " + username);
            // The lookup is inside the try, so any failure here gives the failure code.
            AtnManagerProxy uMgr = getAtnManagerProxy(atnProvider);
            uMgr.createUser (username, password);
            if (debug.ON) debug.out("Create user OK for " + username +
                "." + "  Creating profile...");

            // If any of the three flags is false, post-processing runs with those flags even when
            // doPostProcess is false; for example, doPostProcess="false" with login="false" still
            // runs it, with login off.
            if (overridePostProcess()) {
                SessionHelper.postCreateUser(
                    (HttpServletRequest)pageContext.getRequest(), username,
                    password, saveAnonymous, fireEvent, login);
            }
            else if (doPostProcess) {
                SessionHelper.postCreateUser(
                    (HttpServletRequest)pageContext.getRequest(), username,
                    password, true, true, true);
            }

            res = CREATE_USER_OK;
        } catch (UserAlreadyExistsException uaee) {
            res = USER_EXISTS;
        } catch (Exception ex) {
            // Other failures, including ones after the user was created, report the failure code;
            // the stack trace prints only when debugging is on.
            if (debug.ON) ex.printStackTrace();
            res = CREATE_USER_FAILED;
        }

        pageContext.setAttribute (result, new Integer (res));
        if (debug.ON) {
            debug.out("Results of createUser for " + username + ": ");
            if (res == CREATE_USER_OK)
                debug.out("CREATE_USER_OK");
            else if (res == CREATE_USER_FAILED)
                debug.out("CREATE_USER_FAILED");
            else if (res == USER_EXISTS)
                debug.out("USER_EXISTS");
        }
        return Tag.SKIP_BODY;
    }

    public void release() {
        super.release();
        username = null;
        password = null;
        doPostProcess = true;
        saveAnonymous = true;
        fireEvent = true;
        login = true;
        atnProvider = null;
    }


    public void setAtnProvider(String s) {
        atnProvider = s;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String s) {
        username = s;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String s) {
        password = s;
    }

    public String getDoPostProcess() {
        return String.valueOf(doPostProcess);
    }

    public void setDoPostProcess(String s) {
        // Only a case-insensitive "false" turns the flag off; null or any other text leaves it on.
        if (s != null && s.equalsIgnoreCase("false")) doPostProcess = false;
        else doPostProcess = true;
    }

    public String getSaveAnonymous() {
        return String.valueOf(saveAnonymous);
    }

    public void setSaveAnonymous(String s) {
        // Unlike the other flags, only a case-insensitive "true" turns this on, so
        // setSaveAnonymous("yes") or null sets it false, which makes overridePostProcess return
        // true.
        if (s != null && s.equalsIgnoreCase("true")) saveAnonymous = true;
        else saveAnonymous = false;
    }

    public String getFireEvent() {
        return String.valueOf(fireEvent);
    }

    public void setFireEvent(String s) {
        if (s != null && s.equalsIgnoreCase("false")) fireEvent = false;
        else fireEvent = true;
    }

    public String getLogin() {
        return String.valueOf(login);
    }

    public void setLogin(String s) {
        if (s != null && s.equalsIgnoreCase("false")) login = false;
        else login = true;
    }

    private boolean overridePostProcess() {

        if (debug.ON) debug.out(
            "savAnonymous: " + saveAnonymous +
            ", fireEvent: " + fireEvent + ", login: " + login);

        // Returns true when at least one flag is off, meaning the page asked for a non-default
        // post-process.
        if (saveAnonymous == false || fireEvent == false || login == false)
            return true;
        else
            return false;
    }
}
