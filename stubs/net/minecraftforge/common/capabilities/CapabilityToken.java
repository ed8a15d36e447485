// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclassed anonymously so that its type argument names the capability's type. */
public abstract class CapabilityToken<T> {
    String getType() {
        Type arg = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return arg instanceof ParameterizedType p ? p.getRawType().getTypeName() : arg.getTypeName();
    }
}
