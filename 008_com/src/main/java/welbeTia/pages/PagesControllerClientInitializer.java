/*
 * Injects eight portal control beans into a PagesController by reflection. The static block looks
 * up the eight declared fields once at class load and opens them for writing. initialize calls
 * initializeFields, which goes through them in a fixed order: it reuses the ControlBeanContext's
 * bean under each field's name when one exists, otherwise creates one with Controls.instantiate,
 * then writes it into the client. The handles never change after loading and are shared by all
 * calls.
 */
package welbeTia.pages;

import com.bea.portal.tools.portal.controls.BookDefinitionControlBean;
import com.bea.portal.tools.portal.controls.BookInstanceControlBean;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean;
import com.bea.portal.tools.portal.controls.LayoutDefinitionControlBean;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControlBean;
import com.bea.portal.tools.portal.controls.PageDefinitionControlBean;
import com.bea.portal.tools.portal.controls.PageInstanceControlBean;
import com.bea.portal.tools.portal.controls.PortalControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of PagesController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class PagesControllerClientInitializer extends ClientInitializer {

    /**
     * Handles declared in the order initializeFields fills them; each is assigned exactly once in
     * the static block.
     */
    static final Field portalControlField;
    static final Field bookDefControlField;
    static final Field bookControlField;
    static final Field layoutDefControlField;
    static final Field pageDefControlField;
    static final Field pageControlField;
    static final Field themeControlField;
    static final Field desktopControlField;

    static {
        try {
            // Names must match the fields declared in PagesController itself, since
            // getDeclaredField does not look at inherited fields.
            portalControlField = PagesController.class.getDeclaredField("portalControl");
            portalControlField.setAccessible(true);
            bookDefControlField = PagesController.class.getDeclaredField("bookDefControl");
            bookDefControlField.setAccessible(true);
            bookControlField = PagesController.class.getDeclaredField("bookControl");
            bookControlField.setAccessible(true);
            layoutDefControlField = PagesController.class.getDeclaredField("layoutDefControl");
            layoutDefControlField.setAccessible(true);
            pageDefControlField = PagesController.class.getDeclaredField("pageDefControl");
            pageDefControlField.setAccessible(true);
            pageControlField = PagesController.class.getDeclaredField("pageControl");
            pageControlField.setAccessible(true);
            themeControlField = PagesController.class.getDeclaredField("themeControl");
            themeControlField.setAccessible(true);
            desktopControlField = PagesController.class.getDeclaredField("desktopControl");
            desktopControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            // Turns a missing field into a class-loading failure, so no call ever sees a handle
            // left null.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Example: for a context holding beans named portalControl and themeControl, those two are
     * reused and the other six fields get new beans; for a null context all eight are new.
     */
    private static void initializeFields(ControlBeanContext cbc, PagesController client) {
        try {
            // The cast ties the key to a type; a bean of a different type under portalControl
            // throws ClassCastException.
            PortalControlBean portalControl = cbc == null ? null : (PortalControlBean) cbc.getBean("portalControl");
            if (portalControl == null) {
                portalControl = Controls.instantiate(PortalControlBean.class,
                    getAnnotationMap(cbc, portalControlField), cbc, "portalControl");
            }
            portalControlField.set(client, portalControl);
            // bookDefControl and bookControl hold different types, BookDefinitionControlBean and
            // BookInstanceControlBean, and are looked up under separate keys.
            BookDefinitionControlBean bookDefControl = cbc == null ? null : (BookDefinitionControlBean) cbc.getBean("bookDefControl");
            if (bookDefControl == null) {
                bookDefControl = Controls.instantiate(BookDefinitionControlBean.class,
                    getAnnotationMap(cbc, bookDefControlField), cbc, "bookDefControl");
            }
            bookDefControlField.set(client, bookDefControl);
            BookInstanceControlBean bookControl = cbc == null ? null : (BookInstanceControlBean) cbc.getBean("bookControl");
            if (bookControl == null) {
                bookControl = Controls.instantiate(BookInstanceControlBean.class,
                    getAnnotationMap(cbc, bookControlField), cbc, "bookControl");
            }
            bookControlField.set(client, bookControl);
            LayoutDefinitionControlBean layoutDefControl = cbc == null ? null : (LayoutDefinitionControlBean) cbc.getBean("layoutDefControl");
            if (layoutDefControl == null) {
                layoutDefControl = Controls.instantiate(LayoutDefinitionControlBean.class,
                    getAnnotationMap(cbc, layoutDefControlField), cbc, "layoutDefControl");
            }
            layoutDefControlField.set(client, layoutDefControl);
            // The page beans are likewise split: pageDefControl here, pageControl in the next
            // step.
            PageDefinitionControlBean pageDefControl = cbc == null ? null : (PageDefinitionControlBean) cbc.getBean("pageDefControl");
            if (pageDefControl == null) {
                pageDefControl = Controls.instantiate(PageDefinitionControlBean.class,
                    getAnnotationMap(cbc, pageDefControlField), cbc, "pageDefControl");
            }
            pageDefControlField.set(client, pageDefControl);
            PageInstanceControlBean pageControl = cbc == null ? null : (PageInstanceControlBean) cbc.getBean("pageControl");
            if (pageControl == null) {
                pageControl = Controls.instantiate(PageInstanceControlBean.class,
                    getAnnotationMap(cbc, pageControlField), cbc, "pageControl");
            }
            pageControlField.set(client, pageControl);
            // themeControl holds a LookAndFeelDefinitionControlBean, looked up under the field's
            // own name.
            LookAndFeelDefinitionControlBean themeControl = cbc == null ? null : (LookAndFeelDefinitionControlBean) cbc.getBean("themeControl");
            if (themeControl == null) {
                themeControl = Controls.instantiate(LookAndFeelDefinitionControlBean.class,
                    getAnnotationMap(cbc, themeControlField), cbc, "themeControl");
            }
            themeControlField.set(client, themeControl);
            // Last of the eight; a failure here leaves the seven earlier fields already set.
            DesktopDefinitionControlBean desktopControl = cbc == null ? null : (DesktopDefinitionControlBean) cbc.getBean("desktopControl");
            if (desktopControl == null) {
                desktopControl = Controls.instantiate(DesktopDefinitionControlBean.class,
                    getAnnotationMap(cbc, desktopControlField), cbc, "desktopControl");
            }
            desktopControlField.set(client, desktopControl);
        }
        catch (RuntimeException re) {
            // Unchecked exceptions, including ClassCastException, propagate as they are.
            throw re;
        }
        catch (Exception e) {
            // Checked exceptions become ControlException, with the original exception as the
            // cause.
            throw new ControlException("Initializer failure", e);
        }
    }

    /**
     * The only public way in; both arguments pass through unchecked, so a null client fails with
     * NullPointerException at the first Field.set.
     */
    public static void initialize(ControlBeanContext cbc, PagesController client) {
        initializeFields(cbc, client);
    }
}
