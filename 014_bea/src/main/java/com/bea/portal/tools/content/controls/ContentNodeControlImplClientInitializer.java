/*
 * Fills the versionControl field that ContentNodeControlImpl marks with @Control. The static block
 * looks up that private field once by reflection and makes it accessible. initialize then takes
 * the bean of that name from the ControlBeanContext, or instantiates a new
 * ContentVersionControlBean with the field's annotations when none is found, and stores it on the
 * client.
 */
package com.bea.portal.tools.content.controls;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Client initializer for <code>com.bea.portal.tools.content.controls.ContentNodeControlImpl</code>.  This
 * class is responsible for initializing its <code>@Control</code> fields.
 */
public class ContentNodeControlImplClientInitializer extends ClientInitializer {

	static final Field _versionControlField;

    static
    {
        try {
            _versionControlField = ContentNodeControlImpl.class.getDeclaredField("versionControl");
            _versionControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            // If the field is missing, the class fails to load with ExceptionInInitializerError.
            throw new ExceptionInInitializerError(e);
        }
    }


    private static void initializeFields(ControlBeanContext cbc, ContentNodeControlImpl client) {
        try {
			// Process versionControl field declaration
			{
				String beanName = "versionControl";
                // A null context skips the lookup and always leads to a new instance.
                com.bea.portal.tools.content.controls.ContentVersionControlBean _versionControl = (cbc == null) ? null : (com.bea.portal.tools.content.controls.ContentVersionControlBean) cbc.getBean(beanName);
                
                if (_versionControl == null) {
					_versionControl = Controls.instantiate(com.bea.portal.tools.content.controls.ContentVersionControlBean.class, ClientInitializer.getAnnotationMap(cbc, _versionControlField), cbc, beanName);
				}

                _versionControlField.set(client, _versionControl);
			}
		}
        catch (RuntimeException e) {
			// Runtime exceptions pass through unchanged. Checked ones, such as
			// IllegalAccessException from the field set, are printed and wrapped in
			// ControlException.
			throw e;
		}
        catch (Exception e) {
            e.printStackTrace();
            
            throw new ControlException("Initializer failure", e);
		}
    }

    public static void initialize(ControlBeanContext cbc, ContentNodeControlImpl client) {
        initializeFields(cbc, client);
    }
}
