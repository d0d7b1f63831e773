package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.math.Vector2;

/**
 * A game object that moves; subclasses add velocity to position in their update.
 */
public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		// Starts at rest. The field is final, so a subclass changes its x and y rather than
		// replacing it.
		velocity = new Vector2();
	}
}
