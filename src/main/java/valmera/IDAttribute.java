/*
 * Integer attribute giving each added item a unique sequential ID, starting at 0, in order of
 * first addition.
 */
package valmera;

import java.io.Serializable;
import java.util.Collection;

public class IDAttribute<GI extends GraphItem> extends Attribute<GI, Integer> implements Serializable {
  private static final long serialVersionUID = 1L;

  private class IDList implements Serializable {
    private static final long serialVersionUID = 1L;

    private int next = 0;

    /**
     * Synchronized, so concurrent adds never receive the same number.
     */
    private synchronized int next() {
      return next++;
    }
  }

  private final IDList id = new IDList();

  public IDAttribute() {
    super(Integer.class);
  }

  public IDAttribute(Collection<GI> items) {
    this();
    add(items);
  }

  /**
   * Repeated items keep their first ID: adding a, b, a gives a=0, b=1.
   */
  public void add(GI item) {
    if (values.containsKey(item))
      return;
    values.put(item, id.next());
  }

  public void add(Collection<GI> items) {
    for (GI item : items)
      add(item);
  }

  @Override
  public void set(GI item, Integer value) {
    // Rejected, so IDs come only from add.
    throw new UnsupportedOperationException();
  }
}
