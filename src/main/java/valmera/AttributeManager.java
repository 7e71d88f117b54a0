package valmera;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Class for creating and registering of attributes.
 *
 * @param <GI>
 *            the graph item type for which the attributes are created
 */
public class AttributeManager<GI extends GraphItem> implements Serializable {
  private static final long serialVersionUID = 1L;

  final Map<String, Attribute<GI, ?>> attributes = new HashMap<String, Attribute<GI, ?>>();

  /**
   * Creates an attribute and registers it to this manager, replacing any
   * attribute registered under the same name.
   *
   * @param name
   *            the name of the attribute
   * @param type
   *            the type of annotations for this attribute
   * @return the created attribute
   */
  public <T> Attribute<GI, T> createAttribute(String name, Class<T> type) {
    Attribute<GI, T> attrib = new Attribute<GI, T>(type);
    add(name, attrib);
    return attrib;
  }

  /**
   * Unchecked cast: a type mismatch only surfaces later as a ClassCastException where the values
   * are used.
   */
  public <T> Attribute<GI, T> get(String name) {
    if (!attributes.containsKey(name))
      throw new NoSuchElementException(name);
    else
      return (Attribute<GI, T>) attributes.get(name);
  }

  /**
   * Compares the exact class, so a differently typed attribute of the same name is replaced by a
   * new, empty one and its values are lost.
   */
  public <T> Attribute<GI, T> get(String name, Class<T> type) {
    if (attributes.containsKey(name) && attributes.get(name).type == type)
      return (Attribute<GI, T>) attributes.get(name);
    else
      return createAttribute(name, type);
  }

  /**
   * Silently replaces any attribute already registered under the name.
   */
  public <T> void add(String name, Attribute<GI, T> attrib) {
    attributes.put(name, attrib);
  }

  public Map<String, Attribute<GI, ?>> getAttributes() {
    return attributes;
  }
}
