package valmera;

import valmera.util.SetMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Graph extends GraphItem implements Serializable {
  private static final long serialVersionUID = 1L;
  private final Set<Node> nodes = new HashSet<Node>();
  private final Set<Edge> edges = new HashSet<Edge>();
  private final AttributeManager<Node> nodeAttr = new AttributeManager<Node>();
  private final AttributeManager<Edge> edgeAttr = new AttributeManager<Edge>();
  private final AttributeManager<Graph> graphAttr = new AttributeManager<Graph>();

  private final SetMap<Node, Edge> edgeSet = new SetMap<Node, Edge>();

  public Graph() {
  }

  /**
   * Nodes, edges and node/edge attributes are copied, but graph attributes are not. The copied
   * attributes still key the same Node and Edge objects.
   */
  public Graph(Graph graph) {
    this(graph.nodes, graph.edges);
    for (Map.Entry<String, Attribute<Node, ?>> attr : graph.nodeAttr.attributes
        .entrySet())
      nodeAttr.add(attr.getKey(), new Attribute<>(attr.getValue()));
    for (Map.Entry<String, Attribute<Edge, ?>> attr : graph.edgeAttr.attributes
        .entrySet())
      edgeAttr.add(attr.getKey(), new Attribute<>(attr.getValue()));
  }

  public Graph(Collection<Node> nodes, Collection<Edge> edges) {
    for (Node node : nodes)
      add(node);

    for (Edge edge : edges)
      add(edge);
  }

  /**
   * Adds a node to this graph.
   *
   * @param node
   *            the node to add
   */
  public void add(Node node) {
    nodes.add(node);
  }

  /**
   * Removes the specified node and all its incident edges from this graph, if
   * it is part of this graph.
   *
   * @param node
   *            the node to remove
   */
  public void remove(Node node) {
    // Incident edges are copied to a list first, because removing each edge modifies the set being
    // iterated.
    nodes.remove(node);
    for (Edge edge : new ArrayList<Edge>(getIncidentEdges(node)))
      remove(edge);
  }

  /**
   * Returns the set of nodes in this graph. The returned set is backed by the
   * graph.
   *
   * @return the nodes of this graph
   */
  public Set<Node> getNodes() {
    return nodes;
  }

  /**
   * Adds an edge to this graph. Any endnode, that has not yet been part of this
   * graph will be added too.
   *
   * @param edge
   *            the edge to add
   */
  public void add(Edge edge) {
    // The edge is indexed under both endnodes so that getIncidentEdges sees it from either side;
    // for a self-loop both adds hit the same node.
    edges.add(edge);
    edgeSet.add(edge.source, edge);
    edgeSet.add(edge.target, edge);
    add(edge.source);
    add(edge.target);
  }

  /**
   * Removes an edge from this graph. Endnodes of this edge will not be removed.
   *
   * @param edge
   *            the edge to remove
   */
  public void remove(Edge edge) {
    // Endnodes stay in the graph, even when they have no remaining incident edges.
    edges.remove(edge);
    edgeSet.remove(edge.source, edge);
    edgeSet.remove(edge.target, edge);
  }

  /**
   * Returns the set of edges in this graph. The returned set is backed by the
   * graph.
   *
   * @return the edges of this graph
   */
  public Set<Edge> getEdges() {
    return edges;
  }

  /**
   * Returns the edges incident to the specified node.
   *
   * @param node
   *            the node to query
   * @return the set of edges incident to the node
   */
  public Set<Edge> getIncidentEdges(Node node) {
    return edgeSet.get(node);
  }

  public AttributeManager<Node> getNodeAttributeManager() {
    return nodeAttr;
  }

  public AttributeManager<Edge> getEdgeAttributeManager() {
    return edgeAttr;
  }

  public AttributeManager<Graph> getGraphAttributeManager() {
    return graphAttr;
  }
}
