// Stand-in for the application server's API weblogic.security.services.Authentication.
package weblogic.security.services;

import java.io.IOException;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import weblogic.security.Realm;

/** Checks a user's name and password against the realm and gives the user's subject. */
public final class Authentication {

    private Authentication() {
    }

    public static Subject login(CallbackHandler handler) throws LoginException {
        NameCallback name = new NameCallback("username: ");
        PasswordCallback password = new PasswordCallback("password: ", false);
        try {
            handler.handle(new Callback[] {name, password});
        } catch (IOException e) {
            throw new LoginException(e.toString());
        } catch (UnsupportedCallbackException e) {
            throw new LoginException(e.toString());
        }
        char[] pw = password.getPassword();
        // The server hands these callbacks to the login modules of its configured authentication
        // providers; this stub checks them only through Realm.getRealm().authenticate.
        Subject subject = Realm.getRealm().authenticate(name.getName(), pw == null ? null : new String(pw));
        password.clearPassword();
        if (subject == null) {
            throw new FailedLoginException("Authentication failed for user " + name.getName());
        }
        return subject;
    }
}
