// Stand-in for the application server's API weblogic.rmi.utils.Utilities.
package weblogic.rmi.utils;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** RMI helpers. */
public final class Utilities {

    private Utilities() {
    }

    /**
     * The methods of the remote interfaces (those extending java.rmi.Remote), each once, sorted
     * by name and then by parameter types: the order generated stubs index them in.
     */
    public static Method[] getRemoteRMIMethods(Class<?>[] interfaces) {
        Map<String, Method> bySignature = new LinkedHashMap<String, Method>();
        for (Class<?> c : interfaces) {
            if (!Remote.class.isAssignableFrom(c)) {
                continue;
            }
            for (Method m : c.getMethods()) {
                String key = m.getName() + Arrays.toString(m.getParameterTypes());
                if (!bySignature.containsKey(key)) {
                    bySignature.put(key, m);
                }
            }
        }
        List<Method> methods = new ArrayList<Method>(bySignature.values());
        methods.sort(new Comparator<Method>() {
            public int compare(Method a, Method b) {
                int c = a.getName().compareTo(b.getName());
                if (c == 0) {
                    c = Arrays.toString(a.getParameterTypes()).compareTo(Arrays.toString(b.getParameterTypes()));
                }
                return c;
            }
        });
        return methods.toArray(new Method[methods.size()]);
    }
}
