package collections;

import java.util.Collection;
import java.util.Set;

import markers.ReadOnlyMarker;

/**
 * Conjunto imutavel. RU: marcador de `Set`/`Collection` somente-leitura.
 */
public interface ImmutableSet extends Set, Collection, ReadOnlyMarker {
}
