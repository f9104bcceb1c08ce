/*
 * User-profile constants: a placeholder property name, the USER profile type, and resource URNs
 * built by appending names to the parent module's URN prefix.
 */
package oracle.p13n.jaxrs.services.profile;

public interface Constants {
    String NULL_PROPERTY = "oracle.p13n.userprofile.NULL";
    String PROFILE_TYPE = "USER";
    String P13N_USERPROFILE_URN = oracle.p13n.jaxrs.services.Constants.P13N_URN + "userprofile:";
    String PROPERTY_SET_URN = P13N_USERPROFILE_URN + "propertyset";
    String PROPERTY_SETS_URN = P13N_USERPROFILE_URN + "propertysets";
    String PROPERTIES_URN = P13N_USERPROFILE_URN + "properties";
    String PROPERTY_URN = P13N_USERPROFILE_URN + "property";
    
}
