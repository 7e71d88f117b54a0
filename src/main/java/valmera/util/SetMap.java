package valmera.util;

import java.util.HashSet;
import java.util.Set;

/**
 * a collection map that stores for each key a set of values.
 *
 * @param <K> the key type of the map
 * @param <V> the value type of the sets
 */
public class SetMap<K, V> extends CollectionMap<K, V, Set<V>> {

	private static final long serialVersionUID = 1L;

	@Override
	protected Set<V> createCollection() {
		// With a set per key, a value added twice under one key is stored once, and insertion
		// order is not kept.
		return new HashSet<V>();
	}
}
