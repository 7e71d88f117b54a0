package de.caldenia.ext.script;

import de.caldenia.gui.tabs.AbstractAlgorithmCard;
import de.caldenia.gui.tabs.AbstractTabCard;
import de.caldenia.gui.tabs.DropdownChooseCard;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host program's recorded scripts (the host cannot be had). It reads its own
 * plain format: a root element holding steps, each naming a tab (a key of the root map) and a card
 * inside it, with the options set by their labels:
 * 
 * <pre>
 * &lt;script version="..."&gt;
 *   &lt;step tab="text" card="word network analysis"&gt;
 *     &lt;option label="size"&gt;2&lt;/option&gt;
 *   &lt;/step&gt;
 * &lt;/script&gt;
 * </pre>
 */
public class Script {

	private final List<ScriptAlgo> steps = new ArrayList<ScriptAlgo>();

	public Script(Map<String, AbstractTabCard> root, InputStream stream) throws InvalidScriptException {
		Element script;
		try {
			script = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
		} catch (Exception e) {
			throw new InvalidScriptException("malformed script: " + e.getMessage());
		}
		NodeList stepElements = script.getElementsByTagName("step");
		for (int i = 0; i < stepElements.getLength(); i++) {
			Element step = (Element) stepElements.item(i);
			AbstractTabCard tab = root.get(step.getAttribute("tab"));
			if (tab == null) {
				throw new InvalidScriptException("unknown tab: " + step.getAttribute("tab"));
			}
			AbstractAlgorithmCard card = findCard(tab, step.getAttribute("card"));
			if (card == null) {
				throw new InvalidScriptException("unknown card: " + step.getAttribute("card"));
			}
			Map<String, String> options = new LinkedHashMap<String, String>();
			NodeList optionElements = step.getElementsByTagName("option");
			for (int j = 0; j < optionElements.getLength(); j++) {
				Element option = (Element) optionElements.item(j);
				options.put(option.getAttribute("label"), option.getTextContent().trim());
			}
			steps.add(new ScriptAlgo(card, options));
		}
	}

	private static AbstractAlgorithmCard findCard(AbstractTabCard tab, String name) {
		if (tab instanceof AbstractAlgorithmCard && tab.getCardName().equals(name)) {
			return (AbstractAlgorithmCard) tab;
		}
		if (tab instanceof DropdownChooseCard) {
			for (AbstractTabCard card : ((DropdownChooseCard) tab).getCards()) {
				AbstractAlgorithmCard found = findCard(card, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public int size() {
		return steps.size();
	}

	public ScriptAlgo get(int index) {
		return steps.get(index);
	}
}
