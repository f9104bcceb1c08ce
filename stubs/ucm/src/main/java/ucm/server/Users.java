// Stand-in for the remote content server of 050_ucm/052_ridc: its user accounts.
package ucm.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The content server's users, from the setting {@link #SETTING}:
 * <code>NAME:PASSWORD:GROUP=LEVEL|GROUP=LEVEL;...</code>. LEVEL is what the user may do with the
 * items of that security group (1 read, 2 write, 4 delete, 8 admin; 15 all). An empty PASSWORD
 * means the server takes the user name on trust (as from a trusted client); NAME "*" stands for
 * every user not listed. Default: {@link #DEFAULT}.
 */
public class Users {

    public static final String SETTING = "ucm.server.users";
    public static final String DEFAULT = "sysadmin::Public=15|Secure=15";

    private final Map<String, String> passwords = new LinkedHashMap<String, String>();
    private final Map<String, Map<String, Integer>> privileges = new LinkedHashMap<String, Map<String, Integer>>();
    private final Set<String> groups = new LinkedHashSet<String>();

    public Users(String setting) {
        groups.add("Public");
        groups.add("Secure");
        for (String entry : (setting == null ? DEFAULT : setting).split(";")) {
            String[] parts = entry.trim().split(":", -1);
            if (parts[0].trim().length() == 0) {
                continue;
            }
            String name = parts[0].trim();
            passwords.put(name, parts.length > 1 ? parts[1] : "");
            Map<String, Integer> p = new LinkedHashMap<String, Integer>();
            if (parts.length > 2) {
                for (String g : parts[2].split("\\|")) {
                    int eq = g.indexOf('=');
                    if (eq > 0) {
                        p.put(g.substring(0, eq).trim(), Integer.valueOf(g.substring(eq + 1).trim()));
                        groups.add(g.substring(0, eq).trim());
                    }
                }
            }
            privileges.put(name, p);
        }
    }

    private String account(String user) {
        if (user == null) {
            return null;
        }
        if (passwords.containsKey(user)) {
            return user;
        }
        return passwords.containsKey("*") ? "*" : null;
    }

    /**
     * Whether the user may use the server: a known user (or "*" is listed), with the right
     * password when the account has one.
     */
    public boolean authenticate(String user, String password) {
        String a = account(user);
        if (a == null) {
            return false;
        }
        String pw = passwords.get(a);
        return pw.length() == 0 || pw.equals(password);
    }

    /** What the user may do with items of the security group. */
    public int privilege(String user, String group) {
        String a = account(user);
        if (a == null || group == null) {
            return 0;
        }
        Integer p = privileges.get(a).get(group);
        return p == null ? 0 : p.intValue();
    }

    /** The security groups the server knows. */
    public Set<String> getGroups() {
        return groups;
    }

    /** The listed user names (not "*"). */
    public Set<String> getNames() {
        Set<String> names = new LinkedHashSet<String>(passwords.keySet());
        names.remove("*");
        return names;
    }
}
