package valmera.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * a specialized map that stores for each key a 
 * collection of objects backed by a generic collection type.
 * 
 *  
 * @param <K> the key type of the map
 * @param <V> the value type of the collection values
 * @param <Coll> the actual value type
 */
public abstract class CollectionMap<K,V,Coll extends Collection<V>> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys map to collections created lazily by get, so a key can be present with an empty
	 * collection and then still appears in keySet.
	 */
	protected final HashMap<K, Coll> map = new HashMap<K, Coll>();
	
	/**
	 * adds a value to the collection associated with the given key
	 * @param key the key at which the value is stored
	 * @param value the value to be added
	 */
	public void add(K key, V value){
		get(key).add(value);
	}
	
	/**
	 * removes the given value from the collection associated with the given key
	 * @param key the key of the collection to be modified
	 * @param value the value to be removed 
	 */
	public void remove(K key, V value){
		if(!map.containsKey(key)){
			return;
		}
		map.get(key).remove(value);
	}
	
	/**
	 * adds all values from the given collection to the collection associated with the given key
	 * @param key the key of the collection to be extended
	 * @param values the values to be added
	 */
	public void addAll(K key, Collection<V> values){
		get(key).addAll(values);
	}
	
	/**
	 * removes all values of the given collection from the collection associated with the given key
	 * @param key the key of the collection to be reduced
	 * @param values the values to be removed from the collection
	 */
	public void removeAll(K key, Collection<V> values){
		if(!map.containsKey(key)){
			return;
		}
		map.get(key).removeAll(values);
	}

	/**
	 * creates a new collection of the backing type
	 * @return a collection of the value backing type
	 */
	protected abstract Coll createCollection();
	
	/**
	 * returns the collection of values associated with the given key
	 * @param key the key to look for
	 * @return the associated collection or a new empty collection if nothing has been stored
	 */
	public Coll get(K key) {
		// Reading a missing key stores a fresh empty collection, so get is never null but can grow
		// the key set; remove and removeAll check containsKey first to avoid that.
		if(!map.containsKey(key)){
			map.put(key, createCollection());
		}
		return map.get(key);
	}

	/**
	 * gets all the values associated with keys in the given collection
	 * @param keys the keys to look for
	 * @return the associated values
	 */
	public Coll getAll(Collection<K> keys) {
		// The result comes from createCollection, so duplicates across keys survive only if the
		// backing type allows them, e.g. a list keeps both copies of a value stored under two
		// keys.
		Coll list = createCollection();
		for(K key:keys){
			list.addAll(get(key));
		}
		return list;
	}
	
	/**
	 * the keys that are used in this container
	 * @return the set of keys
	 */
	public Set<K> keySet() {
		// This is the live key view of the backing map, so removing a key through it drops that
		// key's collection.
		return map.keySet();
	}
	
}
