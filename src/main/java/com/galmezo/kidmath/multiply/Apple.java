/*
 * An object at the given position, sized by the shared static apple width and height.
 */
package com.galmezo.kidmath.multiply;

public class Apple extends GameObject {
	public static float APPLE_WIDTH = 244;
	public static float APPLE_HEIGHT = 203;
	
	public Apple(float x, float y) {
		super(x, y, APPLE_WIDTH, APPLE_HEIGHT);
	}
		
}
