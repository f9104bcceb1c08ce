// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.CommunityManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.ICommunityManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the CommunityManager bean.
 */
public interface CommunityManager extends EJBObject, ICommunityManager {
}
