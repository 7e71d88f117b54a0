/*
 * Base Swing panel for NLP views: the constructor stores the mediator and then calls the
 * overridable init() to build the UI, and the two helpers show modal error or information dialogs
 * over the mediator's window.
 */
package de.caldenia.nlpext.gui;

import de.caldenia.base.Mediator;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class AbstractNLPPanel extends JPanel {

  private static final long serialVersionUID = -4993624301112220418L;

  protected static final int GAP = 10;
  protected static final Dimension TF_DIM = new Dimension(197, 19);

  protected Mediator mediator;

  public AbstractNLPPanel(Mediator mediator) {
    // Assigned before init() so that an overriding init() can already use the mediator.
    this.mediator = mediator;
    init();
  }

  /**
   * overridden to create and place ui elements
   */
  protected void init() {

  }

  protected void error(String msg) {
    JOptionPane.showMessageDialog(this.mediator.getWindow(), msg, "error", JOptionPane.ERROR_MESSAGE);
  }

  protected void information(String msg) {
    JOptionPane.showMessageDialog(this.mediator.getWindow(), msg, null, JOptionPane.INFORMATION_MESSAGE);
  }

}
