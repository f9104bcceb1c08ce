/*
 * Injects ten portal control beans into a ContentsController by reflection. The static block
 * resolves every field handle once at class load and opens it for writing. initialize forwards to
 * initializeFields, which walks the fields in a fixed order: for each one it asks the
 * ControlBeanContext for the bean stored under the field's name, falls back to
 * Controls.instantiate, and sets the result on the client. Two fields share the
 * PortletCategoryDefinitionControlBean type but stay apart, because lookup and creation go by
 * field name, not type.
 */
package welbeTia.contents;

import com.bea.portal.tools.portal.controls.BookDefinitionControlBean;
import com.bea.portal.tools.portal.controls.BookInstanceControlBean;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControlBean;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControlBean;
import com.bea.portal.tools.portal.controls.PageInstanceControlBean;
import com.bea.portal.tools.portal.controls.PortalControlBean;
import com.bea.portal.tools.portal.controls.PortletCategoryDefinitionControlBean;
import com.bea.portal.tools.portal.controls.PortletDefinitionControlBean;
import com.bea.portal.tools.portal.controls.PortletInstanceControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of ContentsController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class ContentsControllerClientInitializer extends ClientInitializer {

    /**
     * One handle per control field, declared in the same order the fields are filled below; all
     * are final and written only by the static block.
     */
    static final Field bookControlField;
    static final Field portalControlField;
    static final Field pageControlField;
    static final Field portletControlField;
    static final Field portletCategoryControlField;
    static final Field themeControlField;
    static final Field layoutControlField;
    static final Field bookDefControlField;
    static final Field portletDefControlField;
    static final Field portletCategoryDefControlField;

    static {
        try {
            // Each string must name a field declared directly in ContentsController; the first
            // name that does not match stops the block, and the class fails to load.
            bookControlField = ContentsController.class.getDeclaredField("bookControl");
            bookControlField.setAccessible(true);
            portalControlField = ContentsController.class.getDeclaredField("portalControl");
            portalControlField.setAccessible(true);
            pageControlField = ContentsController.class.getDeclaredField("pageControl");
            pageControlField.setAccessible(true);
            portletControlField = ContentsController.class.getDeclaredField("portletControl");
            portletControlField.setAccessible(true);
            // portletCategoryControl and portletCategoryDefControl both hold a
            // PortletCategoryDefinitionControlBean, yet each has its own handle and its own lookup
            // key.
            portletCategoryControlField = ContentsController.class.getDeclaredField("portletCategoryControl");
            portletCategoryControlField.setAccessible(true);
            themeControlField = ContentsController.class.getDeclaredField("themeControl");
            themeControlField.setAccessible(true);
            layoutControlField = ContentsController.class.getDeclaredField("layoutControl");
            layoutControlField.setAccessible(true);
            bookDefControlField = ContentsController.class.getDeclaredField("bookDefControl");
            bookDefControlField.setAccessible(true);
            portletDefControlField = ContentsController.class.getDeclaredField("portletDefControl");
            portletDefControlField.setAccessible(true);
            portletCategoryDefControlField = ContentsController.class.getDeclaredField("portletCategoryDefControl");
            portletCategoryDefControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            // Wrapping NoSuchFieldException this way makes later uses of the class fail with
            // NoClassDefFoundError under the language rules.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Fills the ten fields one after another with the same three steps: look up by name, create if
     * absent, write by reflection. Example: with a context that holds only a bean named
     * pageControl, that bean goes into pageControl and the other nine fields get new instances.
     */
    private static void initializeFields(ControlBeanContext cbc, ContentsController client) {
        try {
            // A null cbc skips the lookup here and in every step below, so all ten beans are then
            // newly created.
            BookInstanceControlBean bookControl = cbc == null ? null : (BookInstanceControlBean) cbc.getBean("bookControl");
            if (bookControl == null) {
                // The field's annotation map and the same name used for the lookup are handed to
                // Controls.instantiate.
                bookControl = Controls.instantiate(BookInstanceControlBean.class,
                    getAnnotationMap(cbc, bookControlField), cbc, "bookControl");
            }
            // Written at once, so if any later step throws, bookControl keeps its new bean while
            // the fields after it are untouched.
            bookControlField.set(client, bookControl);
            PortalControlBean portalControl = cbc == null ? null : (PortalControlBean) cbc.getBean("portalControl");
            if (portalControl == null) {
                portalControl = Controls.instantiate(PortalControlBean.class,
                    getAnnotationMap(cbc, portalControlField), cbc, "portalControl");
            }
            portalControlField.set(client, portalControl);
            PageInstanceControlBean pageControl = cbc == null ? null : (PageInstanceControlBean) cbc.getBean("pageControl");
            if (pageControl == null) {
                pageControl = Controls.instantiate(PageInstanceControlBean.class,
                    getAnnotationMap(cbc, pageControlField), cbc, "pageControl");
            }
            pageControlField.set(client, pageControl);
            PortletInstanceControlBean portletControl = cbc == null ? null : (PortletInstanceControlBean) cbc.getBean("portletControl");
            if (portletControl == null) {
                portletControl = Controls.instantiate(PortletInstanceControlBean.class,
                    getAnnotationMap(cbc, portletControlField), cbc, "portletControl");
            }
            portletControlField.set(client, portletControl);
            // Looked up under portletCategoryControl; a bean stored under
            // portletCategoryDefControl is not picked up here, even though its type would pass the
            // cast.
            PortletCategoryDefinitionControlBean portletCategoryControl = cbc == null ? null : (PortletCategoryDefinitionControlBean) cbc.getBean("portletCategoryControl");
            if (portletCategoryControl == null) {
                portletCategoryControl = Controls.instantiate(PortletCategoryDefinitionControlBean.class,
                    getAnnotationMap(cbc, portletCategoryControlField), cbc, "portletCategoryControl");
            }
            portletCategoryControlField.set(client, portletCategoryControl);
            // The themeControl field takes a LookAndFeelDefinitionControlBean; the key is the
            // field name, not the type.
            LookAndFeelDefinitionControlBean themeControl = cbc == null ? null : (LookAndFeelDefinitionControlBean) cbc.getBean("themeControl");
            if (themeControl == null) {
                themeControl = Controls.instantiate(LookAndFeelDefinitionControlBean.class,
                    getAnnotationMap(cbc, themeControlField), cbc, "themeControl");
            }
            themeControlField.set(client, themeControl);
            LayoutDefinitionControlBean layoutControl = cbc == null ? null : (LayoutDefinitionControlBean) cbc.getBean("layoutControl");
            if (layoutControl == null) {
                layoutControl = Controls.instantiate(LayoutDefinitionControlBean.class,
                    getAnnotationMap(cbc, layoutControlField), cbc, "layoutControl");
            }
            layoutControlField.set(client, layoutControl);
            // bookDefControl is a BookDefinitionControlBean, separate from the
            // BookInstanceControlBean set in bookControl above.
            BookDefinitionControlBean bookDefControl = cbc == null ? null : (BookDefinitionControlBean) cbc.getBean("bookDefControl");
            if (bookDefControl == null) {
                bookDefControl = Controls.instantiate(BookDefinitionControlBean.class,
                    getAnnotationMap(cbc, bookDefControlField), cbc, "bookDefControl");
            }
            bookDefControlField.set(client, bookDefControl);
            PortletDefinitionControlBean portletDefControl = cbc == null ? null : (PortletDefinitionControlBean) cbc.getBean("portletDefControl");
            if (portletDefControl == null) {
                portletDefControl = Controls.instantiate(PortletDefinitionControlBean.class,
                    getAnnotationMap(cbc, portletDefControlField), cbc, "portletDefControl");
            }
            portletDefControlField.set(client, portletDefControl);
            // Last step; once this field is written, all ten fields of the client have been set.
            PortletCategoryDefinitionControlBean portletCategoryDefControl = cbc == null ? null : (PortletCategoryDefinitionControlBean) cbc.getBean("portletCategoryDefControl");
            if (portletCategoryDefControl == null) {
                portletCategoryDefControl = Controls.instantiate(PortletCategoryDefinitionControlBean.class,
                    getAnnotationMap(cbc, portletCategoryDefControlField), cbc, "portletCategoryDefControl");
            }
            portletCategoryDefControlField.set(client, portletCategoryDefControl);
        }
        catch (RuntimeException re) {
            // Runtime exceptions, such as a ClassCastException from a context bean of the wrong
            // type, pass through unchanged.
            throw re;
        }
        catch (Exception e) {
            // Checked exceptions, IllegalAccessException from Field.set among them, are wrapped
            // with the cause kept.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, ContentsController client) {
        initializeFields(cbc, client);
    }
}
