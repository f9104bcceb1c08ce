// Stand-in for the portal framework's persistence: deep copies of stored values (part of the in-memory store).
package com.bea.netuix.application.manager.persistence.memory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Copies values in and out of the store, as a remote call would: the caller never holds the
 * stored object itself.
 */
public final class Copies {

    private Copies() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T deep(T value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException,
                        ClassNotFoundException {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    if (loader != null) {
                        try {
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException e) {
                            // fall back to the default resolution
                        }
                    }
                    return super.resolveClass(desc);
                }
            };
            return (T) in.readObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy " + value.getClass().getName(), e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("cannot copy " + value.getClass().getName(), e);
        }
    }
}
