/*
 * A moving object that falls at the vertical velocity it is given and spins; update advances it by
 * the elapsed time.
 */
package com.galmezo.kidmath.multiply;

public class Carrot extends DynamicGameObject {
	public static final float CARROT_VELOCITY_Y = -150;
	public static final float CARROT_WIDTH = 30;
	public static final float CARROT_HEIGHT = 71;
	
	float angle;
	int type;
	
	public Carrot(float x, float y, int type, float angle, float v_y) {
		super(x, y, CARROT_WIDTH, CARROT_HEIGHT);
		velocity.set(0, v_y);
		this.type = type;
		this.angle = angle;
	}
	
	public void update (float deltaTime) {
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		angle += 100 * deltaTime;
		// Once a carrot drops below y=-100 it reappears at y=600, above the 480-high view, so
		// carrots keep falling in a loop.
		if(this.position.y < -100)
			this.position.y = 600;
	}
}
