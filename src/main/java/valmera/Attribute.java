package valmera;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Represents a graph attribute, associating graph items with values of the
 * given type.
 *
 * @param <GI>
 *            the graph item type the attribute is associated with. Note, that
 *            this marks only the type of graph items this attribute can
 *            associate values with. Other graph items can have the same
 *            attribute, if a common superclass has been selected.
 * @param <T>
 *            the type of annotations for this attribute
 */
public class Attribute<GI extends GraphItem, T> implements Serializable {
  private static final long serialVersionUID = 1L;

  final Class<?> type;
  final boolean isList;
  final Map<GI, T> values = new HashMap<GI, T>();

  /**
   * Copy constructor: the value map is copied, but the keys and values themselves are shared with
   * the source attribute.
   */
  public Attribute(Attribute<GI, T> attr) {
    this.type = attr.type;
    this.isList = attr.isList;
    values.putAll(attr.values);
  }

  public Attribute(Class<T> type) {
    this.type = type;
    isList = false;
  }

  /**
   * For list attributes, type holds the element type, not the list class; listType is not stored.
   */
  public Attribute(Class<? extends List> listType, Class<?> elementType) {
    type = elementType;
    isList = true;
  }

  /**
   * Sets the value of this attribute on a graph item.
   *
   * @param item
   *            the item to annotate
   * @param value
   *            the value to set
   */
  public void set(GI item, T value) {
    values.put(item, value);
  }

  /**
   * Queries the value of this attribute on a graph item.
   *
   * @param item
   *            the item to query
   * @param defaultValue
   *            the value returned if no explicit value has been set
   * @return the value associated with the item, or <code>defaultValue</code>,
   *         if no explicit value has been set.
   */
  public T get(GI item, T defaultValue) {
    // An explicitly stored null is returned as null rather than replaced by the default.
    if (values.containsKey(item))
      return values.get(item);
    else
      return defaultValue;
  }

  /**
   * Throws NoSuchElementException when no value was set; a stored null is returned as null.
   */
  public T get(GI item) {
    if (!values.containsKey(item))
      throw new NoSuchElementException(item.toString());
    else
      return values.get(item);
  }

  public Class<?> getType() {
    return type;
  }

  public boolean isList() {
    return isList;
  }
}
