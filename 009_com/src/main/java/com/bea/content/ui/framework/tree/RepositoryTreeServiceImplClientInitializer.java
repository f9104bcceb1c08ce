/*
 * Injects the cmService control into RepositoryTreeServiceImpl. The field is resolved once by
 * reflection, and initialize reuses a bean registered in the context under "cmService", otherwise
 * instantiating a new ContentManagementServiceBean with the field's annotations.
 */
package com.bea.content.ui.framework.tree;

import com.bea.content.ui.framework.services.ContentManagementServiceBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class RepositoryTreeServiceImplClientInitializer extends ClientInitializer
{
    /**
     * A missing field fails class loading through ExceptionInInitializerError rather than at
     * injection time.
     */
    static final Field cmServiceField;
    static {
        try {
            cmServiceField = RepositoryTreeServiceImpl.class.getDeclaredField("cmService");
            cmServiceField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, RepositoryTreeServiceImpl client)
    {
        try {
            String controlId;

            controlId = "cmService";
            ContentManagementServiceBean cmServiceBean = (cbc == null) ? null : (ContentManagementServiceBean) cbc.getBean(controlId);
            if (cmServiceBean == null)
                cmServiceBean = Controls.instantiate(ContentManagementServiceBean.class, getAnnotationMap(cbc, cmServiceField), cbc, controlId);
            client.cmService = cmServiceBean;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, RepositoryTreeServiceImpl client)
    {
        initializeFields(cbc, client);
    }
}
