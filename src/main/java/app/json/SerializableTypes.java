/*
 * Keeps a set of four built-in serializer descriptors, built once at class load through B_2.w.
 * isKnownPrimitive returns true only when the descriptor's g() is true and the descriptor is also
 * in that set.
 */
package app.json;

import java.util.Set;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import y3.B_2;

public abstract class SerializableTypes {
    public static final Set knownDescriptors;

    public static final boolean isKnownPrimitive(final SerialDescriptor $this$isKnownPrimitive) {
        return $this$isKnownPrimitive.g() && SerializableTypes.knownDescriptors.contains($this$isKnownPrimitive);
    }

    static {
        final SerialDescriptor[] elements = {BuiltinSerializersKt.serializer(x3.s_2.e).getDescriptor(), BuiltinSerializersKt.serializer(x3.v_2.e).getDescriptor(), BuiltinSerializersKt.serializer(x3.p_2.e).getDescriptor(), BuiltinSerializersKt.serializer(x3.z_2.e).getDescriptor()};
        knownDescriptors = B_2.w(elements);
    }
}
