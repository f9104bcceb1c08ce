/*
 * Names one method of one operation interface so it can be a key in capability support maps.
 * getName and getMethodName return the same string, and getType is always Method.
 */
package com.bea.content.spi.flexspi.common.capability;

/**
 * The capability of supporting a method of an operation interface.
 */
public class MethodCapabilityDefinition implements ICapabilityDefinition {

    private final String interfaceName;
    private final String methodName;

    public MethodCapabilityDefinition(String interfaceName, String methodName) {
        this.interfaceName = interfaceName;
        this.methodName = methodName;
    }

    /**
     * @param methodName a constant of the interface's MethodName enum
     */
    public MethodCapabilityDefinition(String interfaceName, Enum<?> methodName) {
        // Uses the constant's name(), so MethodName.createRepository gives "createRepository" and
        // equals a definition built from that string; a null constant gives a null name.
        this(interfaceName, methodName == null ? null : methodName.name());
    }

    public CapabilityType getType() {
        return CapabilityType.Method;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getName() {
        return methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    @Override
    public boolean equals(Object o) {
        // A FeatureCapabilityDefinition with the same interface and name is never equal, because
        // the type test fails first.
        if (!(o instanceof MethodCapabilityDefinition)) {
            return false;
        }
        MethodCapabilityDefinition d = (MethodCapabilityDefinition) o;
        return (interfaceName == null ? d.interfaceName == null : interfaceName.equals(d.interfaceName))
            && (methodName == null ? d.methodName == null : methodName.equals(d.methodName));
    }

    @Override
    public int hashCode() {
        return (interfaceName == null ? 0 : interfaceName.hashCode()) * 31 + (methodName == null ? 0 : methodName.hashCode());
    }

    @Override
    public String toString() {
        return "Method[" + interfaceName + "." + methodName + "]";
    }
}
