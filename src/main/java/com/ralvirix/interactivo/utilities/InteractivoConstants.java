/*
 * Holds one shared string constant.
 */
package com.ralvirix.interactivo.utilities;

public class InteractivoConstants {
	
	public static final String HISTORY_LIKE="historyLike";
	
}
