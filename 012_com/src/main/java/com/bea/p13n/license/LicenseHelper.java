/*
 * Holds one shared instance whose licence check refuses every component by throwing LicenseError,
 * whose message names the component through its toString.
 */
package com.bea.p13n.license;

/**
 * Checks that a component is licensed before it runs. This server has no
 * licence installed and no way to install one, so every check refuses: a
 * licensed component (campaigns, the advisor, mail, commerce) does not run.
 */
public class LicenseHelper {

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final LicenseHelper INSTANCE = new LicenseHelper();

    private LicenseHelper() {
    }

    public static LicenseHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the licence of a component.
     * @param component the component about to run
     * @throws LicenseError as the component is not licensed on this server
     */
    public void checkLicense(LicensedComponent component) throws LicenseError {
        throw new LicenseError("No licence for " + component + " on this server");
    }
}
