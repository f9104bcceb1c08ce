/*
 * Assigns the four control fields of ContentManagementServiceImpl. The static block resolves those
 * fields by reflection once, when the class loads, and makes them accessible. A missing field
 * fails class loading with ExceptionInInitializerError. For each control id, initialize reuses a
 * bean already held by the given ControlBeanContext, or else instantiates one using the annotation
 * map of the matching field, and then stores it straight into the client.
 */
package com.bea.content.ui.framework.services;

import com.bea.portal.tools.content.controls.ContentNodeControlBean;
import com.bea.portal.tools.content.controls.ContentRepositoryControlBean;
import com.bea.portal.tools.content.controls.ContentSearchControlBean;
import com.bea.portal.tools.content.controls.ContentTypeControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * This is a clientside class that contains static methods for
 * initialization purposes. Like the constructor and destructor,
 * that initialization is done through static methods.
 */
public class ContentManagementServiceImplClientInitializer extends ClientInitializer
{
    /**
     * Cached so that each initialization reads annotations from the same Field objects without
     * repeated reflection.
     */
    static final Field nodeControlField;
    static final Field searchControlField;
    static final Field repositoryControlField;    
    static final Field typeControlField;    
    // ============================== Initialization ==============================

    static {
        try {
            // These strings must match the declared field names exactly; renaming a field in the
            // service makes this class fail to load.
            nodeControlField = ContentManagementServiceImpl.class.getDeclaredField("nodeControl");
            nodeControlField.setAccessible(true);
            searchControlField = ContentManagementServiceImpl.class.getDeclaredField("searchControl");
            searchControlField.setAccessible(true);
            repositoryControlField = ContentManagementServiceImpl.class.getDeclaredField("repositoryControl");
            repositoryControlField.setAccessible(true);
            typeControlField = ContentManagementServiceImpl.class.getDeclaredField("typeControl");
            typeControlField.setAccessible(true);

        } catch (NoSuchFieldException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    // ============================== Implementation ==============================
    
    /**
     *Initialize all the fields in the client wrapper.
     * This is a 3 step process for each field:
     * - Lookup the nested bean.
     * - If the nested bean hasn't been created, instantiate it.
     * - Set the field in the clientside wrapper.
     */
    private static void initializeFields(ControlBeanContext cbc, final ContentManagementServiceImpl client) {
        try {
            {
                // The same id is used both for the context lookup and for the new bean, and it
                // equals the field name.
                String controlId = "nodeControl";

                // With a null context the lookup is skipped and a new bean is always instantiated.
                ContentNodeControlBean tmpBean = cbc == null
                        ? null : (ContentNodeControlBean)cbc.getBean(controlId);

                if (tmpBean == null) {
                    // The new bean is configured from the annotations on the nodeControl field and
                    // attached to the given context under this id.
                    tmpBean = Controls.instantiate(ContentNodeControlBean.class,
                            getAnnotationMap(cbc, nodeControlField), cbc, controlId);
                }

                // A direct assignment works because the field is protected and both classes share
                // a package.
                client.nodeControl = tmpBean;
            }
            {
                String controlId = "searchControl";

                ContentSearchControlBean tmpBean = cbc == null
                        ? null : (ContentSearchControlBean)cbc.getBean(controlId);

                if (tmpBean == null) {
                    tmpBean = Controls.instantiate(ContentSearchControlBean.class,
                            getAnnotationMap(cbc, searchControlField), cbc, controlId);
                }

                client.searchControl = tmpBean;
            }
            {
                String controlId = "repositoryControl";

                ContentRepositoryControlBean tmpBean = cbc == null
                        ? null : (ContentRepositoryControlBean)cbc.getBean(controlId);

                if (tmpBean == null) {
                    tmpBean = Controls.instantiate(ContentRepositoryControlBean.class,
                            getAnnotationMap(cbc, repositoryControlField), cbc, controlId);
                }

                client.repositoryControl = tmpBean;
            }
            {
                String controlId = "typeControl";

                ContentTypeControlBean tmpBean = cbc == null
                        ? null : (ContentTypeControlBean)cbc.getBean(controlId);

                if (tmpBean == null) {
                    tmpBean = Controls.instantiate(ContentTypeControlBean.class,
                            getAnnotationMap(cbc, typeControlField), cbc, controlId);
                }

                client.typeControl = tmpBean;
            }
        }
        catch (RuntimeException e) {
            // Runtime exceptions are rethrown unchanged instead of being wrapped.
            throw e;
        }
        catch (Exception e) {
            // Checked failures are printed and then wrapped in a ControlException, so callers see
            // only unchecked exceptions.
            e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }
    }

    /**
     * Entry point to initialize the fields for an instance of the clientside contol wrapper.
     */
    public static void initialize(ControlBeanContext cbc, final ContentManagementServiceImpl client) {
        // The only public entry point; it does no work of its own beyond delegating.
        initializeFields(cbc, client);
    }
}
