package com.amazon.whisperlink.transport;

/**
 * Comparator interface to specify the algorithm for selecting a Transport.
 *
 */
public interface Selector {

	/** Compares two transports given by name and version.
	 * 
	 * @param t1Name The first transport's name.
	 * @param t1Version The first transport's version.
	 * @param t2Name The second transport's name.
	 * @param t2Version The second transport's version.
	 * @return The result of the comparison.
	 */
	public int compare(String t1Name, String t1Version, String t2Name, String t2Version);

}
