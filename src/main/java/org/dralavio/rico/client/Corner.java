/*
 * Holds options for rounding corners; a new Options starts with corners "all", four slices and
 * blending on.
 */
package org.dralavio.rico.client;

public class Corner {

	public static class Options {
		public String corners;
		public String color;
		public String bgColor;
		public boolean blend;
		public boolean border;
		public boolean compact;
		public int numSlices;
		
		public Options() {
			corners = "all";
			color = "fromElement";
			bgColor = "fromParent";
			blend = true;
			border = false;
			compact = false;
			numSlices = 4;
		}
	}
}
