/*
 * Plain data holder for one game's descriptive fields, all public strings set by other code.
 */
package com.dorrevik.to;

public class GameTO extends ResTO{

	public String description;
	public String gameName;
	public String logo;
	public String size;
	public String star;
	public String url;
	public String version;
	
}
