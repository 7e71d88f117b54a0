package de.caldenia.gui.window;

import valmera.Edge;
import valmera.Graph;
import valmera.Node;

import de.caldenia.base.Network;
import de.caldenia.base.SimpleMediator;
import de.caldenia.ext.Extension;
import de.caldenia.ext.ExtensionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;

/**
 * Stand-in for the host program's window and start (the host cannot be had): a tab for each
 * extension found with java.util.ServiceLoader, and a plain text view of each network shown
 * (network attributes, node labels, edges; no drawing, the renderer is not rebuilt). The
 * selected view is the active network.
 */
public class CaldeniaWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	private static CaldeniaWindow instance;

	private final JTabbedPane views = new JTabbedPane();
	private final List<Network> networks = new ArrayList<Network>();
	private final List<JTextArea> texts = new ArrayList<JTextArea>();

	public CaldeniaWindow() {
		super("caldenia");
		SimpleMediator mediator = new SimpleMediator(this);
		JTabbedPane tabs = new JTabbedPane();
		for (ExtensionService service : ServiceLoader.load(ExtensionService.class)) {
			Extension extension = service.makeExtension(mediator);
			if (extension != null) {
				tabs.addTab(extension.getFriendlyName(), extension.getPanel());
			}
		}
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tabs), views));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1100, 700);
	}

	/** the window that has been started, or null */
	public static CaldeniaWindow getInstance() {
		return instance;
	}

	/** the network of the selected view, or null; views change on the event thread alone */
	public Network getActiveNetwork() {
		int index = views.getSelectedIndex();
		return index < 0 ? null : networks.get(index);
	}

	/** shows the network in a new view, or refreshes its view */
	public void showNetwork(final Network network) {
		SwingUtilities.invokeLater(() -> {
			int index = networks.indexOf(network);
			if (index < 0) {
				index = networks.size();
				networks.add(network);
				texts.add(new JTextArea());
				views.addTab("network " + (index + 1), new JScrollPane(texts.get(index)));
			}
			texts.get(index).setText(describe(network));
			texts.get(index).setCaretPosition(0);
			views.setSelectedIndex(index);
		});
	}

	public void removeView(final Network network) {
		SwingUtilities.invokeLater(() -> {
			int index = networks.indexOf(network);
			if (index >= 0) {
				networks.remove(index);
				texts.remove(index);
				views.removeTabAt(index);
			}
		});
	}

	private static String describe(Network network) {
		Graph graph = network.getGraph();
		StringBuilder text = new StringBuilder("network attributes:\n");
		for (Map.Entry<String, ?> attribute : graph.getGraphAttributeManager().getAttributes().entrySet()) {
			text.append("  ").append(attribute.getKey()).append(" = ")
					.append(network.getAttribute(attribute.getKey())).append('\n');
		}
		text.append(graph.getNodes().size()).append(" nodes:\n");
		for (Node node : graph.getNodes()) {
			text.append("  ").append(network.getNodeLabel(node)).append('\n');
		}
		text.append(graph.getEdges().size()).append(" edges:\n");
		for (Edge edge : graph.getEdges()) {
			text.append("  ").append(network.getNodeLabel(edge.getSource()))
					.append(edge.isDirected() ? " -> " : " -- ").append(network.getNodeLabel(edge.getTarget())).append('\n');
		}
		return text.toString();
	}

	public static void main(String[] args) {
		BasicConfigurator.configure();
		SwingUtilities.invokeLater(() -> {
			instance = new CaldeniaWindow();
			instance.setVisible(true);
		});
	}
}
