// Stand-in for the application server's API weblogic.ejb.container.internal.AllowedMethodsHelper.
package weblogic.ejb.container.internal;

import java.util.ArrayList;
import java.util.List;

/** Keeps, per thread, the beans whose container callbacks are running (innermost last). */
public final class AllowedMethodsHelper {

    private static final ThreadLocal<List<Object>> BEANS = new ThreadLocal<List<Object>>() {
        protected List<Object> initialValue() {
            return new ArrayList<Object>();
        }
    };

    private AllowedMethodsHelper() {
    }

    public static void pushBean(Object bean) {
        BEANS.get().add(bean);
    }

    public static void popBean() {
        List<Object> beans = BEANS.get();
        if (!beans.isEmpty()) {
            beans.remove(beans.size() - 1);
        }
    }
}
