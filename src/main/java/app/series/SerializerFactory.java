/*
 * Two-argument function whose behavior is chosen by kind. Kinds 0 to 3 cast the first argument to
 * Number, ignore it, and return a key for the second argument. For a Channel, the key is
 * playlistId and id joined by a colon. For a pair holding a WatchProgress, it is the progress uid.
 * For a Category, it is its id. Kinds 4 and above look up a KSerializer through SerializersKt from
 * a scope and a List argument. The default branch passes a non-null result through
 * BuiltinSerializersKt.a.
 */
package app.series;

import app.model.Category;
import app.model.Channel;
import app.model.WatchProgress;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class SerializerFactory implements Function2 {
    public final int kind;

    public SerializerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                ((Number) obj).intValue();
                Channel channel = (Channel) obj2;
                // A playlistId of p1 and an id of 42 give p1:42. Kind 3 builds the same key as
                // kind 0.
                String key = channel.playlistId + ":" + channel.id;
                return key;
            }
            case 1: {
                ((Number) obj).intValue();
                x3.h_2 pair = (x3.h_2) obj2;
                Object progress = ((WatchProgress) pair.e).uid;
                return progress;
            }
            case 2: {
                ((Number) obj).intValue();
                Category category = (Category) obj2;
                String id = category.id;
                return id;
            }
            case 3: {
                ((Number) obj).intValue();
                Channel channel = (Channel) obj2;
                String id = channel.playlistId + ":" + channel.id;
                return id;
            }
            case 4: {
                R3.b_2 scope = (R3.b_2) obj;
                List list = (List) obj2;
                // Kind 4 returns the lookup result as it is, null included.
                return SerializersKt.a(scope, SerializersKt.c(l4.c_2.a, list, true),
                        new kotlinx.serialization.f_2(0, list));
            }
            default: {
                R3.b_2 scope = (R3.b_2) obj;
                List list = (List) obj2;
                KSerializer serializer = SerializersKt.a(scope, SerializersKt.c(l4.c_2.a, list, true),
                        new kotlinx.serialization.f_2(1, list));
                // When the lookup finds nothing, the default branch returns null instead of
                // throwing.
                if (serializer != null) {
                    KSerializer nullableSerializer = BuiltinSerializersKt.a(serializer);
                    return nullableSerializer;
                }
                return null;
            }
        }
    }
}
