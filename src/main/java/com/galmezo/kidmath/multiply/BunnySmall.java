/*
 * A game object carrying a size index, where 0, 1 and 2 stand for small, medium and big.
 */
package com.galmezo.kidmath.multiply;

public class BunnySmall extends GameObject {
	int size;
	public static int BUNNY_SM = 0;
	public static int BUNNY_MED = 1;
	public static int BUNNY_BIG = 2;
	
		 
	public BunnySmall(float x, float y, float w, float h, int size) {
		super(x, y, w, h);
		this.size = size;
	}

}
