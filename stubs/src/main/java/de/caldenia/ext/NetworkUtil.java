package de.caldenia.ext;

import de.caldenia.base.Network;
import de.caldenia.gui.window.CaldeniaWindow;

/**
 * Stand-in for the host program's network utilities (the host cannot be had).
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	/** the value of the network attribute, or null if there is none */
	public static String getNetworkAttribute(Network network, String name) {
		return network.getAttribute(name);
	}

	/** creates or replaces a network attribute */
	public static void createNetworkAttribute(Network network, String name, String value, String description) {
		network.setAttribute(name, value, description);
	}

	public static void setNodeAttributeDescription(Network network, String attribute, String description) {
		network.getNodeAttributeDescriptions().put(attribute, description);
	}

	public static void setNodeLabel(Network network, String attribute) {
		network.setNodeLabelAttribute(attribute);
	}

	/** shows or refreshes the network's view in the host window; without a window, nothing */
	public static void updateViews(Network network) {
		CaldeniaWindow window = CaldeniaWindow.getInstance();
		if (window != null) {
			window.showNetwork(network);
		}
	}
}
