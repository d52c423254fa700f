/*
 * Describes a key manager's key types and classes, and resolves its primitives by class, which may
 * throw security errors.
 */
package app.playback;

import java.security.GeneralSecurityException;
import java.util.Set;

public interface KeyManager {

    PrimitiveSet getPrimitiveSet();

    Set getKeyTypes();

    Class getKeyClass();

    PrimitiveSet getPrimitive(Class clazz) throws GeneralSecurityException;

    Class getPrimitiveClass();
}
