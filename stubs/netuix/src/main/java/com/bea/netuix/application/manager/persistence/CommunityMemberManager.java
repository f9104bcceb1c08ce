// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.CommunityMemberManager).
package com.bea.netuix.application.manager.persistence;

import com.bea.netuix.application.manager.ICommunityMemberManager;
import javax.ejb.EJBObject;

/**
 * Remote interface of the CommunityMemberManager bean.
 */
public interface CommunityMemberManager extends EJBObject, ICommunityMemberManager {
}
