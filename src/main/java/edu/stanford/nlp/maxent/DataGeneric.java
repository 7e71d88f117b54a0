package edu.stanford.nlp.maxent;

/**
 * A template class for holding one element of a set of data.  This element consists 
 * of an outcome category y and a collection of observations (e.g. x elements).
 */

public abstract class DataGeneric {

  /**
   * Returns the label for this collection of obserations; that is the y element
   * of the <x,y> tuple.
   */
  public abstract String getY();

}
