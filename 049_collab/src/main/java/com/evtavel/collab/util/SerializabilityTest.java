package com.evtavel.collab.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Diagnostic tool: reports which classes reachable from a root class implement Serializable, then
 * tries a real serialize/deserialize round trip.
 */
public class SerializabilityTest {

	/**
	 * A serializability status of FAIL indicates that the class does not appear
	 * to be serializable.
	 */
	public static final int RESULT_FAIL = 0;

	/**
	 * A serializability status of UNKNOWN indicates that the logic used to
	 * determine serializability was inconclusive.
	 */
	public static final int RESULT_UNKNOWN = 1;

	/**
	 * A serializability status of PASS indicates that the class appears to be
	 * capable of complete serialization.
	 */
	public static final int RESULT_PASS = 2;

	/**
	 * Recursively collects into set the given class, the types of its
	 * non-transient, non-static fields and its non-abstract superclasses
	 * (other than java.lang.Object).
	 */
	public static void classDrill(Class clazz, Set set) {
		Field[] fields = clazz.getDeclaredFields();

		// The class is added before its fields are visited, so a field of the class's own type, or
		// a reference cycle, ends the recursion instead of looping.
		set.add(clazz);

		// The loop body is only the field check; the superclass block below runs once per class,
		// after all fields.
		for (int i = 0; i < fields.length; i++)
			if ((!Modifier.isTransient(fields[i].getModifiers()))
				&& (!Modifier.isStatic(fields[i].getModifiers())))
				if (!set.contains(fields[i].getType()))
					classDrill(fields[i].getType(), set);

			// An abstract superclass stops the climb, so neither it nor any of its ancestors is
			// collected.
			if ((null != clazz.getSuperclass()) && //
				(!Modifier.isAbstract(clazz.getSuperclass().getModifiers())) //
			) {

				// avoid java.lang.Object
				if (Object.class != clazz.getSuperclass()) {
					classDrill(clazz.getSuperclass(), set);
				}
		}
	}

	/**
	 * Determines whether or not the specified class is serializable, based on
	 * how its immediate <tt>implements</tt> statement reads, and returns one of
	 * the serializability constants. This involves recursively looking at the
	 * interfaces implemented by any ancestor class to see if any of them
	 * implement java.io.Serializable.
	 */
	public static int isSerializable(Class clazz) {
		
		// Any implementation may stand behind an interface-typed field, so its serializability
		// cannot be decided from the type.
		if (clazz.isInterface()){
	        return RESULT_UNKNOWN;
		}

		if (clazz.isPrimitive()){
			return RESULT_PASS;
		}

		// clazz is an object, find out whether any of its
		// directly implemented interfaces is java.io.Serializable.

		int iResult = RESULT_FAIL;

		// Only interfaces named directly on this class are compared, so an interface that itself
		// extends Serializable does not count. Arrays report Cloneable and Serializable here, so
		// every array type passes whatever its element type.
		Class[] interfaces = clazz.getInterfaces();		

		for (int i = 0; i < interfaces.length; i++) {

			Class ancestor = interfaces[i];
			Class serializableClass;
			serializableClass = java.io.Serializable.class;

			if (ancestor == serializableClass) {
				iResult = RESULT_PASS;
				break;
			}
		}

		//
		// check super class
		//
		if (iResult == RESULT_FAIL && null != clazz.getSuperclass()) {
			// Climbs to java.lang.Object, which has no interfaces and no superclass, so a class
			// with no Serializable ancestor ends as FAIL.
			return isSerializable(clazz.getSuperclass());
		}

		// Only PASS or FAIL reach here; UNKNOWN comes only from the interface case.
		return iResult;
	}

	/**
	 * Tests to see if an instance of the specified class can really be
	 * serialized. If the class does not have a no-arg constructor, the test is
	 * skipped and RESULT_UNKNOWN is returned.
	 * 
	 * @return <tt>RESULT_UNKNOWN</tt> if the class does not have a no-arg
	 *         constructor.
	 * @return <tt>RESULT_PASS</tt> if serialization was successful.
	 */
	public static int testInstantiation(Class clazz) {
		int iInstantiable = RESULT_FAIL;
		try {
			// Needs an accessible no-arg constructor. An abstract class gives UNKNOWN; an
			// inaccessible constructor throws IllegalAccessException and gives FAIL.
			Object obj = clazz.newInstance();

			// serialization fails when java.io.Serializable is not
			// in the class hierarchy.

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			oos.flush();
			oos.close();

			ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);

			// Reading back also checks deserialization, which can fail even when writing
			// succeeded.
			ois.readObject();

			bais.close();

			iInstantiable = RESULT_PASS;
		} catch (java.lang.InstantiationException ie) {
			iInstantiable = RESULT_UNKNOWN;
			System.out
					.println("Warning: unable to instantiate class (no default constructor?)");
		} catch (Throwable t) {
			// Any failure, such as NotSerializableException, leaves the result at FAIL.
			t.printStackTrace();
		}
		return iInstantiable;
	}

	public static String getStatusString(int iSer) {
		switch (iSer) {
		case RESULT_FAIL:
			return "FAIL";
		case RESULT_UNKNOWN:
			return "UNKNOWN";
		case RESULT_PASS:
			return "PASS";
		default:
			throw new IllegalArgumentException(
					"invalid serializability constant");
		}
	}

	public static void main(String[] args) {

		try {
			if (args.length < 1) {
				System.out
						.println("usage: SerializabilityTest <root class name>");
				System.out.println();
				System.out.println("Tests a class for serializability by:");
				System.out.println();
				System.out
						.println("1) Determining if all of the classes that it references are serializable.");
				System.out
						.println("2) Proving that an instance can be actually serialized (if the class has a no-arg constructor only).");
				System.out.println();
				System.out
						.println("Neither of these tests guarantees that an object can always be serialized at");
				System.out
						.println("runtime, they are more for diagnostic purposes. You must understand all of the");
				System.out
						.println("rules of serializability to know whether or not your class will truly serialize");
				System.out.println("at runtime.");
				System.exit(-1);
			}

			// start the crawl...

			Set referencedClasses = new HashSet();
			// Loading by name also runs the class's static initializers.
			Class rootClass = Class.forName(args[0]);

			classDrill(rootClass, referencedClasses);

			//
			// print out serializability status of each class
			//

			int iSerializable = RESULT_PASS; // optimistic!

			System.out
					.println("Testing each referenced class for implements java.io.Serializable:");

			// HashSet order is unspecified, so classes print in no fixed order.
			Iterator it = referencedClasses.iterator();
			while (it.hasNext()) {
				Class clazz = (Class) it.next();

				// The overall result is the minimum over all classes, which works only because
				// FAIL < UNKNOWN < PASS. Reordering the constants would change the overall result.
				int iSer = isSerializable(clazz);

				System.out.println("    " + clazz + " ("
						+ getStatusString(iSer) + ")");

				// remember the worst case result.
				// fail/unknown take precedence over pass.

				if (iSer < iSerializable)
					iSerializable = iSer;

			}

			System.out.println();
			System.out.println("Implements Serializable overall results: "
					+ getStatusString(iSerializable));
			System.out.println();

			//
			// test instantiation
			//

			int iInstantiable = testInstantiation(rootClass);

			System.out.println("Instantiation is serializable: "
					+ getStatusString(iInstantiable));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
