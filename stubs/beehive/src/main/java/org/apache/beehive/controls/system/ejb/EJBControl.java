// Stand-in for the controls framework system control interface org.apache.beehive.controls.system.ejb.EJBControl.
package org.apache.beehive.controls.system.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A control that calls an EJB through its home, found in JNDI.
 */
public interface EJBControl {

    /**
     * Names the EJB of a control extension: jndiName when given, else ejbLink
     * ("module.jar#BeanName"), whose bean name is looked up as java:comp/env/ejb/BeanName, then
     * as APP.BEA_personalization.BeanName (APP = system property portal.application.name,
     * default portal), then as BeanName.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.FIELD})
    public @interface EJBHome {
        String jndiName() default "";

        String ejbLink() default "";
    }
}
