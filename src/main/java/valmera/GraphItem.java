/*
 * Common serializable base of nodes, edges and graphs.
 */
package valmera;

import java.io.Serializable;

public abstract class GraphItem implements Serializable
{
	private static final long serialVersionUID = 1L;
}
