/*
 * Maps the unqualified attributes of one XML element onto typed Java accessors, keeping every
 * value in the XmlBeans attribute store instead of in fields. Each of the 28 attributes gets six
 * accessors: a converting getter, an xget returning the store's typed value object, isSet, a
 * converting setter, an xset and an unset. Every accessor locks the store's monitor, checks that
 * the object is still attached, then calls find, add or remove on the store by QName. When an
 * attribute is absent, string getters return null, boolean getters false and int getters 0. Only
 * out-of-scope looks up a schema default first. Setters look an attribute up before adding it, so
 * repeated sets update one attribute in place.
 */
package com.bea.propagation.framework.xmlbeans.impl;

import com.bea.propagation.framework.xmlbeans.Election;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML realization.
 *
 * This is a complex type.
 */
public  class ElectionImpl extends XmlComplexContentImpl implements Election {

	/**
	 * Version tag for Java serialization; this class declares no instance fields, so any
	 * serialized state comes from the base class.
	 */
	private static final long serialVersionUID = 1L;

  /**
   * Receives the schema type this instance represents and passes it to the base class, which owns
   * the attribute store every accessor below reads and writes.
   */
  public ElectionImpl(SchemaType sType) {
      super(sType);
  }
  
  /**
   * Each name has an empty namespace URI, so lookups match only unqualified attributes; an
   * attribute with the same local name in some namespace is not found.
   */
  private static final QName NAME = new QName("", "name");
  private static final QName TYPE = new QName("", "type");
  private static final QName OPERATION = new QName("", "operation");
  private static final QName TAXONOMY = new QName("", "taxonomy");
  /**
   * Backs one of the three int-valued attributes; its getter turns absence into 0.
   */
  private static final QName TAXONOMYDEPTH = new QName("", "taxonomy-depth");
  /**
   * Like the other string attributes, absence reads back as null from its getter.
   */
  private static final QName PARENTTAXONOMY = new QName("", "parent-taxonomy");
  private static final QName DEPENDENCYTAXONOMY = new QName("", "dependency-taxonomy");
  private static final QName DECISIONSTATE = new QName("", "decision-state");
  private static final QName PROCESSINGSTATE = new QName("", "processing-state");
  /**
   * First of the nine boolean attributes; a missing one reads as false.
   */
  private static final QName ACCEPTED = new QName("", "accepted");
  private static final QName IMPLIED = new QName("", "implied");
  private static final QName IMPOSSIBLE = new QName("", "impossible");
  private static final QName IMPOSSIBLEEXPLANATION = new QName("", "impossible-explanation");
  /**
   * Paired with impossible-explanation and the impossible flag, but no accessor here enforces that
   * they are set together.
   */
  private static final QName IMPOSSIBLEREASONCODE = new QName("", "impossible-reason-code");
  private static final QName HASMANUALSTEP = new QName("", "has-manual-step");
  private static final QName MANUALEXPLANATION = new QName("", "manual-explanation");
  /**
   * Read and written independently of manual-explanation and has-manual-step; nothing here keeps
   * them consistent.
   */
  private static final QName MANUALREASONCODE = new QName("", "manual-reason-code");
  private static final QName HASRESOLVERSTEP = new QName("", "has-resolver-step");
  private static final QName NEEDSPROCESSING = new QName("", "needs-processing");
  private static final QName ACCEPTACTION = new QName("", "accept-action");
  private static final QName REJECTACTION = new QName("", "reject-action");
  private static final QName POLICYAPPROVED = new QName("", "policy-approved");
  private static final QName NEEDSCAUTION = new QName("", "needs-caution");
  /**
   * Int-valued like taxonomy-depth, with the same 0-when-absent reading.
   */
  private static final QName FIRSTPASS = new QName("", "first-pass");
  /**
   * Third int-valued attribute; 0 from its getter may mean absent or a stored 0.
   */
  private static final QName ELECTIONIDENTIFIER = new QName("", "election-identifier");
  private static final QName EXPLANATION = new QName("", "explanation");
  private static final QName REASONCODE = new QName("", "reason-code");
  /**
   * The only attribute whose getters consult a schema default before reporting absence.
   */
  private static final QName OUTOFSCOPE = new QName("", "out-of-scope");


  /**
   * Gets the "name" attribute
   */
  public java.lang.String getName()
  {
      // All accessors lock this same monitor, so a setter's find followed by add cannot interleave
      // with another accessor that synchronizes on it.
      synchronized (monitor())
      {
          // Checked inside the lock so the instance cannot be detached between the check and the
          // store call; a detached instance fails here instead of touching a store it no longer
          // belongs to.
          check_orphaned();
          SimpleValue target = null;
          // The store returns the attribute's typed value object, or null when the element has no
          // name attribute; casting to SimpleValue allows a text read whatever the concrete value
          // class.
          target = (SimpleValue)get_store().find_attribute_user(NAME);
          if (target == null)
          {
              // Null is how callers detect a missing name here, matching isSetName returning
              // false.
              return null;
          }
          // Returns the stored text; an attribute written as name="" yields the empty string, not
          // null.
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "name" attribute
   */
  public XmlString xgetName()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // No conversion and no default: the result is the object the store holds for the
          // attribute, or null when absent, so callers must check before using it.
          target = (XmlString)get_store().find_attribute_user(NAME);
          return target;
      }
  }

  /**
   * True if has "name" attribute
   */
  public boolean isSetName()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Tests presence only, so an attribute with an empty value still counts as set.
          return get_store().find_attribute_user(NAME) != null;
      }
  }

  /**
   * Sets the "name" attribute
   */
  public void setName(java.lang.String name)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Looks the attribute up first so that a second set overwrites the existing attribute
          // instead of adding another one of the same name.
          target = (SimpleValue)get_store().find_attribute_user(NAME);
          if (target == null)
          {
              // Reached only when the attribute is missing; creates it on the element and returns
              // its value object to write into.
              target = (SimpleValue)get_store().add_attribute_user(NAME);
          }
          // Writes the Java string through the value object, which updates the element held in the
          // store.
          target.setStringValue(name);
      }
  }

  /**
   * Sets (as xml) the "name" attribute
   */
  public void xsetName(XmlString name)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // The cast assumes the stored value for this attribute is an XmlString, which holds when
          // the schema types it as a string.
          target = (XmlString)get_store().find_attribute_user(NAME);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(NAME);
          }
          // Assigns the argument's value to the attribute object found or created above.
          target.set(name);
      }
  }

  /**
   * Unsets the "name" attribute
   */
  public void unsetName()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal, getName and xgetName return null and isSetName returns false until the
          // next set.
          get_store().remove_attribute(NAME);
      }
  }

  /**
   * Gets the "type" attribute
   */
  public java.lang.String getType()
  {
      synchronized (monitor())
      {
          // Runs before any store access, so a detached instance fails before reading.
          check_orphaned();
          SimpleValue target = null;
          // Null here means the element carries no type attribute.
          target = (SimpleValue)get_store().find_attribute_user(TYPE);
          if (target == null)
          {
              // Absence is reported as null; no schema default is looked up for this attribute.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "type" attribute
   */
  public XmlString xgetType()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the live value object or null; unlike out-of-scope, no default value object is
          // substituted.
          target = (XmlString)get_store().find_attribute_user(TYPE);
          return target;
      }
  }

  /**
   * True if has "type" attribute
   */
  public boolean isSetType()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when the attribute is physically present on the element.
          return get_store().find_attribute_user(TYPE) != null;
      }
  }

  /**
   * Sets the "type" attribute
   */
  public void setType(java.lang.String type)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing type attribute, so the element never gains a second one through
          // this setter.
          target = (SimpleValue)get_store().find_attribute_user(TYPE);
          if (target == null)
          {
              // First set on this element: the store creates the attribute before the value is
              // written.
              target = (SimpleValue)get_store().add_attribute_user(TYPE);
          }
          // The string is stored as the attribute's text; a later getType returns it unchanged.
          target.setStringValue(type);
      }
  }

  /**
   * Sets (as xml) the "type" attribute
   */
  public void xsetType(XmlString type)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Same find-then-add order as setType, but the value arrives already as an XmlString.
          target = (XmlString)get_store().find_attribute_user(TYPE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(TYPE);
          }
          // Assigns the XmlString's value to the stored attribute rather than attaching the
          // argument.
          target.set(type);
      }
  }

  /**
   * Unsets the "type" attribute
   */
  public void unsetType()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes the attribute; getType then returns null again.
          get_store().remove_attribute(TYPE);
      }
  }

  /**
   * Gets the "operation" attribute
   */
  public java.lang.String getOperation()
  {
      synchronized (monitor())
      {
          // Fails on a detached instance before the lookup below runs.
          check_orphaned();
          SimpleValue target = null;
          // Lookup by the unqualified operation name; null when the element lacks it.
          target = (SimpleValue)get_store().find_attribute_user(OPERATION);
          if (target == null)
          {
              // A missing operation reads as null, so callers wanting a fallback value must supply
              // it themselves.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "operation" attribute
   */
  public XmlString xgetOperation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the store's value object, or null when operation is absent.
          target = (XmlString)get_store().find_attribute_user(OPERATION);
          return target;
      }
  }

  /**
   * True if has "operation" attribute
   */
  public boolean isSetOperation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Distinguishes absent from present-but-empty, which getOperation cannot for an empty
          // string versus null only by checking the result.
          return get_store().find_attribute_user(OPERATION) != null;
      }
  }

  /**
   * Sets the "operation" attribute
   */
  public void setOperation(java.lang.String operation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Finding first keeps a single operation attribute across repeated sets.
          target = (SimpleValue)get_store().find_attribute_user(OPERATION);
          if (target == null)
          {
              // Creates the attribute only on the first write.
              target = (SimpleValue)get_store().add_attribute_user(OPERATION);
          }
          // Writes the text; for example, setOperation("x") followed by getOperation() returns
          // "x".
          target.setStringValue(operation);
      }
  }

  /**
   * Sets (as xml) the "operation" attribute
   */
  public void xsetOperation(XmlString operation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Cast relies on the schema typing operation as a string; a different value class would
          // make this cast fail.
          target = (XmlString)get_store().find_attribute_user(OPERATION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(OPERATION);
          }
          // Assigns the given XmlString's value to the attribute found or created above.
          target.set(operation);
      }
  }

  /**
   * Unsets the "operation" attribute
   */
  public void unsetOperation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After this call isSetOperation is false and getOperation returns null.
          get_store().remove_attribute(OPERATION);
      }
  }

  /**
   * Gets the "taxonomy" attribute
   */
  public java.lang.String getTaxonomy()
  {
      synchronized (monitor())
      {
          // Detachment check precedes any read.
          check_orphaned();
          SimpleValue target = null;
          // Returns null when the taxonomy attribute is absent.
          target = (SimpleValue)get_store().find_attribute_user(TAXONOMY);
          if (target == null)
          {
              return null;
          }
          // Present attribute: its text is returned as stored.
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "taxonomy" attribute
   */
  public XmlString xgetTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Null result means no taxonomy attribute; nothing is substituted.
          target = (XmlString)get_store().find_attribute_user(TAXONOMY);
          return target;
      }
  }

  /**
   * True if has "taxonomy" attribute
   */
  public boolean isSetTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence check only; the attribute's value is not inspected.
          return get_store().find_attribute_user(TAXONOMY) != null;
      }
  }

  /**
   * Sets the "taxonomy" attribute
   */
  public void setTaxonomy(java.lang.String taxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup before add keeps one taxonomy attribute on the element.
          target = (SimpleValue)get_store().find_attribute_user(TAXONOMY);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(TAXONOMY);
          }
          // Overwrites any earlier taxonomy text.
          target.setStringValue(taxonomy);
      }
  }

  /**
   * Sets (as xml) the "taxonomy" attribute
   */
  public void xsetTaxonomy(XmlString taxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Same pattern as setTaxonomy, taking the value as an XmlString.
          target = (XmlString)get_store().find_attribute_user(TAXONOMY);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(TAXONOMY);
          }
          // Assigns the argument's value to the stored attribute.
          target.set(taxonomy);
      }
  }

  /**
   * Unsets the "taxonomy" attribute
   */
  public void unsetTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes taxonomy; the getter then reports null.
          get_store().remove_attribute(TAXONOMY);
      }
  }

  /**
   * Gets the "taxonomy-depth" attribute
   */
  public int getTaxonomyDepth()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Value object for taxonomy-depth, or null when the element lacks it.
          target = (SimpleValue)get_store().find_attribute_user(TAXONOMYDEPTH);
          if (target == null)
          {
              // Absence reads as 0, the same as a stored 0; use isSetTaxonomyDepth to tell them
              // apart.
              return 0;
          }
          // Converts the stored value to a Java int; for taxonomy-depth="3" this returns 3.
          return target.getIntValue();
      }
  }

  /**
   * Gets (as xml) the "taxonomy-depth" attribute
   */
  public XmlInt xgetTaxonomyDepth()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Returns the XmlInt the store holds, or null when absent, so it does not share the
          // getter's 0 fallback.
          target = (XmlInt)get_store().find_attribute_user(TAXONOMYDEPTH);
          return target;
      }
  }

  /**
   * True if has "taxonomy-depth" attribute
   */
  public boolean isSetTaxonomyDepth()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // The only way to distinguish a stored 0 from an absent taxonomy-depth.
          return get_store().find_attribute_user(TAXONOMYDEPTH) != null;
      }
  }

  /**
   * Sets the "taxonomy-depth" attribute
   */
  public void setTaxonomyDepth(int taxonomyDepth)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing taxonomy-depth attribute if present.
          target = (SimpleValue)get_store().find_attribute_user(TAXONOMYDEPTH);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(TAXONOMYDEPTH);
          }
          // Stores the int through the value object; setTaxonomyDepth(3) produces
          // taxonomy-depth="3" on the element.
          target.setIntValue(taxonomyDepth);
      }
  }

  /**
   * Sets (as xml) the "taxonomy-depth" attribute
   */
  public void xsetTaxonomyDepth(XmlInt taxonomyDepth)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Cast assumes the schema types taxonomy-depth as an int.
          target = (XmlInt)get_store().find_attribute_user(TAXONOMYDEPTH);
          if (target == null)
          {
              target = (XmlInt)get_store().add_attribute_user(TAXONOMYDEPTH);
          }
          // Assigns the given XmlInt's value to the attribute found or created above.
          target.set(taxonomyDepth);
      }
  }

  /**
   * Unsets the "taxonomy-depth" attribute
   */
  public void unsetTaxonomyDepth()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes the attribute; getTaxonomyDepth then returns 0 and isSetTaxonomyDepth false.
          get_store().remove_attribute(TAXONOMYDEPTH);
      }
  }

  /**
   * Gets the "parent-taxonomy" attribute
   */
  public java.lang.String getParentTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when no parent-taxonomy attribute exists.
          target = (SimpleValue)get_store().find_attribute_user(PARENTTAXONOMY);
          if (target == null)
          {
              // Absent parent-taxonomy is reported as null rather than an empty string.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "parent-taxonomy" attribute
   */
  public XmlString xgetParentTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the stored value object or null, without conversion.
          target = (XmlString)get_store().find_attribute_user(PARENTTAXONOMY);
          return target;
      }
  }

  /**
   * True if has "parent-taxonomy" attribute
   */
  public boolean isSetParentTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when the element carries parent-taxonomy.
          return get_store().find_attribute_user(PARENTTAXONOMY) != null;
      }
  }

  /**
   * Sets the "parent-taxonomy" attribute
   */
  public void setParentTaxonomy(java.lang.String parentTaxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Find-then-add keeps parent-taxonomy single-valued.
          target = (SimpleValue)get_store().find_attribute_user(PARENTTAXONOMY);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(PARENTTAXONOMY);
          }
          // Replaces any previous parent-taxonomy text.
          target.setStringValue(parentTaxonomy);
      }
  }

  /**
   * Sets (as xml) the "parent-taxonomy" attribute
   */
  public void xsetParentTaxonomy(XmlString parentTaxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Like setParentTaxonomy, but the value is given as an XmlString.
          target = (XmlString)get_store().find_attribute_user(PARENTTAXONOMY);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(PARENTTAXONOMY);
          }
          target.set(parentTaxonomy);
      }
  }

  /**
   * Unsets the "parent-taxonomy" attribute
   */
  public void unsetParentTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal the getter returns null.
          get_store().remove_attribute(PARENTTAXONOMY);
      }
  }

  /**
   * Gets the "dependency-taxonomy" attribute
   */
  public java.lang.String getDependencyTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Looks up dependency-taxonomy; null when missing.
          target = (SimpleValue)get_store().find_attribute_user(DEPENDENCYTAXONOMY);
          if (target == null)
          {
              // Missing attribute maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "dependency-taxonomy" attribute
   */
  public XmlString xgetDependencyTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the live value object, or null when absent.
          target = (XmlString)get_store().find_attribute_user(DEPENDENCYTAXONOMY);
          return target;
      }
  }

  /**
   * True if has "dependency-taxonomy" attribute
   */
  public boolean isSetDependencyTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence only, whatever the stored text is.
          return get_store().find_attribute_user(DEPENDENCYTAXONOMY) != null;
      }
  }

  /**
   * Sets the "dependency-taxonomy" attribute
   */
  public void setDependencyTaxonomy(java.lang.String dependencyTaxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // An existing dependency-taxonomy is updated rather than duplicated.
          target = (SimpleValue)get_store().find_attribute_user(DEPENDENCYTAXONOMY);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(DEPENDENCYTAXONOMY);
          }
          // Writes the string; getDependencyTaxonomy returns it afterwards.
          target.setStringValue(dependencyTaxonomy);
      }
  }

  /**
   * Sets (as xml) the "dependency-taxonomy" attribute
   */
  public void xsetDependencyTaxonomy(XmlString dependencyTaxonomy)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant of the same find-or-create step.
          target = (XmlString)get_store().find_attribute_user(DEPENDENCYTAXONOMY);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(DEPENDENCYTAXONOMY);
          }
          target.set(dependencyTaxonomy);
      }
  }

  /**
   * Unsets the "dependency-taxonomy" attribute
   */
  public void unsetDependencyTaxonomy()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removing it makes getDependencyTaxonomy return null again.
          get_store().remove_attribute(DEPENDENCYTAXONOMY);
      }
  }

  /**
   * Gets the "decision-state" attribute
   */
  public java.lang.String getDecisionState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when decision-state is not on the element.
          target = (SimpleValue)get_store().find_attribute_user(DECISIONSTATE);
          if (target == null)
          {
              // No default state is supplied here; absence is plain null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "decision-state" attribute
   */
  public XmlString xgetDecisionState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object or null, so callers must check before use.
          target = (XmlString)get_store().find_attribute_user(DECISIONSTATE);
          return target;
      }
  }

  /**
   * True if has "decision-state" attribute
   */
  public boolean isSetDecisionState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Lets callers tell a missing decision-state from one that is present.
          return get_store().find_attribute_user(DECISIONSTATE) != null;
      }
  }

  /**
   * Sets the "decision-state" attribute
   */
  public void setDecisionState(java.lang.String decisionState)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup first, so the element keeps one decision-state attribute.
          target = (SimpleValue)get_store().find_attribute_user(DECISIONSTATE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(DECISIONSTATE);
          }
          // Stores whatever string is passed; no set of allowed states is checked in this method.
          target.setStringValue(decisionState);
      }
  }

  /**
   * Sets (as xml) the "decision-state" attribute
   */
  public void xsetDecisionState(XmlString decisionState)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant; the cast assumes a string-typed attribute.
          target = (XmlString)get_store().find_attribute_user(DECISIONSTATE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(DECISIONSTATE);
          }
          target.set(decisionState);
      }
  }

  /**
   * Unsets the "decision-state" attribute
   */
  public void unsetDecisionState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes decision-state; the getter then reports null.
          get_store().remove_attribute(DECISIONSTATE);
      }
  }

  /**
   * Gets the "processing-state" attribute
   */
  public java.lang.String getProcessingState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when processing-state is absent.
          target = (SimpleValue)get_store().find_attribute_user(PROCESSINGSTATE);
          if (target == null)
          {
              return null;
          }
          // Text of the attribute as stored.
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "processing-state" attribute
   */
  public XmlString xgetProcessingState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object, or null when the attribute is missing.
          target = (XmlString)get_store().find_attribute_user(PROCESSINGSTATE);
          return target;
      }
  }

  /**
   * True if has "processing-state" attribute
   */
  public boolean isSetProcessingState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when processing-state is present.
          return get_store().find_attribute_user(PROCESSINGSTATE) != null;
      }
  }

  /**
   * Sets the "processing-state" attribute
   */
  public void setProcessingState(java.lang.String processingState)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing processing-state attribute.
          target = (SimpleValue)get_store().find_attribute_user(PROCESSINGSTATE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(PROCESSINGSTATE);
          }
          // Any string is accepted here; no allowed values are checked in this method.
          target.setStringValue(processingState);
      }
  }

  /**
   * Sets (as xml) the "processing-state" attribute
   */
  public void xsetProcessingState(XmlString processingState)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString form of the same find-or-create write.
          target = (XmlString)get_store().find_attribute_user(PROCESSINGSTATE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(PROCESSINGSTATE);
          }
          target.set(processingState);
      }
  }

  /**
   * Unsets the "processing-state" attribute
   */
  public void unsetProcessingState()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getProcessingState returns null.
          get_store().remove_attribute(PROCESSINGSTATE);
      }
  }

  /**
   * Gets the "accepted" attribute
   */
  public boolean getAccepted()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Value object for accepted, or null when the element lacks it.
          target = (SimpleValue)get_store().find_attribute_user(ACCEPTED);
          if (target == null)
          {
              // A missing accepted reads as false, the same as an explicit false; isSetAccepted
              // separates the two.
              return false;
          }
          // Converts the stored XML boolean; both "true" and "1" read as true, "false" and "0" as
          // false.
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "accepted" attribute
   */
  public XmlBoolean xgetAccepted()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the XmlBoolean or null, without the getter's false fallback.
          target = (XmlBoolean)get_store().find_attribute_user(ACCEPTED);
          return target;
      }
  }

  /**
   * True if has "accepted" attribute
   */
  public boolean isSetAccepted()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // The way to tell accepted="false" from no accepted attribute.
          return get_store().find_attribute_user(ACCEPTED) != null;
      }
  }

  /**
   * Sets the "accepted" attribute
   */
  public void setAccepted(boolean accepted)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // An existing accepted attribute is updated in place.
          target = (SimpleValue)get_store().find_attribute_user(ACCEPTED);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(ACCEPTED);
          }
          // setAccepted(true) writes the value through the store; a later getAccepted returns
          // true.
          target.setBooleanValue(accepted);
      }
  }

  /**
   * Sets (as xml) the "accepted" attribute
   */
  public void xsetAccepted(XmlBoolean accepted)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes the schema types accepted as a boolean.
          target = (XmlBoolean)get_store().find_attribute_user(ACCEPTED);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(ACCEPTED);
          }
          // Assigns the given XmlBoolean's value to the stored attribute.
          target.set(accepted);
      }
  }

  /**
   * Unsets the "accepted" attribute
   */
  public void unsetAccepted()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes accepted, so getAccepted returns false and isSetAccepted false, as before any
          // set.
          get_store().remove_attribute(ACCEPTED);
      }
  }

  /**
   * Gets the "implied" attribute
   */
  public boolean getImplied()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when the implied attribute is missing.
          target = (SimpleValue)get_store().find_attribute_user(IMPLIED);
          if (target == null)
          {
              // Absence reads as false, indistinguishable here from implied="false".
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "implied" attribute
   */
  public XmlBoolean xgetImplied()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the stored XmlBoolean or null.
          target = (XmlBoolean)get_store().find_attribute_user(IMPLIED);
          return target;
      }
  }

  /**
   * True if has "implied" attribute
   */
  public boolean isSetImplied()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Use this, not getImplied, to detect absence.
          return get_store().find_attribute_user(IMPLIED) != null;
      }
  }

  /**
   * Sets the "implied" attribute
   */
  public void setImplied(boolean implied)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Find-then-add keeps one implied attribute.
          target = (SimpleValue)get_store().find_attribute_user(IMPLIED);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(IMPLIED);
          }
          // Stores the boolean through the value object.
          target.setBooleanValue(implied);
      }
  }

  /**
   * Sets (as xml) the "implied" attribute
   */
  public void xsetImplied(XmlBoolean implied)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // XmlBoolean variant of the same write.
          target = (XmlBoolean)get_store().find_attribute_user(IMPLIED);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(IMPLIED);
          }
          target.set(implied);
      }
  }

  /**
   * Unsets the "implied" attribute
   */
  public void unsetImplied()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getImplied returns false.
          get_store().remove_attribute(IMPLIED);
      }
  }

  /**
   * Gets the "impossible" attribute
   */
  public boolean getImpossible()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when impossible is not on the element.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLE);
          if (target == null)
          {
              // Missing impossible reads as false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "impossible" attribute
   */
  public XmlBoolean xgetImpossible()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the value object or null, with no false fallback.
          target = (XmlBoolean)get_store().find_attribute_user(IMPOSSIBLE);
          return target;
      }
  }

  /**
   * True if has "impossible" attribute
   */
  public boolean isSetImpossible()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence check for impossible.
          return get_store().find_attribute_user(IMPOSSIBLE) != null;
      }
  }

  /**
   * Sets the "impossible" attribute
   */
  public void setImpossible(boolean impossible)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // An existing impossible attribute is updated rather than duplicated.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(IMPOSSIBLE);
          }
          // Only this flag changes; impossible-explanation and impossible-reason-code keep their
          // values.
          target.setBooleanValue(impossible);
      }
  }

  /**
   * Sets (as xml) the "impossible" attribute
   */
  public void xsetImpossible(XmlBoolean impossible)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes a boolean-typed attribute.
          target = (XmlBoolean)get_store().find_attribute_user(IMPOSSIBLE);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(IMPOSSIBLE);
          }
          target.set(impossible);
      }
  }

  /**
   * Unsets the "impossible" attribute
   */
  public void unsetImpossible()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes only the flag; the related explanation and reason code attributes stay on the
          // element.
          get_store().remove_attribute(IMPOSSIBLE);
      }
  }

  /**
   * Gets the "impossible-explanation" attribute
   */
  public java.lang.String getImpossibleExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when impossible-explanation is absent.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLEEXPLANATION);
          if (target == null)
          {
              // Absent explanation is reported as null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "impossible-explanation" attribute
   */
  public XmlString xgetImpossibleExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the live value object or null.
          target = (XmlString)get_store().find_attribute_user(IMPOSSIBLEEXPLANATION);
          return target;
      }
  }

  /**
   * True if has "impossible-explanation" attribute
   */
  public boolean isSetImpossibleExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when impossible-explanation is present.
          return get_store().find_attribute_user(IMPOSSIBLEEXPLANATION) != null;
      }
  }

  /**
   * Sets the "impossible-explanation" attribute
   */
  public void setImpossibleExplanation(java.lang.String impossibleExplanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing impossible-explanation attribute.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLEEXPLANATION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(IMPOSSIBLEEXPLANATION);
          }
          // Writes the text; setting it does not touch the impossible flag.
          target.setStringValue(impossibleExplanation);
      }
  }

  /**
   * Sets (as xml) the "impossible-explanation" attribute
   */
  public void xsetImpossibleExplanation(XmlString impossibleExplanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString form of the write.
          target = (XmlString)get_store().find_attribute_user(IMPOSSIBLEEXPLANATION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(IMPOSSIBLEEXPLANATION);
          }
          target.set(impossibleExplanation);
      }
  }

  /**
   * Unsets the "impossible-explanation" attribute
   */
  public void unsetImpossibleExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal the getter returns null.
          get_store().remove_attribute(IMPOSSIBLEEXPLANATION);
      }
  }

  /**
   * Gets the "impossible-reason-code" attribute
   */
  public java.lang.String getImpossibleReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when impossible-reason-code is missing.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLEREASONCODE);
          if (target == null)
          {
              // Absent reason code maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "impossible-reason-code" attribute
   */
  public XmlString xgetImpossibleReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object or null.
          target = (XmlString)get_store().find_attribute_user(IMPOSSIBLEREASONCODE);
          return target;
      }
  }

  /**
   * True if has "impossible-reason-code" attribute
   */
  public boolean isSetImpossibleReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test for impossible-reason-code.
          return get_store().find_attribute_user(IMPOSSIBLEREASONCODE) != null;
      }
  }

  /**
   * Sets the "impossible-reason-code" attribute
   */
  public void setImpossibleReasonCode(java.lang.String impossibleReasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Keeps a single impossible-reason-code attribute.
          target = (SimpleValue)get_store().find_attribute_user(IMPOSSIBLEREASONCODE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(IMPOSSIBLEREASONCODE);
          }
          // Stores the code as text; its format is not checked here.
          target.setStringValue(impossibleReasonCode);
      }
  }

  /**
   * Sets (as xml) the "impossible-reason-code" attribute
   */
  public void xsetImpossibleReasonCode(XmlString impossibleReasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant of the same find-or-create step.
          target = (XmlString)get_store().find_attribute_user(IMPOSSIBLEREASONCODE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(IMPOSSIBLEREASONCODE);
          }
          target.set(impossibleReasonCode);
      }
  }

  /**
   * Unsets the "impossible-reason-code" attribute
   */
  public void unsetImpossibleReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes the code; getImpossibleReasonCode then returns null.
          get_store().remove_attribute(IMPOSSIBLEREASONCODE);
      }
  }

  /**
   * Gets the "has-manual-step" attribute
   */
  public boolean getHasManualStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when has-manual-step is absent.
          target = (SimpleValue)get_store().find_attribute_user(HASMANUALSTEP);
          if (target == null)
          {
              // Absence reads as false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "has-manual-step" attribute
   */
  public XmlBoolean xgetHasManualStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the XmlBoolean or null, without the false fallback.
          target = (XmlBoolean)get_store().find_attribute_user(HASMANUALSTEP);
          return target;
      }
  }

  /**
   * True if has "has-manual-step" attribute
   */
  public boolean isSetHasManualStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Separates has-manual-step="false" from a missing attribute.
          return get_store().find_attribute_user(HASMANUALSTEP) != null;
      }
  }

  /**
   * Sets the "has-manual-step" attribute
   */
  public void setHasManualStep(boolean hasManualStep)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Existing has-manual-step is updated in place.
          target = (SimpleValue)get_store().find_attribute_user(HASMANUALSTEP);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(HASMANUALSTEP);
          }
          // Changes only the flag; manual-explanation and manual-reason-code are untouched.
          target.setBooleanValue(hasManualStep);
      }
  }

  /**
   * Sets (as xml) the "has-manual-step" attribute
   */
  public void xsetHasManualStep(XmlBoolean hasManualStep)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes a boolean-typed attribute.
          target = (XmlBoolean)get_store().find_attribute_user(HASMANUALSTEP);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(HASMANUALSTEP);
          }
          target.set(hasManualStep);
      }
  }

  /**
   * Unsets the "has-manual-step" attribute
   */
  public void unsetHasManualStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getHasManualStep returns false.
          get_store().remove_attribute(HASMANUALSTEP);
      }
  }

  /**
   * Gets the "manual-explanation" attribute
   */
  public java.lang.String getManualExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when manual-explanation is not present.
          target = (SimpleValue)get_store().find_attribute_user(MANUALEXPLANATION);
          if (target == null)
          {
              // Missing explanation is reported as null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "manual-explanation" attribute
   */
  public XmlString xgetManualExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the stored value object or null.
          target = (XmlString)get_store().find_attribute_user(MANUALEXPLANATION);
          return target;
      }
  }

  /**
   * True if has "manual-explanation" attribute
   */
  public boolean isSetManualExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test for manual-explanation.
          return get_store().find_attribute_user(MANUALEXPLANATION) != null;
      }
  }

  /**
   * Sets the "manual-explanation" attribute
   */
  public void setManualExplanation(java.lang.String manualExplanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup before add avoids a duplicate attribute.
          target = (SimpleValue)get_store().find_attribute_user(MANUALEXPLANATION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(MANUALEXPLANATION);
          }
          // Stores the explanation text as given.
          target.setStringValue(manualExplanation);
      }
  }

  /**
   * Sets (as xml) the "manual-explanation" attribute
   */
  public void xsetManualExplanation(XmlString manualExplanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant; the cast assumes a string-typed attribute.
          target = (XmlString)get_store().find_attribute_user(MANUALEXPLANATION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(MANUALEXPLANATION);
          }
          target.set(manualExplanation);
      }
  }

  /**
   * Unsets the "manual-explanation" attribute
   */
  public void unsetManualExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal the getter returns null.
          get_store().remove_attribute(MANUALEXPLANATION);
      }
  }

  /**
   * Gets the "manual-reason-code" attribute
   */
  public java.lang.String getManualReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when manual-reason-code is absent.
          target = (SimpleValue)get_store().find_attribute_user(MANUALREASONCODE);
          if (target == null)
          {
              // Absence maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "manual-reason-code" attribute
   */
  public XmlString xgetManualReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object or null.
          target = (XmlString)get_store().find_attribute_user(MANUALREASONCODE);
          return target;
      }
  }

  /**
   * True if has "manual-reason-code" attribute
   */
  public boolean isSetManualReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when manual-reason-code is present.
          return get_store().find_attribute_user(MANUALREASONCODE) != null;
      }
  }

  /**
   * Sets the "manual-reason-code" attribute
   */
  public void setManualReasonCode(java.lang.String manualReasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing manual-reason-code attribute.
          target = (SimpleValue)get_store().find_attribute_user(MANUALREASONCODE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(MANUALREASONCODE);
          }
          // Writes the code as text; no format check happens here.
          target.setStringValue(manualReasonCode);
      }
  }

  /**
   * Sets (as xml) the "manual-reason-code" attribute
   */
  public void xsetManualReasonCode(XmlString manualReasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString form of the same write.
          target = (XmlString)get_store().find_attribute_user(MANUALREASONCODE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(MANUALREASONCODE);
          }
          target.set(manualReasonCode);
      }
  }

  /**
   * Unsets the "manual-reason-code" attribute
   */
  public void unsetManualReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes the attribute; the getter then returns null.
          get_store().remove_attribute(MANUALREASONCODE);
      }
  }

  /**
   * Gets the "has-resolver-step" attribute
   */
  public boolean getHasResolverStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when has-resolver-step is missing.
          target = (SimpleValue)get_store().find_attribute_user(HASRESOLVERSTEP);
          if (target == null)
          {
              // Missing has-resolver-step reads as false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "has-resolver-step" attribute
   */
  public XmlBoolean xgetHasResolverStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the XmlBoolean or null.
          target = (XmlBoolean)get_store().find_attribute_user(HASRESOLVERSTEP);
          return target;
      }
  }

  /**
   * True if has "has-resolver-step" attribute
   */
  public boolean isSetHasResolverStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test, independent of the stored boolean value.
          return get_store().find_attribute_user(HASRESOLVERSTEP) != null;
      }
  }

  /**
   * Sets the "has-resolver-step" attribute
   */
  public void setHasResolverStep(boolean hasResolverStep)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Existing attribute is reused on repeated sets.
          target = (SimpleValue)get_store().find_attribute_user(HASRESOLVERSTEP);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(HASRESOLVERSTEP);
          }
          // Stores the flag through the value object.
          target.setBooleanValue(hasResolverStep);
      }
  }

  /**
   * Sets (as xml) the "has-resolver-step" attribute
   */
  public void xsetHasResolverStep(XmlBoolean hasResolverStep)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // XmlBoolean variant of the write.
          target = (XmlBoolean)get_store().find_attribute_user(HASRESOLVERSTEP);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(HASRESOLVERSTEP);
          }
          target.set(hasResolverStep);
      }
  }

  /**
   * Unsets the "has-resolver-step" attribute
   */
  public void unsetHasResolverStep()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getHasResolverStep returns false.
          get_store().remove_attribute(HASRESOLVERSTEP);
      }
  }

  /**
   * Gets the "needs-processing" attribute
   */
  public boolean getNeedsProcessing()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when needs-processing is absent.
          target = (SimpleValue)get_store().find_attribute_user(NEEDSPROCESSING);
          if (target == null)
          {
              // Absence reads as false, the same as an explicit false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "needs-processing" attribute
   */
  public XmlBoolean xgetNeedsProcessing()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the stored XmlBoolean or null.
          target = (XmlBoolean)get_store().find_attribute_user(NEEDSPROCESSING);
          return target;
      }
  }

  /**
   * True if has "needs-processing" attribute
   */
  public boolean isSetNeedsProcessing()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Distinguishes a missing needs-processing from a false one.
          return get_store().find_attribute_user(NEEDSPROCESSING) != null;
      }
  }

  /**
   * Sets the "needs-processing" attribute
   */
  public void setNeedsProcessing(boolean needsProcessing)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup first keeps a single needs-processing attribute.
          target = (SimpleValue)get_store().find_attribute_user(NEEDSPROCESSING);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(NEEDSPROCESSING);
          }
          // Writes the boolean; no other attribute is changed.
          target.setBooleanValue(needsProcessing);
      }
  }

  /**
   * Sets (as xml) the "needs-processing" attribute
   */
  public void xsetNeedsProcessing(XmlBoolean needsProcessing)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes a boolean-typed attribute.
          target = (XmlBoolean)get_store().find_attribute_user(NEEDSPROCESSING);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(NEEDSPROCESSING);
          }
          target.set(needsProcessing);
      }
  }

  /**
   * Unsets the "needs-processing" attribute
   */
  public void unsetNeedsProcessing()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes needs-processing; the getter then returns false.
          get_store().remove_attribute(NEEDSPROCESSING);
      }
  }

  /**
   * Gets the "accept-action" attribute
   */
  public java.lang.String getAcceptAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when accept-action is absent.
          target = (SimpleValue)get_store().find_attribute_user(ACCEPTACTION);
          if (target == null)
          {
              // Missing accept-action is reported as null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "accept-action" attribute
   */
  public XmlString xgetAcceptAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object or null.
          target = (XmlString)get_store().find_attribute_user(ACCEPTACTION);
          return target;
      }
  }

  /**
   * True if has "accept-action" attribute
   */
  public boolean isSetAcceptAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test for accept-action.
          return get_store().find_attribute_user(ACCEPTACTION) != null;
      }
  }

  /**
   * Sets the "accept-action" attribute
   */
  public void setAcceptAction(java.lang.String acceptAction)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Updates an existing accept-action rather than adding another.
          target = (SimpleValue)get_store().find_attribute_user(ACCEPTACTION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(ACCEPTACTION);
          }
          // Stores the text; reject-action is not affected.
          target.setStringValue(acceptAction);
      }
  }

  /**
   * Sets (as xml) the "accept-action" attribute
   */
  public void xsetAcceptAction(XmlString acceptAction)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant of the same write.
          target = (XmlString)get_store().find_attribute_user(ACCEPTACTION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(ACCEPTACTION);
          }
          target.set(acceptAction);
      }
  }

  /**
   * Unsets the "accept-action" attribute
   */
  public void unsetAcceptAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getAcceptAction returns null.
          get_store().remove_attribute(ACCEPTACTION);
      }
  }

  /**
   * Gets the "reject-action" attribute
   */
  public java.lang.String getRejectAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when reject-action is absent.
          target = (SimpleValue)get_store().find_attribute_user(REJECTACTION);
          if (target == null)
          {
              // Absence maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "reject-action" attribute
   */
  public XmlString xgetRejectAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the stored value object or null.
          target = (XmlString)get_store().find_attribute_user(REJECTACTION);
          return target;
      }
  }

  /**
   * True if has "reject-action" attribute
   */
  public boolean isSetRejectAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when reject-action is present.
          return get_store().find_attribute_user(REJECTACTION) != null;
      }
  }

  /**
   * Sets the "reject-action" attribute
   */
  public void setRejectAction(java.lang.String rejectAction)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing reject-action attribute.
          target = (SimpleValue)get_store().find_attribute_user(REJECTACTION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(REJECTACTION);
          }
          // Stores the text; accept-action is not affected.
          target.setStringValue(rejectAction);
      }
  }

  /**
   * Sets (as xml) the "reject-action" attribute
   */
  public void xsetRejectAction(XmlString rejectAction)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString form of the find-or-create write.
          target = (XmlString)get_store().find_attribute_user(REJECTACTION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(REJECTACTION);
          }
          target.set(rejectAction);
      }
  }

  /**
   * Unsets the "reject-action" attribute
   */
  public void unsetRejectAction()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes reject-action; the getter then returns null.
          get_store().remove_attribute(REJECTACTION);
      }
  }

  /**
   * Gets the "policy-approved" attribute
   */
  public boolean getPolicyApproved()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when policy-approved is missing.
          target = (SimpleValue)get_store().find_attribute_user(POLICYAPPROVED);
          if (target == null)
          {
              // Absence reads as false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "policy-approved" attribute
   */
  public XmlBoolean xgetPolicyApproved()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the XmlBoolean or null, with no fallback.
          target = (XmlBoolean)get_store().find_attribute_user(POLICYAPPROVED);
          return target;
      }
  }

  /**
   * True if has "policy-approved" attribute
   */
  public boolean isSetPolicyApproved()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // The way to tell a missing policy-approved from policy-approved="false".
          return get_store().find_attribute_user(POLICYAPPROVED) != null;
      }
  }

  /**
   * Sets the "policy-approved" attribute
   */
  public void setPolicyApproved(boolean policyApproved)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Existing attribute is updated in place.
          target = (SimpleValue)get_store().find_attribute_user(POLICYAPPROVED);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(POLICYAPPROVED);
          }
          // Stores the boolean through the value object.
          target.setBooleanValue(policyApproved);
      }
  }

  /**
   * Sets (as xml) the "policy-approved" attribute
   */
  public void xsetPolicyApproved(XmlBoolean policyApproved)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes a boolean-typed attribute.
          target = (XmlBoolean)get_store().find_attribute_user(POLICYAPPROVED);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(POLICYAPPROVED);
          }
          target.set(policyApproved);
      }
  }

  /**
   * Unsets the "policy-approved" attribute
   */
  public void unsetPolicyApproved()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getPolicyApproved returns false.
          get_store().remove_attribute(POLICYAPPROVED);
      }
  }

  /**
   * Gets the "needs-caution" attribute
   */
  public boolean getNeedsCaution()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when needs-caution is absent.
          target = (SimpleValue)get_store().find_attribute_user(NEEDSCAUTION);
          if (target == null)
          {
              // A missing needs-caution reads as false.
              return false;
          }
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "needs-caution" attribute
   */
  public XmlBoolean xgetNeedsCaution()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Returns the stored XmlBoolean or null.
          target = (XmlBoolean)get_store().find_attribute_user(NEEDSCAUTION);
          return target;
      }
  }

  /**
   * True if has "needs-caution" attribute
   */
  public boolean isSetNeedsCaution()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test for needs-caution.
          return get_store().find_attribute_user(NEEDSCAUTION) != null;
      }
  }

  /**
   * Sets the "needs-caution" attribute
   */
  public void setNeedsCaution(boolean needsCaution)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup first, so repeated sets keep one attribute.
          target = (SimpleValue)get_store().find_attribute_user(NEEDSCAUTION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(NEEDSCAUTION);
          }
          // Writes the flag value.
          target.setBooleanValue(needsCaution);
      }
  }

  /**
   * Sets (as xml) the "needs-caution" attribute
   */
  public void xsetNeedsCaution(XmlBoolean needsCaution)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // XmlBoolean variant of the same write.
          target = (XmlBoolean)get_store().find_attribute_user(NEEDSCAUTION);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(NEEDSCAUTION);
          }
          target.set(needsCaution);
      }
  }

  /**
   * Unsets the "needs-caution" attribute
   */
  public void unsetNeedsCaution()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes needs-caution; the getter then returns false.
          get_store().remove_attribute(NEEDSCAUTION);
      }
  }

  /**
   * Gets the "first-pass" attribute
   */
  public int getFirstPass()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Value object for first-pass, or null when absent.
          target = (SimpleValue)get_store().find_attribute_user(FIRSTPASS);
          if (target == null)
          {
              // Absence reads as 0, which is also a valid stored value; isSetFirstPass tells them
              // apart.
              return 0;
          }
          // Converts the stored value to int; first-pass="2" returns 2.
          return target.getIntValue();
      }
  }

  /**
   * Gets (as xml) the "first-pass" attribute
   */
  public XmlInt xgetFirstPass()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Returns the XmlInt or null, without the 0 fallback.
          target = (XmlInt)get_store().find_attribute_user(FIRSTPASS);
          return target;
      }
  }

  /**
   * True if has "first-pass" attribute
   */
  public boolean isSetFirstPass()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Distinguishes a stored 0 from a missing first-pass.
          return get_store().find_attribute_user(FIRSTPASS) != null;
      }
  }

  /**
   * Sets the "first-pass" attribute
   */
  public void setFirstPass(int firstPass)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing first-pass attribute.
          target = (SimpleValue)get_store().find_attribute_user(FIRSTPASS);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(FIRSTPASS);
          }
          // Stores the int; setFirstPass(2) yields first-pass="2" on the element.
          target.setIntValue(firstPass);
      }
  }

  /**
   * Sets (as xml) the "first-pass" attribute
   */
  public void xsetFirstPass(XmlInt firstPass)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Cast assumes the schema types first-pass as an int.
          target = (XmlInt)get_store().find_attribute_user(FIRSTPASS);
          if (target == null)
          {
              target = (XmlInt)get_store().add_attribute_user(FIRSTPASS);
          }
          target.set(firstPass);
      }
  }

  /**
   * Unsets the "first-pass" attribute
   */
  public void unsetFirstPass()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getFirstPass returns 0 and isSetFirstPass false.
          get_store().remove_attribute(FIRSTPASS);
      }
  }

  /**
   * Gets the "election-identifier" attribute
   */
  public int getElectionIdentifier()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when election-identifier is absent.
          target = (SimpleValue)get_store().find_attribute_user(ELECTIONIDENTIFIER);
          if (target == null)
          {
              // A missing identifier reads as 0, so 0 cannot by itself show that the attribute
              // exists.
              return 0;
          }
          // Converts the stored value; election-identifier="42" returns 42.
          return target.getIntValue();
      }
  }

  /**
   * Gets (as xml) the "election-identifier" attribute
   */
  public XmlInt xgetElectionIdentifier()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Returns the XmlInt or null.
          target = (XmlInt)get_store().find_attribute_user(ELECTIONIDENTIFIER);
          return target;
      }
  }

  /**
   * True if has "election-identifier" attribute
   */
  public boolean isSetElectionIdentifier()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // The only reliable way to check whether an identifier was stored.
          return get_store().find_attribute_user(ELECTIONIDENTIFIER) != null;
      }
  }

  /**
   * Sets the "election-identifier" attribute
   */
  public void setElectionIdentifier(int electionIdentifier)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Find-then-add keeps one election-identifier attribute.
          target = (SimpleValue)get_store().find_attribute_user(ELECTIONIDENTIFIER);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(ELECTIONIDENTIFIER);
          }
          // Stores the int through the value object; no uniqueness is checked here.
          target.setIntValue(electionIdentifier);
      }
  }

  /**
   * Sets (as xml) the "election-identifier" attribute
   */
  public void xsetElectionIdentifier(XmlInt electionIdentifier)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlInt target = null;
          // Cast assumes an int-typed attribute.
          target = (XmlInt)get_store().find_attribute_user(ELECTIONIDENTIFIER);
          if (target == null)
          {
              target = (XmlInt)get_store().add_attribute_user(ELECTIONIDENTIFIER);
          }
          target.set(electionIdentifier);
      }
  }

  /**
   * Unsets the "election-identifier" attribute
   */
  public void unsetElectionIdentifier()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes the identifier; getElectionIdentifier then returns 0.
          get_store().remove_attribute(ELECTIONIDENTIFIER);
      }
  }

  /**
   * Gets the "explanation" attribute
   */
  public java.lang.String getExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when explanation is absent.
          target = (SimpleValue)get_store().find_attribute_user(EXPLANATION);
          if (target == null)
          {
              // Missing explanation maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "explanation" attribute
   */
  public XmlString xgetExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the value object or null.
          target = (XmlString)get_store().find_attribute_user(EXPLANATION);
          return target;
      }
  }

  /**
   * True if has "explanation" attribute
   */
  public boolean isSetExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Presence test for explanation.
          return get_store().find_attribute_user(EXPLANATION) != null;
      }
  }

  /**
   * Sets the "explanation" attribute
   */
  public void setExplanation(java.lang.String explanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an existing explanation attribute.
          target = (SimpleValue)get_store().find_attribute_user(EXPLANATION);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(EXPLANATION);
          }
          // Writes the text; impossible-explanation and manual-explanation are separate attributes
          // and stay unchanged.
          target.setStringValue(explanation);
      }
  }

  /**
   * Sets (as xml) the "explanation" attribute
   */
  public void xsetExplanation(XmlString explanation)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString form of the write.
          target = (XmlString)get_store().find_attribute_user(EXPLANATION);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(EXPLANATION);
          }
          target.set(explanation);
      }
  }

  /**
   * Unsets the "explanation" attribute
   */
  public void unsetExplanation()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // After removal getExplanation returns null.
          get_store().remove_attribute(EXPLANATION);
      }
  }

  /**
   * Gets the "reason-code" attribute
   */
  public java.lang.String getReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Null when reason-code is absent.
          target = (SimpleValue)get_store().find_attribute_user(REASONCODE);
          if (target == null)
          {
              // Absence maps to null.
              return null;
          }
          return target.getStringValue();
      }
  }

  /**
   * Gets (as xml) the "reason-code" attribute
   */
  public XmlString xgetReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // Returns the stored value object or null.
          target = (XmlString)get_store().find_attribute_user(REASONCODE);
          return target;
      }
  }

  /**
   * True if has "reason-code" attribute
   */
  public boolean isSetReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // True only when reason-code is present.
          return get_store().find_attribute_user(REASONCODE) != null;
      }
  }

  /**
   * Sets the "reason-code" attribute
   */
  public void setReasonCode(java.lang.String reasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Lookup first avoids a second reason-code attribute.
          target = (SimpleValue)get_store().find_attribute_user(REASONCODE);
          if (target == null)
          {
              target = (SimpleValue)get_store().add_attribute_user(REASONCODE);
          }
          // Stores the code text; the other reason-code attributes are separate and stay
          // unchanged.
          target.setStringValue(reasonCode);
      }
  }

  /**
   * Sets (as xml) the "reason-code" attribute
   */
  public void xsetReasonCode(XmlString reasonCode)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlString target = null;
          // XmlString variant of the same find-or-create step.
          target = (XmlString)get_store().find_attribute_user(REASONCODE);
          if (target == null)
          {
              target = (XmlString)get_store().add_attribute_user(REASONCODE);
          }
          target.set(reasonCode);
      }
  }

  /**
   * Unsets the "reason-code" attribute
   */
  public void unsetReasonCode()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes reason-code; the getter then returns null.
          get_store().remove_attribute(REASONCODE);
      }
  }

  /**
   * Gets the "out-of-scope" attribute
   */
  public boolean getOutOfScope()
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Looks first for an out-of-scope attribute actually present on the element.
          target = (SimpleValue)get_store().find_attribute_user(OUTOFSCOPE);
          if (target == null)
          {
              // If none is present, falls back to the default the schema declares for
              // out-of-scope, if any.
              target = (SimpleValue)get_default_attribute_value(OUTOFSCOPE);
          }
          // Still null only when the attribute is absent and the schema declares no default.
          if (target == null)
          {
              // Neither present nor defaulted: reads as false, like the other boolean getters.
              return false;
          }
          // Returns the explicit value when present, otherwise the schema default.
          return target.getBooleanValue();
      }
  }

  /**
   * Gets (as xml) the "out-of-scope" attribute
   */
  public XmlBoolean xgetOutOfScope()
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Explicit attribute first, as in getOutOfScope.
          target = (XmlBoolean)get_store().find_attribute_user(OUTOFSCOPE);
          if (target == null)
          {
              // When absent, substitutes the schema default's value object, so a non-null result
              // does not mean the attribute is present.
              target = (XmlBoolean)get_default_attribute_value(OUTOFSCOPE);
          }
          // Null only when the attribute is absent and no default is declared.
          return target;
      }
  }

  /**
   * True if has "out-of-scope" attribute
   */
  public boolean isSetOutOfScope()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Checks only the element, ignoring any schema default, so getOutOfScope can return a
          // defaulted value while this returns false.
          return get_store().find_attribute_user(OUTOFSCOPE) != null;
      }
  }

  /**
   * Sets the "out-of-scope" attribute
   */
  public void setOutOfScope(boolean outOfScope)
  {
      synchronized (monitor())
      {
          check_orphaned();
          SimpleValue target = null;
          // Reuses an explicit out-of-scope attribute if one exists.
          target = (SimpleValue)get_store().find_attribute_user(OUTOFSCOPE);
          if (target == null)
          {
              // Creates an explicit attribute, which from then on takes precedence over the schema
              // default when read.
              target = (SimpleValue)get_store().add_attribute_user(OUTOFSCOPE);
          }
          // Writes the flag; afterwards isSetOutOfScope is true even if the value equals the
          // default.
          target.setBooleanValue(outOfScope);
      }
  }

  /**
   * Sets (as xml) the "out-of-scope" attribute
   */
  public void xsetOutOfScope(XmlBoolean outOfScope)
  {
      synchronized (monitor())
      {
          check_orphaned();
          XmlBoolean target = null;
          // Cast assumes the schema types out-of-scope as a boolean.
          target = (XmlBoolean)get_store().find_attribute_user(OUTOFSCOPE);
          if (target == null)
          {
              target = (XmlBoolean)get_store().add_attribute_user(OUTOFSCOPE);
          }
          // Assigns the given XmlBoolean's value to the explicit attribute found or created above.
          target.set(outOfScope);
      }
  }

  /**
   * Unsets the "out-of-scope" attribute
   */
  public void unsetOutOfScope()
  {
      synchronized (monitor())
      {
          check_orphaned();
          // Removes only the explicit attribute; getOutOfScope then falls back to the schema
          // default again, and to false only if none is declared.
          get_store().remove_attribute(OUTOFSCOPE);
      }
  }
  
	
}
