/*
 * Menu scene model with one apple centred at x 370 and its top touching the 480 world height;
 * update does nothing.
 */
package com.galmezo.kidmath.multiply;

public class MenuWorld {
    public static final float WORLD_WIDTH = 800;
    public static final float WORLD_HEIGHT = 480;

    public final Apple apple;

    public MenuWorld() {
        apple = new Apple(370, WORLD_HEIGHT - Apple.APPLE_HEIGHT / 2);
    }

    public void update(float deltaTime) {
    }
}
