package com.bea.portal.tools.security;

/**
 * A minimal view of a role that exposes only its name.
 */
public interface AbstractRoleFacade {

        /**
         * Returns the name for this role.
         * @return the name of the role.
         */
        String getRoleName();

}
