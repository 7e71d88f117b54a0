package transportgraph;

/**
 * Stand-in for the host's transportgraph library (not to be had): the value types a transport
 * graph attribute can have.
 */
public enum TransportDataType {
	stringValue, intValue, doubleValue, booleanValue
}
