/*
 * Serializable reply to an announcement acknowledgement that carries one boolean, ok, which
 * defaults to false. The nested $serializer reads and writes it as a structure with a single
 * optional element named ok, and the companion returns that serializer. equals, hashCode and
 * toString depend only on ok.
 */
package com.telvivik.player.data.announcement;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AnnouncementAckResponse {
    public static final Companion Companion = new Companion();
    public static final int $stable = 0;
    private final boolean ok;

    /**
     * i is a presence mask filled in by the deserializer, and bit 0 set means ok was read and z
     * applies. For example, i=0 gives ok=false whatever z holds, while i=1 with z=true gives true.
     */
    public AnnouncementAckResponse(int i, boolean z) {
        if ((i & 1) == 0) {
            this.ok = false;
        } else {
            this.ok = z;
        }
    }

    public static final void write$Self$data_release(AnnouncementAckResponse self, kotlinx.serialization.encoding.CompositeEncoder output, SerialDescriptor serialDesc) {
        // ok is written only when it differs from its false default or when the encoder asks for
        // defaults. A false reply may therefore leave the field out of the output entirely.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.ok) {
            output.encodeBooleanElement(serialDesc, 0, self.ok);
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementAckResponse)) {
            return false;
        }
        return this.ok == ((AnnouncementAckResponse) other).ok;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return this.ok ? 1231 : 1237;
    }

    public final String toString() {
        return "AnnouncementAckResponse(ok=" + this.ok + ")";
    }

    @Deprecated
    public static final class $serializer implements kotlinx.serialization.internal.GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.telvivik.player.data.announcement.AnnouncementAckResponse", INSTANCE, 1);
            // The true flag marks ok as optional, so input that lacks it still decodes, as false.
            pluginDescriptor.addElement("ok", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE};
        }

        @Override
        public final AnnouncementAckResponse deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            kotlinx.serialization.encoding.CompositeDecoder composite = decoder.beginStructure(desc);
            // Reads element indices until -1, the end marker. Index 0 stores ok and sets the
            // presence bit, and any other index throws UnknownFieldException. If ok appears twice,
            // the later value wins.
            boolean z = true;
            boolean z2 = false;
            int i = 0;
            while (z) {
                int l = composite.decodeElementIndex(desc);
                if (l == -1) {
                    z = false;
                } else {
                    if (l != 0) {
                        throw new kotlinx.serialization.UnknownFieldException(l);
                    }
                    z2 = composite.decodeBooleanElement(desc, 0);
                    i = 1;
                }
            }
            composite.endStructure(desc);
            return new AnnouncementAckResponse(i, z2);
        }

        public final void serialize(Encoder encoder, AnnouncementAckResponse value) {
            SerialDescriptor desc = descriptor;
            kotlinx.serialization.encoding.CompositeEncoder composite = encoder.beginStructure(desc);
            AnnouncementAckResponse.write$Self$data_release(value, composite, desc);
            composite.endStructure(desc);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Untyped entry point. A value that is not an AnnouncementAckResponse fails the cast
            // with ClassCastException.
            serialize(encoder, (AnnouncementAckResponse) obj);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the shared empty serializer array is returned.
            return kotlinx.serialization.internal.PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
