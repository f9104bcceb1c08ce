// Stand-in for the application server's security realm (users, nested groups, passwords).
package weblogic.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.security.auth.Subject;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * The realm of this server: users with (salted, hashed) passwords and groups whose members are
 * users or other groups. It starts with the users of the setting {@code weblogic.realm.users}
 * ({@code name:password:group1|group2;name2:...}, groups are created as named) and has no
 * built-in accounts. The program's user-management code adds and removes the rest.
 */
public final class Realm {

    /** System property (or web-app init parameter, read by the start) listing the users. */
    public static final String USERS_SETTING = "weblogic.realm.users";

    private static final Realm REALM = new Realm();
    static {
        REALM.load(System.getProperty(USERS_SETTING));
    }

    private final Map<String, byte[]> salts = new HashMap<String, byte[]>();
    private final Map<String, byte[]> hashes = new HashMap<String, byte[]>();
    private final Set<String> groups = new TreeSet<String>();
    /** member (user or group) -> groups it is directly in */
    private final Map<String, Set<String>> memberOf = new HashMap<String, Set<String>>();
    /** user or group -> its description */
    private final Map<String, String> descriptions = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    private Realm() {
    }

    public static Realm getRealm() {
        return REALM;
    }

    /** Adds the users (and their groups) of a {@code name:password:g1|g2;...} list. */
    public synchronized void load(String spec) {
        if (spec == null) {
            return;
        }
        for (String entry : spec.split(";")) {
            entry = entry.trim();
            if (entry.length() == 0) {
                continue;
            }
            String[] fields = entry.split(":", 3);
            String name = fields[0].trim();
            String password = fields.length > 1 ? fields[1] : "";
            if (!userExists(name)) {
                createUser(name, password);
            } else {
                setPassword(name, password);
            }
            if (fields.length > 2) {
                for (String group : fields[2].split("\\|")) {
                    group = group.trim();
                    if (group.length() > 0) {
                        if (!groupExists(group)) {
                            createGroup(group);
                        }
                        addMemberToGroup(group, name);
                    }
                }
            }
        }
    }

    private byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean userExists(String name) {
        return hashes.containsKey(name);
    }

    public synchronized void createUser(String name, String password) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("empty user name");
        }
        if (userExists(name) || groupExists(name)) {
            throw new IllegalArgumentException("Already exists: " + name);
        }
        hashes.put(name, null);
        setPassword(name, password);
    }

    public synchronized void setPassword(String name, String password) {
        if (!userExists(name)) {
            throw new IllegalArgumentException("No such user: " + name);
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        salts.put(name, salt);
        hashes.put(name, hash(salt, password));
    }

    public synchronized void removeUser(String name) {
        if (!userExists(name)) {
            throw new IllegalArgumentException("No such user: " + name);
        }
        hashes.remove(name);
        salts.remove(name);
        memberOf.remove(name);
        descriptions.remove(name);
    }

    public synchronized boolean checkPassword(String name, String password) {
        byte[] stored = hashes.get(name);
        return stored != null && MessageDigest.isEqual(stored, hash(salts.get(name), password));
    }

    /** The subject of the user when the password matches, else null. */
    public synchronized Subject authenticate(String name, String password) {
        return checkPassword(name, password) ? getSubject(name) : null;
    }

    /** A subject for the user with principals for the user and all its groups (nested too). */
    public synchronized Subject getSubject(String name) {
        if (!userExists(name)) {
            throw new IllegalArgumentException("No such user: " + name);
        }
        Set<Principal> principals = new LinkedHashSet<Principal>();
        principals.add(new WLSUserImpl(name));
        for (String group : getAllGroups(name)) {
            principals.add(new WLSGroupImpl(group));
        }
        return new Subject(false, principals, Collections.emptySet(), Collections.emptySet());
    }

    /** The description of a user or group, or null. */
    public synchronized String getDescription(String name) {
        return descriptions.get(name);
    }

    /** Sets (null: removes) the description of a user or group. */
    public synchronized void setDescription(String name, String description) {
        if (!userExists(name) && !groupExists(name)) {
            throw new IllegalArgumentException("No such user or group: " + name);
        }
        if (description == null) {
            descriptions.remove(name);
        } else {
            descriptions.put(name, description);
        }
    }

    public synchronized boolean groupExists(String name) {
        return groups.contains(name);
    }

    public synchronized void createGroup(String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("empty group name");
        }
        if (groupExists(name) || userExists(name)) {
            throw new IllegalArgumentException("Already exists: " + name);
        }
        groups.add(name);
    }

    public synchronized void removeGroup(String name) {
        if (!groups.remove(name)) {
            throw new IllegalArgumentException("No such group: " + name);
        }
        memberOf.remove(name);
        descriptions.remove(name);
        for (Set<String> of : memberOf.values()) {
            of.remove(name);
        }
    }

    /** Puts a user or a group into a group. */
    public synchronized void addMemberToGroup(String group, String member) {
        if (!groupExists(group)) {
            throw new IllegalArgumentException("No such group: " + group);
        }
        if (!userExists(member) && !groupExists(member)) {
            throw new IllegalArgumentException("No such user or group: " + member);
        }
        if (member.equals(group) || getAllGroups(group).contains(member)) {
            throw new IllegalArgumentException("Group " + member + " would contain itself");
        }
        Set<String> of = memberOf.get(member);
        if (of == null) {
            of = new TreeSet<String>();
            memberOf.put(member, of);
        }
        of.add(group);
    }

    public synchronized void removeMemberFromGroup(String group, String member) {
        Set<String> of = memberOf.get(member);
        if (of == null || !of.remove(group)) {
            throw new IllegalArgumentException(member + " is not a member of " + group);
        }
    }

    /** Whether member is in group, directly or (when recursive) through nested groups. */
    public synchronized boolean isMember(String group, String member, boolean recursive) {
        if (recursive) {
            return getAllGroups(member).contains(group);
        }
        Set<String> of = memberOf.get(member);
        return of != null && of.contains(group);
    }

    /** The groups the member is directly in. */
    public synchronized List<String> listMemberGroups(String member) {
        Set<String> of = memberOf.get(member);
        return of == null ? new ArrayList<String>() : new ArrayList<String>(of);
    }

    /** The groups the member is in, directly or through nested groups. */
    public synchronized Set<String> getAllGroups(String member) {
        Set<String> all = new TreeSet<String>();
        List<String> todo = new ArrayList<String>(listMemberGroups(member));
        while (!todo.isEmpty()) {
            String group = todo.remove(todo.size() - 1);
            if (all.add(group)) {
                todo.addAll(listMemberGroups(group));
            }
        }
        return all;
    }

    /** The direct members (users and groups) of a group, sorted. */
    public synchronized List<String> listGroupMembers(String group) {
        List<String> members = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> e : memberOf.entrySet()) {
            if (e.getValue().contains(group)) {
                members.add(e.getKey());
            }
        }
        Collections.sort(members);
        return members;
    }

    /** The users whose name matches the wildcard ('*' any run, '?' one character), sorted. */
    public synchronized List<String> listUsers(String wildcard) {
        return match(new TreeSet<String>(hashes.keySet()), wildcard);
    }

    /** The groups whose name matches the wildcard, sorted. */
    public synchronized List<String> listGroups(String wildcard) {
        return match(groups, wildcard);
    }

    private static List<String> match(Set<String> names, String wildcard) {
        List<String> result = new ArrayList<String>();
        Pattern pattern = null;
        if (wildcard != null && wildcard.length() > 0 && !"*".equals(wildcard)) {
            StringBuilder regex = new StringBuilder();
            for (char c : wildcard.toCharArray()) {
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            pattern = Pattern.compile(regex.toString());
        }
        for (String name : names) {
            if (pattern == null || pattern.matcher(name).matches()) {
                result.add(name);
            }
        }
        return result;
    }
}
