/*
 * Mutable property record holding an optional group, a name, a ParameterMap and a string value.
 * Each constructor chains down to the four-argument form; the shorter ones pass null for omitted
 * text and a new empty ParameterMap. equals and hashCode combine all four fields and tolerate null
 * in each.
 */
package text.vobject;

public class VObjectProperty {
    private String group;
    private String name;
    private ParameterMap parameters;
    private String value;

    public VObjectProperty() {
        this(null, null);
    }

    public VObjectProperty(String name, String value) {
        this(null, name, value);
    }

    public VObjectProperty(String group, String name, String value) {
        this(group, name, new ParameterMap(), value);
    }

    /**
     * The given ParameterMap is stored by reference and may be null. With no setter for
     * parameters, this constructor is the only way to supply a particular map object.
     */
    public VObjectProperty(String group, String name, ParameterMap parameters, String value) {
        this.group = group;
        this.name = name;
        this.parameters = parameters;
        this.value = value;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so callers add or replace parameters by mutating it, and the
     * change is visible to every holder of that map.
     */
    public ParameterMap getParameters() {
        return parameters;
    }

    public String getValue() {
        return value;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the 31 multiplier, and a null field contributes 0, matching the
        // null handling in equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((group == null) ? 0 : group.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so a subclass instance never equals a plain
        // VObjectProperty.
        if (getClass() != obj.getClass())
            return false;
        VObjectProperty other = (VObjectProperty)obj;
        if (group == null) {
            if (other.group != null)
                return false;
        } else if (!group.equals(other.group))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        // Parameters compare through ParameterMap.equals, which compares the backing maps
        // regardless of insertion order.
        if (parameters == null) {
            if (other.parameters != null)
                return false;
        } else if (!parameters.equals(other.parameters))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "VObjectProperty [group=" + group + ", name=" + name + ", parameters=" + parameters
            + ", value=" + value + "]";
    }
}
