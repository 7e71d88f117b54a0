package de.caldenia.crawl;

import valmera.Attribute;
import valmera.AttributeManager;
import valmera.Edge;
import valmera.Graph;
import valmera.Node;

import de.caldenia.crawl.out.Content;
import de.caldenia.crawl.sys.Link;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a link graph from crawled pages: one node per distinct URL and one directed edge per link
 * text.
 */
public class CrawlAlgorithm {

	/**
	 * the network that is changed during the crawling
	 */
	private final Graph network;
	
	/**
	 * the nodes of the network, linked with their URLs stored as strings
	 */
	private final Map<String, Node> nodeMap;
	
	/**
	 * the url of a page, stored as string
	 */
	private final Attribute<Node, String> urlAttribute;
	
	/**
	 * the text of a page, stored as string
	 */
	private final Attribute<Node, String> pageText;
	
	/**
	 * the text of a link, stored as string
	 */
	private final Attribute<Edge, String> linkText;
	
	
	/**
	 * defines whether a link is one of the accepted links of a page
	 */
	private final Attribute<Edge, Boolean> confirmation;

	/**
	 * constructs a crawl algorithm, where the results are added to the given graph
	 * @param doText whether the text of the pages is stored
	 * @param net the network that is changed during the crawling
	 */
	public CrawlAlgorithm(boolean doText, Graph net) {
		network = net;
		nodeMap = new HashMap<String, Node>();
		
		AttributeManager<Node> nodeManager = network.getNodeAttributeManager();
		// Attribute names are fixed, so two algorithms on the same graph ask the manager for the
		// same names.
		urlAttribute = nodeManager.createAttribute("url", String.class);
		
		AttributeManager<Edge> edgeManager = network.getEdgeAttributeManager();
		linkText = edgeManager.createAttribute("linktext", String.class);
		if(doText){
			pageText = nodeManager.createAttribute("text", String.class);
		} else{
			// Null marks that page text is not stored; processContents checks this before writing.
			pageText = null;
		}
		confirmation = network.getEdgeAttributeManager().createAttribute("confirmation", Boolean.class);
	}
	
	/**
	 * takes the generated content elements and adds them to the graph
	 * @param content a content representing one crawled page
	 */
	public void processContents(Content content){
		// A page already seen as a link target reuses that node, so its text is added to the
		// existing node.
		Node source = createNode(content.getURL().toString());
		for(Link link : content.getAcceptedLinks()){
			Node target = createNode(link.getUrl().toString());
			createEdge(source, target, link.getText(), true);
		}
		for(Link link : content.getOtherLinks()){
			Node target = createNode(link.getUrl().toString());
			createEdge(source, target, link.getText(), false);
		}
		if(pageText!=null){
			pageText.set(source, content.getText());
		}
	}

	/**
	 * returns an existing node for the given URL or creates a new node and stores
	 * the URL
	 * @param url an URL stored as string
	 * @return the corresponding node
	 */
	protected Node createNode(String url){
		// Nodes are deduplicated by the exact URL string, so URLs differing only in spelling give
		// separate nodes.
		if(nodeMap.containsKey(url)){
			return nodeMap.get(url);
		}
		Node node = new Node();
		network.add(node);
		
		// bookkeeping for avoiding duplicates and storing URLs as node properties
		nodeMap.put(url, node);
		urlAttribute.set(node, url);
		
		return node;
	}

	/**
	 * adds a directed edge from source to target for each of the given link texts
	 * @param source the source node
	 * @param target the target node
	 * @param texts the link texts 
	 * @param confirmed whether the links are accepted links
	 */
	protected void createEdge(Node source, Node target,
			List<String> texts, boolean confirmed) {
		// Edges are never merged: the same link seen again or with several texts adds another
		// parallel edge, and an empty text list adds none.
		for(String s : texts){
			Edge edge = new Edge(source,target,true);
			network.add(edge);
			// externalize them as edge properties
			linkText.set(edge,s);
			confirmation.set(edge, confirmed);
		}
	}
	
	
	
}
