// Stand-in for the Domino groupware provider's session interface (the Domino server and its
// provider are hosts this program does not have). The test console only asks whether a session
// is a Domino one; with no Domino provider installed, no session ever is.
package com.evtavel.collab.domino;

/**
 * The session type of the Domino provider.
 */
public interface IDominoSession
{
}
