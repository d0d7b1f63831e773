/*
 * A sized game object with a numeric type that starts at 1 and a gone flag.
 */
package com.galmezo.kidmath.multiply;

public class Bunny extends GameObject {
	
	public	int type = 1;
	public  boolean isGone = false;
	public float bunny_height, bunny_width;
	
	public Bunny(float x, float y, float w, float h) {
		super(x, y, w, h);	
	}
			
}
