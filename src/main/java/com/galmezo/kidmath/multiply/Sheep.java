/*
 * Game object that moves sideways at a constant 200 units per second, leftward when given a
 * negative direction and rightward otherwise.
 */
package com.galmezo.kidmath.multiply;

public class Sheep extends DynamicGameObject {
    public static final float SHEEP_WIDTH = 103;
    public static final float SHEEP_HEIGHT = 79;
    public static final float SHEEP_VELOCITY = 200;
    int dir;

    public Sheep(float x, float y, int direction) {
        super(x, y, Sheep.SHEEP_WIDTH, Sheep.SHEEP_HEIGHT);
        velocity.set(SHEEP_VELOCITY, 0);
        dir = (direction < 0 ? -1 : 1);
    }

    public void update(float deltaTime) {
        velocity.x = SHEEP_VELOCITY * dir;
        // Integrates over frame time: a 0.5 s frame moves x by 100.
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
    }
}
