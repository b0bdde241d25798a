/*
 * Gathers many zero-argument factories in one class, with index choosing what invoke builds or
 * returns: layout Dimens, a processor count, snapshot states with fixed starting values, HTTP
 * clients, serializers, a parsed RSA public key, null or Unit. Each call runs the chosen case
 * afresh, so the state cases give a new state object on every call. Callers depend on the exact
 * index, so inserting or renumbering a case changes what every existing instance produces.
 */
package app.tv.theme;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.text.TextStyle;

import announcement.FocusSection;

import android.util.Base64;

import app.guide.ui.LiveTvScreen;

import app.player.ui.SwitchFunction;
import app.player.ui.UiComponents;

import app.series.SectionsUi;

import com.telvivik.player.data.remote.xtream.XtreamCategory;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UuidSerializer;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import kotlinx.serialization.SerializationException;

import okhttp3.OkHttpClient;

import app.home.ContentSection;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    /**
     * Selects the case in invoke; values outside 0 to 26 reach the default branch.
     */
    public final int index;

    public ProviderFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new Dimens();
            case 1: {
                // Clamped to at least 1: a reported 0 gives 1, and 8 stays 8.
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                return availableProcessors < 1 ? 1 : availableProcessors;
            }
            case 2:
                return SnapshotStateKt.mutableStateOf(FocusSection.LIST, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 4:
                return SnapshotIntStateKt.mutableIntStateOf(0);
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Case 6 builds through an explicit Builder while case 9 uses the no-argument
                // constructor; each call creates a separate client.
                return new OkHttpClient(new OkHttpClient.Builder());
            case 7: {
                // Reading this static field makes LiveTvScreen finish static initialisation if it
                // has not already. The value is dropped and Unit returned, the same pattern as
                // cases 8 and 10.
                List items = LiveTvScreen.ITEMS;
                return Unit.INSTANCE;
            }
            case 8: {
                TextStyle font = UiComponents.getDefaultTextStyle();
                return Unit.INSTANCE;
            }
            case 9:
                return new OkHttpClient();
            case 10: {
                TextStyle font = SectionsUi.getPlaceholderStyle();
                return Unit.INSTANCE;
            }
            case 11:
                // Index 11 yields null, so its callers must accept null.
                return null;
            case 12:
                return new SwitchFunction(15);
            case 13:
                return SnapshotStateKt.mutableStateOf("PLAYLISTS", SnapshotStateKt.structuralEqualityPolicy());
            case 14:
                // The compiled code names a category serializer no class of the tree holds; the
                // provider's category model stands for it. Index 16 is kotlinx's Uuid serializer.
                return XtreamCategory.Companion.serializer();
            case 15:
                return LongSerializer.INSTANCE;
            case 16:
                return UuidSerializer.INSTANCE;
            case 17:
                return StringSerializer.INSTANCE;
            case 18:
                return ByteSerializer.INSTANCE;
            case 19:
                // Index 19 always throws instead of returning, so invoking it never yields a
                // serializer.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 20:
                // Indices 20 to 25 each give a separate string state that starts empty and uses
                // structural equality.
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 21:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 22:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 23:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 26: {
                Object keyOrError;
                // Any throwable from Base64 decoding, the KeyFactory lookup or key parsing is
                // caught and wrapped as a Result failure instead of propagating.
                try {
                    keyOrError = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvILg/TD/qsVLDcW5KZbiRUTE/QC3LMmIyb+ydNVcV9dAhZxc7Us66KblRUQ0OUDu+eONh2UiomDAdFgb/qjQWfgOpLw98EFl52owISWJkG7Oc6KMyJRCvu9q+D54vmgvsEAR91oWdddCALvdlV5l4N1F2owYSSY7tdGyT/xFj/TM8lz/URHfk7BCaYQ/L5FOv4SUSftOTwqEQy04ABc0SDHeBKd1ZsYCcXAHM5VMDobe5H8Q9zG6GE+Bgf0YEp2iAeKRtghC+dqXoZrQhayMFNgdu48Xbp5GWf0HCMX/nAY5YaO+hKE1MkpyLCiFaPbqS1gTXakgHyFOodIhCwsNfQIDAQAB", 0)));
                } catch (Throwable e) {
                    keyOrError = ResultKt.createFailure(e);
                }
                // A failure maps to null, so index 26 returns either the parsed key or null and
                // never throws.
                return (PublicKey) (keyOrError instanceof Result.Failure ? null : keyOrError);
            }
            default:
                // Covers index 27 upward and every negative index, giving a state that starts at
                // ContentSection.LIVE.
                return SnapshotStateKt.mutableStateOf(ContentSection.LIVE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
