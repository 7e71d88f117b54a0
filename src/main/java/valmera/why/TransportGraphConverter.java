package valmera.why;

import valmera.Attribute;
import valmera.Edge;
import valmera.Graph;
import valmera.GraphItem;
import valmera.Node;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transportgraph.TransportDataType;
import transportgraph.TransportGraph;

/**
 * converts between caldenia transport graph objects and atomic wheel graphs
 * 
 *
 */
public abstract class TransportGraphConverter {

	private static final Map<Class<?>,TransportDataType> typeMap = new HashMap<Class<?>, TransportDataType>();
	/**
	 * Reverse lookup is keyed by the enum constant name, because transport attributes report their
	 * type as that string.
	 */
	private static final Map<String,Class<?>> revTypeMap = new HashMap<String, Class<?>>();
	
	private static void registerTypeMapping(Class<?> type, TransportDataType transportType){
		typeMap.put(type, transportType);
		revTypeMap.put(transportType.name(), type);
	}
	
	static{
		registerTypeMapping(String.class,TransportDataType.stringValue);
		registerTypeMapping(Integer.class,TransportDataType.intValue);
		registerTypeMapping(Double.class,TransportDataType.doubleValue);
		registerTypeMapping(Boolean.class,TransportDataType.booleanValue);
	}
	
	/**
	 * not intended for instantiation
	 */
	private TransportGraphConverter(){
		
	}
	
	/**
	 * creates a transport graph from the given graph
	 * @param graph the graph to be converted
	 * @return the converted graph
	 */
	public static TransportGraph createTransportGraph(Graph graph){
		return createTransportGraph(graph, null, null);
	}
	
	
	/**
	 * creates a transport graph from the given graph
	 * @param graph the source graph
	 * @param nodeID an optional attribute to be used as node ID
	 * @param edgeID an optional attribute to be used as edge ID
	 * @return the converted graph
	 */
	@SuppressWarnings("unchecked")
	public static TransportGraph createTransportGraph(Graph graph, Attribute<Node, String> nodeID, Attribute<Edge, String> edgeID){
		// Fixing node and edge order in arrays lets index i tie IDs, edge rows and attribute
		// values to the same item.
		Node[] nodes = graph.getNodes().toArray(new Node[0]);
		Edge[] edges = graph.getEdges().toArray(new Edge[0]);
		// Without a given ID attribute, items are numbered by array position, e.g. three nodes get
		// "0", "1" and "2".
		Attribute<Node, String> nid = createID(nodeID, nodes);
		Attribute<Edge, String> eid = createID(edgeID, edges);
		Attribute<Edge,Boolean> directed = new Attribute<Edge, Boolean>(Boolean.class);
		// Each row holds source ID, target ID and edge ID in that order; createGraph reads the
		// same positions back.
		String[][] transportEdges = new String[edges.length][3];
		for (int i = 0; i < edges.length; i++){
			Edge edge = edges[i];
			directed.set(edge, edge.isDirected());
			transportEdges[i][0] = nid.get(edge.getSource());
			transportEdges[i][1] = nid.get(edge.getTarget());
			transportEdges[i][2] = eid.get(edge);
		}
		
		TransportGraph tg = new TransportGraph(toArray(nid,nodes),transportEdges);
		// Direction travels as a protected boolean edge attribute under a fixed name that
		// createGraph looks for to restore directed edges.
		tg.addEdgeAttribute(new transportgraph.Attribute("directed_transport_attribute",TransportDataType.booleanValue,true,false), toArray(directed,edges));
		
		for (Map.Entry<String,Attribute<Node, ?>> entry : graph.getNodeAttributeManager().getAttributes().entrySet()){
			Attribute<Node, ?> a = entry.getValue();
			// The ID attribute is already carried as the node IDs, so it is not also exported as
			// an ordinary attribute.
			if (a==nodeID) continue;
			String name = entry.getKey();
			// unchecked cast to pass the wildcard attribute to toArray
			tg.addNodeAttribute(createTransportAttribute(name, a), toArray((Attribute<Node,Object>)a,nodes));
		}
		for (Map.Entry<String,Attribute<Edge, ?>> entry : graph.getEdgeAttributeManager().getAttributes().entrySet()){
			Attribute<Edge, ?> a = entry.getValue();
			if (a==edgeID) continue;
			String name = entry.getKey();
			tg.addEdgeAttribute(createTransportAttribute(name, a), toArray((Attribute<Edge,Object>)a,edges));
		}
		for (Map.Entry<String,Attribute<Graph, ?>> entry : graph.getGraphAttributeManager().getAttributes().entrySet()){
			Attribute<Graph, ?> a = entry.getValue();
			String name = entry.getKey();
			// Attributes whose type is not String, Integer, Double or Boolean make
			// createTransportAttribute throw, aborting the whole conversion.
			tg.addGraphAttribute(createTransportAttribute(name, a), a.get(graph, null));
		}
		
		
		return tg;
	}

	private static <GI extends GraphItem> transportgraph.Attribute createTransportAttribute(String name, Attribute<GI, ?> attribute) {
		Class<?> type = attribute.getType();
		if(typeMap.containsKey(type)){
			return new transportgraph.Attribute(name, typeMap.get(type),false,attribute.isList());
		} else{
			throw new IllegalArgumentException(name+": "+type);
		}
	}
	
	/**
	 * A supplied ID attribute is returned as is, so its values should be unique; equal IDs would
	 * make createGraph merge nodes or edges.
	 */
	private static<GI extends GraphItem> Attribute<GI, String> createID(Attribute<GI,String> inputID,GI[] items) {
		if(inputID != null){
			return inputID;
		}
		Attribute<GI,String> id = new Attribute<GI, String>(String.class);
		for (int i = 0; i < items.length; i++){
			id.set(items[i],""+i);
		}
		return id;
	}
	
	// this cast causes an unchecked warning
	@SuppressWarnings("unchecked")
	private static<GI extends GraphItem,T> T[] toArray(Attribute<GI, T> attr, GI[] items){
		// The array's runtime component type is the attribute's type (List for list attributes), so
		// storing a value of another class raises an ArrayStoreException.
		T[] array = (T[])Array.newInstance(attr.isList() ? List.class : attr.getType(), items.length);
		for (int i = 0; i < items.length; i++){
			array[i] = attr.get(items[i],null);
		}
		return array;		
	}
	
	
	/**
	 * creates an atomic wheel Graph from the given graph
	 * @param graph the transport graph to be converted
	 * @return the converted wheel graph
	 */
	public static Graph createGraph(TransportGraph graph) {
		return createGraph(graph, null, null);
	}
	
	/**
	 * creates an atomic wheel Graph from the given graph
	 * @param graph the transport graph to be converted
	 * @param nodeIDAttribute an optional node ID
	 * @param edgeIDAttribute an optional ID 
	 * @return the converted wheel graph
	 */
	public static Graph createGraph(TransportGraph graph, String nodeIDAttribute, String edgeIDAttribute) {
		Map<String,Node> nodes = new HashMap<String, Node>();
		String[] nodeIDs = graph.getNodeIDs();
		for(String nodeID : nodeIDs){
			nodes.put(nodeID, new Node());
		}
		Object[] directed = null;
		for(transportgraph.Attribute attr : graph.getProtectedEdgeAttributes().keySet()){
			// Both the fixed name and the boolean type must match; otherwise directed stays null
			// and every edge becomes undirected.
			if(attr.getName().equals("directed_transport_attribute") && attr.getType().equals(TransportDataType.booleanValue.name())){
				directed = graph.getProtectedEdgeAttributes().get(attr);
				break;
			}
		}
		Map<String,Edge> edges = new HashMap<String, Edge>();
		String[][] transportEdges = graph.getEdges();
		String[] edgeIDs = new String[transportEdges.length];
		for(int i = 0; i < transportEdges.length; i++){
			boolean isDirected = false;
			if(directed!=null){
				// Direction values are taken by edge row index, so they must be in the same order
				// as getEdges.
				isDirected =(Boolean) directed[i];
			}
			String[] transportEdge = transportEdges[i];
			Node source = nodes.get(transportEdge[0]);
			Node target = nodes.get(transportEdge[1]);
			edgeIDs[i] = transportEdge[2];
			// Edges are keyed by ID, so rows with equal edge IDs keep only the last edge, and an
			// unknown node ID gives a null endpoint.
			edges.put(edgeIDs[i], new Edge(source, target, isDirected));
		}
		
		Graph g = new Graph(nodes.values(),edges.values());
		if(nodeIDAttribute!=null){
			Attribute<Node, String> nd = new Attribute<Node, String>(String.class);
			// IDs are passed as both keys and values, so each item's ID attribute holds its own
			// ID.
			fromArray(nodes, nodeIDs, nodeIDs, nd);
			g.getNodeAttributeManager().add(nodeIDAttribute, nd);
		}
		if(edgeIDAttribute!=null){
			Attribute<Edge, String> id = new Attribute<Edge, String>(String.class);
			fromArray(edges, edgeIDs, edgeIDs, id);
			g.getEdgeAttributeManager().add(edgeIDAttribute, id);
		}
		
		for( Map.Entry<transportgraph.Attribute, Object[]> entry : graph.getNodeAttributes().entrySet()){
			transportgraph.Attribute transportAttribute = entry.getKey();
			Attribute<Node, ?> attribute = createAttribute(transportAttribute.getType(),transportAttribute.isList());
			// Attribute arrays are read by position in nodeIDs, so they must follow the node order
			// given by getNodeIDs.
			fromArray(nodes, nodeIDs, entry.getValue(), attribute);
			g.getNodeAttributeManager().add(transportAttribute.getName(), attribute);
		}
		for( Map.Entry<transportgraph.Attribute, Object[]> entry : graph.getEdgeAttributes().entrySet()){
			transportgraph.Attribute transportAttribute = entry.getKey();
			Attribute<Edge, ?> attribute = createAttribute(transportAttribute.getType(),transportAttribute.isList());
			fromArray(edges, edgeIDs, entry.getValue(), attribute);
			g.getEdgeAttributeManager().add(transportAttribute.getName(), attribute);
		}
		for( Map.Entry<transportgraph.Attribute, ?> entry : graph.getGraphAttributes().entrySet()){
			transportgraph.Attribute transportAttribute = entry.getKey();
			Attribute<Graph, ?> attribute = createAttribute(transportAttribute.getType(),transportAttribute.isList());
			fromValue(g, entry.getValue(), attribute);
			g.getGraphAttributeManager().add(transportAttribute.getName(), attribute);
		}
		
		return g;
	}
	
	@SuppressWarnings("unchecked")
	private static <T> void fromValue(Graph g,Object value,Attribute<Graph, T> attribute){
		attribute.set(g, (T)value);
	}
	
	@SuppressWarnings("unchecked")
	private static <GI extends GraphItem, T> void fromArray(Map<String, GI> map, String[] ids, Object[] entry, Attribute<GI, T> attribute) {
		for(int i = 0; i < ids.length; i++){
			attribute.set(map.get(ids[i]), (T)entry[i]);
		}
		
	}
	
	@SuppressWarnings("unchecked")
	private static <GI extends GraphItem, T> Attribute<GI, T> createAttribute(String type,boolean isList) {
		if(revTypeMap.containsKey(type)){
			if(!isList)
				return new Attribute<GI, T>((Class<T>) revTypeMap.get(type));
			// List attributes are typed as List with the registered element class as second
			// argument.
			return new Attribute<GI, T>(List.class,revTypeMap.get(type));
		}
		throw new IllegalArgumentException(type);
	}
	
}
