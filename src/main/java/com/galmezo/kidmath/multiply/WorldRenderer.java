/*
 * Draws one frame of the multiplication game with a shared SpriteBatch through a fixed 800x480
 * orthographic camera. Each render call updates the camera, draws the background in its own opaque
 * pass, then the game objects, then the particle effect from Assets last so it sits on top. Within
 * renderObjects, draw order sets layering: small background bunnies, bunnies, apple, result
 * number, then carrots.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WorldRenderer {
	static final float FRUSTUM_WIDTH = 800;
	static final float FRUSTUM_HEIGHT = 480;

	World world;
	OrthographicCamera cam;

	SpriteBatch batch;

	TextureRegion background;
	String num = "";

	public WorldRenderer (SpriteBatch batch, World world) {
		this.world = world;
		this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		// Centring the camera at half the frustum maps world coordinates 0..800 by 0..480 onto the
		// screen, so the bottom-left corner is world point (0,0).
		this.cam.position.set(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2, 0);
		this.batch = batch;
	}

	public void render (float deltaTime) {
		cam.update();
		// The projection is set once, before any begin, because all three batch passes below rely
		// on it.
		batch.setProjectionMatrix(cam.combined);
		
		renderBackground();
		renderObjects();
		batch.begin();
		Assets.pe.draw(batch, deltaTime);
		batch.end();
	}

	public void renderBackground() {
		// The background fills the whole view, so blending is switched off for it and switched
		// back on afterwards so later sprites keep transparency.
		batch.disableBlending();
		batch.begin();
		batch.draw(Assets.backgroundRegion, cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y
				- FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		batch.end();
		batch.enableBlending();
	}

	public void renderObjects () {
		batch.enableBlending();
		batch.begin();
		renderSmallBunnies();
		renderBunnies();
		renderApple();
		renderResult();
		renderCarrots();
		batch.end();
	}	

	private void renderBunnies() {
		int len = world.bunnies.size();
		for (int i = 0; i < len; i++) {
			Bunny b = world.bunnies.get(i);
			if (b.isGone) {
				continue;
			}
			// selNumbers is read with the same index as bunnies, so the two must stay parallel and
			// selNumbers at least as long.
			TextureAtlas.AtlasRegion bunnyRegion = Assets.getBunnyRegion(b.type, world.selNumbers[i]);
			// Placement is centred using the bunny's own width and height, but the sprite is drawn
			// at the region's original size.
			batch.draw(bunnyRegion, 
					   b.position.x - b.bunny_width / 2, 
					   b.position.y - b.bunny_height / 2,
					   bunnyRegion.originalWidth, 
					   bunnyRegion.originalHeight);
		}
	}

	private void renderSmallBunnies() {
		int len = world.smallBunnies.size();
		for (int i = 0; i < len; i++) {
			BunnySmall sb = world.smallBunnies.get(i);
			TextureAtlas.AtlasRegion smBunnyRegion = Assets.getBGBunnyRegion(sb.size);
			batch.draw(smBunnyRegion, 
					sb.position.x - smBunnyRegion.originalWidth / 2, 
					sb.position.y - smBunnyRegion.originalHeight / 2,
					smBunnyRegion.originalWidth,
					smBunnyRegion.originalHeight);
		}
	}

	private void renderApple() {
		Apple apple = world.apple;
		batch.draw(Assets.apple, 
				apple.position.x - Apple.APPLE_WIDTH / 2, 
				apple.position.y - Apple.APPLE_HEIGHT / 2,
				Apple.APPLE_WIDTH, 
				Apple.APPLE_HEIGHT);
	}

	private void renderCarrots() {
		// Carrots are drawn only once the game is won.
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			int len = world.carrots.size();  
			for (int i = 0; i < len; i++) {
				Carrot carrot = world.carrots.get(i);
				TextureAtlas.AtlasRegion carrotRegion = Assets.getCarrotRegion(carrot.type);
				// drawn rotated around its centre
				batch.draw(carrotRegion,
						   carrot.position.x - carrotRegion.originalWidth / 2, 
						   carrot.position.y - carrotRegion.originalHeight / 2,
						   carrotRegion.originalWidth / 2, 
						   carrotRegion.originalHeight / 2,
						   carrotRegion.originalWidth, 
						   carrotRegion.originalHeight, 
						   1, 1, 
						   carrot.angle); 
			}
		}
	}

	private void renderResult() {
		
		// The text is rebuilt every frame, so changes to world.result show on the next frame.
		num = Integer.toString(world.result);
		
		// The number is centred horizontally on a point 20 units right of the apple centre, with
		// its vertical position shifted by half its measured height.
		Apple apple = world.apple;
		
		// The result is hidden once the game is lost.
		if (world.state != World.WORLD_STATE_GAME_FAIL)
			Assets.appleFont.draw(batch, num, apple.position.x + 20 - Assets.appleFont.getBounds(num).width/2, 
				apple.position.y - 22 + Assets.appleFont.getBounds(num).height/2);
			
	}

}
