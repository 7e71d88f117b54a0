package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;
import de.caldenia.gui.tabs.AbstractAlgorithmCard;

/**
 * Abstract super class for all NLP cards.
 * 
 */
public abstract class AbstractNLPCard extends AbstractAlgorithmCard {

  /**
   * Creates the card.
   * 
   * @param cardName
   *          the name of the card
   * @param mediator
   *          the mediator
   */
  public AbstractNLPCard(String cardName, Mediator mediator) {
    super(cardName, mediator);
  }

  /**
   * Final, so no NLP card can opt into working on a copy.
   */
  @Override
  public final boolean canWorkOnCopy() {
    return false;
  }

  @Override
  public boolean enableSourceSelectionBox() {
    return false;
  }

  /**
   * Execution stays disabled until every option has a value.
   */
  @Override
  public boolean canExecute() {
    return allOptionsHaveValues();
  }

  /**
   * Returns the text of the apply button.
   * 
   * @return the button text
   */
  public abstract String getApplyText();
}
