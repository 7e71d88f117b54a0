/*
 * Node with no state; nodes are told apart by object identity.
 */
package valmera;

public class Node extends GraphItem
{
	private static final long serialVersionUID = 1L;
}
