/*
 * Builds the text extension's dropdown card, which lets the user pick among the listed algorithm
 * cards, all created with the same mediator.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.crawl.gui.CrawlLinksCard;
import de.caldenia.crawl.gui.CrawlTextCard;
import de.caldenia.gui.tabs.AbstractTabCard;
import de.caldenia.gui.tabs.DropdownChooseCard;

/**
 * The Class NLPCard.
 * 
 */
public class NLPCard extends DropdownChooseCard {

	/**
	 * Instantiates a new nLP card.
	 * 
	 * @param mediator
	 *            the mediator
	 */
	public NLPCard(Mediator mediator) {
		super("algorithm", "text");
		CRACard cra = new CRACard(mediator);
		WNACard wna = new WNACard(mediator);
		CrawlTextCard textCrawler = new CrawlTextCard(mediator);
		CrawlLinksCard linkCrawler = new CrawlLinksCard(mediator);
		PennTreeCard ptc = new PennTreeCard(mediator);

		addCards(new AbstractTabCard[] { cra, wna, linkCrawler, textCrawler, ptc });
		// The attribute card is added only in development mode, and before initCardHierarchy, so
		// it joins the same dropdown.
		if (Mediator.DEVEL_MODE) {
			CreateAttributesCard createAttr = new CreateAttributesCard(mediator);
			addCards(new AbstractTabCard[] { createAttr });
		}
		initCardHierarchy();
	}

}
