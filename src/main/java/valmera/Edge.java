package valmera;

import java.util.Arrays;
import java.util.Collection;

/**
 * Represents an edge of a graph, having a source and a target node.
 *
 */
public class Edge extends GraphItem {
  private static final long serialVersionUID = 1L;
  final Node source;
  final Node target;
  final boolean directed;

  public Edge(Node source, Node target, boolean directed) {
    if (source == null || target == null)
      throw new NullPointerException("source or target node is null");
    else {
      this.source = source;
      this.target = target;
      this.directed = directed;
    }
  }

  /**
   * Returns the source node of this edge. Note, that in undirected graphs this
   * can be exchanged with getTarget().
   *
   * @return the source node
   */
  public Node getSource() {
    return source;
  }

  /**
   * Returns the target node of this edge. Note, that in undirected graphs this
   * can be exchanged with getSource().
   *
   * @return the target node
   */
  public Node getTarget() {
    return target;
  }

  /**
   * Uses identity comparison; for a self-loop the source is returned.
   */
  public Node getOpposite(Node node) {
    if (node == target)
      return source;
    else if (node == source)
      return target;
    else
      throw new IllegalArgumentException(node + " is not an endnode of edge "
          + this);
  }

  public boolean isDirected() {
    return directed;
  }

  public Collection<Node> getEndnodes() {
    // Target comes first; a self-loop yields the same node twice.
    return Arrays.<Node> asList(target, source);
  }
}
