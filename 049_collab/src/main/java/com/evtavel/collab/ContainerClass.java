package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;

import java.io.Serializable;

/**
 * ContainerClass defines the metadata for a container.
 *
 */
public class ContainerClass extends ItemClass implements Serializable {

  //
  // Member data
  //
  private ItemClass m_defaultItemClass;


  //////////////////////////
  // BEGIN:       constructor - internal use only
  //////////////////////////

  ContainerClass(String sInternalName,
                 Key[]  defaultKeys,
                 Class  javaClass,
                 ItemClass defaultItemClass,
                 String sContainingItemClass,
                 String sItemClassParent) {
    super(sInternalName, defaultKeys, javaClass, sContainingItemClass, sItemClassParent);
    m_defaultItemClass = defaultItemClass;
  }
  //////////////////////////
  // END:       constructor - internal use only
  //////////////////////////



  //////////////////////////
  // BEGIN:       create -
  //////////////////////////
  /** This is a convenience method to create a new container class using the constructor.
   */
  public static ContainerClass create (String sInternalName,
                                       Key[]  defaultKeys,
                                       Class  javaClass,
                                       ItemClass defaultItemClass,
                                       String sContainingItemClass,
                                       String sItemClassParent)
    throws CollaborationException {

    // Errors are reported through the default context, since this static factory takes none.
    Context context = Context.getDefault();

    // make sure internal name is valid and that classes are correct
    checkValidArguments(context, sInternalName, javaClass);

    // check for duplicate default keys
    if (checkForDuplicates(defaultKeys)) {
      // Arguments and duplicate default keys are checked before taking the lock, so bad input
      // fails without touching the shared map.
      throw new CollaborationException(context,
                                       CollabResourceBundle.ITEMCLASS_CREATE_DUPLICATE_DEFAULT_EXCEPTION,
                                       sInternalName);
    }

    ContainerClass existingClass;

    // The lookup and the put happen under one lock, so two threads registering the same name get
    // one instance rather than two.
    synchronized (s_classMap) {

      // check to see if this item name has already been defined
      existingClass = (ContainerClass) s_classMap.get(sInternalName);

      // if not, then create a new item class
      if (null  == existingClass) {
        ContainerClass newClass = new ContainerClass(sInternalName,
                                          defaultKeys,
                                          javaClass,
                                          defaultItemClass,
                                          sContainingItemClass,
                                          sItemClassParent );

        s_classMap.put(sInternalName, newClass);

        return newClass;

      }
    } // synchronized

    // if this class has already been defined, return existing value if it
    // is the same otherwise throw an exception
    if ( differentItemClass(existingClass, javaClass, defaultKeys)
         || ( defaultItemClass != existingClass.m_defaultItemClass ) ) {

      // A name can be reused only with the same Java class, the same default keys and the
      // identical default item class object. Any difference is an error.
      throw new CollaborationException(context,
        CollabResourceBundle.CONTAINERCLASS_CREATE_DUPLICATE_NAME_EXCEPTION);
    }

    return existingClass;
  }
  //////////////////////////
  // END:       create
  //////////////////////////



  /**
   * The default item class for this container class.
   * @return default item class
   */
  public ItemClass getDefaultItemClass() {
    return m_defaultItemClass;
  }


  /**
   * Not supported for containers; always throws OperationUnsupportedException.
   * Use the create method that takes a default item class instead.
   */
  public static ItemClass create (Context context,
                                  String sInternalName,
                                  Key[]  defaultKeys,
                                  Class  javaClass,
                                  String sContainingItemClass,
                                  String sItemClassParent) throws CollaborationException {
    // Every container class needs a default item class, and this signature cannot supply one.
    throw new OperationUnsupportedException(context);
  }


  /**
   * The minimum keys for a container.
   */
  public Key[] getMinimumKeys() {
    // This returns the shared constant itself, not a copy.
    return IContainer.MINIMUM_CONTAINER_KEYS;
  }


  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("{");
 
    buf.append("internal-name=");
    buf.append(m_sInternalName);
    buf.append(";class=");
    buf.append(m_javaClass.getName());
    buf.append(";default-item-class=");
    buf.append(m_defaultItemClass);
    buf.append("}");
 
    return buf.toString();
  }
}
