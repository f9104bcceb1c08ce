// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.Preference).
package com.bea.portlet.prefs;

import java.io.Serializable;

/**
 * One stored preference of a portlet: its name, description, value (one, or several for a
 * multi-valued preference) and whether the user may change it.
 */
public abstract class Preference implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A single-valued preference.
     */
    public static Preference createPreference(String name, String description, String value, boolean modifiable,
                                              boolean multiValued) {
        PreferenceImpl p = new PreferenceImpl(name, description, modifiable, multiValued);
        p.setSingleValue(value);
        return p;
    }

    /**
     * A preference with the given values.
     */
    public static Preference createPreference(String name, String description, String[] values, boolean modifiable,
                                              boolean multiValued) {
        PreferenceImpl p = new PreferenceImpl(name, description, modifiable, multiValued);
        p.setArrayValue(values);
        return p;
    }

    /**
     * Whether two sets of preferences (name to Preference) hold the same names with the same
     * values; descriptions and flags are not compared. Two nulls are equivalent.
     */
    public static boolean equivalent(java.util.Map first, java.util.Map second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (!first.keySet().equals(second.keySet())) {
            return false;
        }
        for (Object key : first.keySet()) {
            Object a = first.get(key);
            Object b = second.get(key);
            if (a instanceof Preference && b instanceof Preference) {
                if (!java.util.Arrays.equals(((Preference) a).getArrayValue(), ((Preference) b).getArrayValue())) {
                    return false;
                }
            } else if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    public abstract String getName();

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract boolean isModifiable();

    public abstract void setModifiable(boolean modifiable);

    public abstract boolean isMultiValued();

    /**
     * The first value, or null when there is none.
     */
    public abstract String getSingleValue();

    /**
     * Makes the value the only value.
     */
    public abstract void setSingleValue(String value);

    /**
     * All values (empty when there is none).
     */
    public abstract String[] getArrayValue();

    public abstract void setArrayValue(String[] values);
}
