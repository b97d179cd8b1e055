/*
 * Holds a sort option's name with its low-to-high and high-to-low strings.
 */
package com.nornemex.app.Tools.Bean;

public class StoreSortObj {
	public String name;
    public String lowToHigh;
    public String highToLow;
}
