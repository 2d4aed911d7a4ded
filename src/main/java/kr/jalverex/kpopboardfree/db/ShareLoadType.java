/*
 * Holds twenty-two public String fields describing one entry. The full constructor fills them in
 * argument order, and the no-argument constructor leaves them all null for the caller to set one
 * by one. Values stay strings even where they look numeric, such as red or posX.
 */
package kr.jalverex.kpopboardfree.db;

public class ShareLoadType {
	
	public String rank, no, name, title, os, scale, imgX, imgY, colorno, red,
	green, blue, tscale, tspeed, imgset, font, effect, ps, posX, posY,
	sel, datetime; 
	
	/**
	 * Every field starts as null, so the caller must assign any field it reads later.
	 */
	public ShareLoadType(){
		super();
	}
	
	/**
	 * All parameters are Strings and bound by position, so swapped arguments are stored in the
	 * wrong fields without any error.
	 */
	public ShareLoadType(String rank, String no, String name, String title,
			String os, String scale, String imgX, String imgY, String colorno,
			String red, String green, String blue, String tscale,
			String tspeed, String imgset, String font, String effect,
			String ps, String posX, String posY, String sel, String datetime) {
		super();
		this.rank = rank;
		this.no = no;
		this.name = name;
		this.title = title;
		this.os = os;
		this.scale = scale;
		this.imgX = imgX;
		this.imgY = imgY;
		this.colorno = colorno;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.tscale = tscale;
		this.tspeed = tspeed;
		this.imgset = imgset;
		this.font = font;
		this.effect = effect;
		this.ps = ps;
		this.posX = posX;
		this.posY = posY;
		this.sel = sel;
		this.datetime = datetime;
	}
}
