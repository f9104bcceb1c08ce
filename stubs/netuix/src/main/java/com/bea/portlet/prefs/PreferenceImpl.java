// Stand-in for the portal framework's API of this name (com.bea.portlet.prefs.PreferenceImpl).
package com.bea.portlet.prefs;

/**
 * The preference as the preference store keeps it.
 */
public class PreferenceImpl extends Preference {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String description;
    private boolean modifiable;
    private final boolean multiValued;
    private String[] values = new String[0];

    public PreferenceImpl(String name, String description, boolean modifiable, boolean multiValued) {
        this.name = name;
        this.description = description;
        this.modifiable = modifiable;
        this.multiValued = multiValued;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public String getSingleValue() {
        return values.length == 0 ? null : values[0];
    }

    public void setSingleValue(String value) {
        values = value == null ? new String[0] : new String[] {value};
    }

    public String[] getArrayValue() {
        return values.clone();
    }

    public void setArrayValue(String[] values) {
        this.values = values == null ? new String[0] : values.clone();
    }

    @Override
    public String toString() {
        return "Preference[" + name + "=" + java.util.Arrays.toString(values) + "]";
    }
}
