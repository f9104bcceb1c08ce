/*
 * Shared URN prefixes: a base for this module's resources, and a REST framework base from which
 * the create, read, update and delete names are built.
 */
package oracle.p13n.jaxrs.services;

public interface Constants {
    /*Start framework definition*/
    String P13N_URN = "urn:oracle:p13n:";
    String REST_FRAMEWORK_URN = "urn:oracle:restframework:";
    String CREATE = REST_FRAMEWORK_URN + "create";
    String READ = REST_FRAMEWORK_URN + "read";
    String UPDATE = REST_FRAMEWORK_URN + "update";
    String DELETE = REST_FRAMEWORK_URN + "delete";
    /*End framework definition*/
}
