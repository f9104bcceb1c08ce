package com.bea.propagation.framework.archiver;

import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.ContextHelper;

/**
 * This class is a simple Factory that will provide an instance of the default
 * inventory archiver.
 * 
 * <p>
 * It returns a singleton {@link InventoryArchiver}
 * instance. That instance will be initialized to use the class specified by
 * the {@link #INVENTORY_ARCHIVER_IMPL} context property, or, if the property
 * value is missing or cannot be instantiated, the instance will be a {@link ZipInventoryArchiver}.
 * </p>
 * 
 * <p>
 * You can also opt to not use the factory
 * and instead instantiate an {@link InventoryArchiver},
 * assigning it to the various readers/writers in the framework that support that interface.
 * </p>
 */
public class InventoryArchiverFactory
{
    /**
     * The name of the context property, the value of which is the class name
     * of an inventory archiver implementation
     */
    public static final String INVENTORY_ARCHIVER_IMPL = "INVENTORY_ARCHIVER_IMPL";
    private static InventoryArchiver instance = null;

    /**
     * Returns a singleton instance of the inventory archiver you want to use
     * based on the default behavior of the factory ...
     * 
     * @return singleton instance of the inventory archiver
     */
    public static InventoryArchiver getInventoryArchiver() 
    {
        // Once set, this instance is returned for every later call, so changing the context
        // property after the first call has no effect.
        if (instance != null)
            return instance;

        // Attempt to load an instance, given the context property
        String implClassname = ContextHelper.getProperty(INVENTORY_ARCHIVER_IMPL);

        // A missing property skips reflection and falls straight through to the zip default.
        if (implClassname != null)
        {
            try
            {
                // Get an instance of the specified inventory archiver
                Class clazz = Class.forName(implClassname);
                // The class needs a public no-argument constructor; a class that does not
                // implement InventoryArchiver fails the cast and lands in the catch.
                instance = (InventoryArchiver)clazz.newInstance();

                InventoryLogger.debug("InventoryArchiverFactory: created the archiver as an impl of class: "+implClassname);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure, including an unknown class name, leaves instance null so the zip
                // default below is used.
                instance = null;
            }
        }

        // If we couldn't instantiate an archiver, use the Zip inventory archiver
        if (instance == null)
            instance = new ZipInventoryArchiver();

        return instance;
    }
}
