// Stand-in for the page-flow framework API interface org.apache.beehive.netui.pageflow.requeststate.INameable.
package org.apache.beehive.netui.pageflow.requeststate;

/**
 * An object that can be found again by name through the session's NameService.
 */
public interface INameable {
    void setObjectName(String name);

    String getObjectName();
}
