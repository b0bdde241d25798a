/*
 * Turns a portable LocaleList into platform locale lists. Each entry's tag is collected into a
 * Locale array, which either becomes a wrapped LocaleListCompat or is set on a TextPaintWrapper.
 * Both methods repeat the same collection step.
 */
package text;

import intl.LocaleEntry;
import intl.LocaleList;

import platform.TextPaintWrapper;

import compat.LocaleListCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stdlib.CollectionsKt;

/**
 * RU: converte a `LocaleList` portavel para a `LocaleList` do Android
 * (via `LocaleListCompat`), a partir do `Locale` de cada entrada;
 * tambem aplica a lista directamente num `TextPaintWrapper`.
 */
public final class LocaleListConverter {
    public static final LocaleListConverter INSTANCE = new LocaleListConverter();

    public final Object toLocaleList(LocaleList compose) {
        // Capacity is the list's size when it is a Collection and 10 otherwise; it only presizes
        // the buffer.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(compose, 10));
        for (LocaleEntry entry : (List<LocaleEntry>) compose.entries) {
            arrayList.add(entry.tag);
        }
        // Every tag must be a Locale, or toArray throws ArrayStoreException.
        Locale[] locales = (Locale[]) arrayList.toArray(new Locale[0]);
        return LocaleListCompat.wrap(LocaleListCompat.fromArray(Arrays.copyOf(locales, locales.length)));
    }

    public final void applyTextLocales(TextPaintWrapper wrapper, LocaleList compose) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(compose, 10));
        for (LocaleEntry entry : (List<LocaleEntry>) compose.entries) {
            arrayList.add(entry.tag);
        }
        Locale[] locales = (Locale[]) arrayList.toArray(new Locale[0]);
        // The same locales are applied to the paint instead of being returned.
        wrapper.setTextLocales(LocaleListCompat.fromArray(Arrays.copyOf(locales, locales.length)));
    }
}
