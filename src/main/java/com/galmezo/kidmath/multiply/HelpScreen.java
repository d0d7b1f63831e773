/*
 * Shows the help pane over the animated menu background. Each frame, update advances the MenuWorld
 * and checks whether to leave, and draw renders the MenuWorld and then overlays a back arrow and
 * the help image through an 800 by 480 camera. Releasing the Back key or tapping the bottom-left
 * corner opens a new MenuScreen.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class HelpScreen implements Screen {
	Game game;
	OrthographicCamera guiCam;
	SpriteBatch batch;
	MenuWorld world;
	MenuWorldRenderer renderer;
	Rectangle backBounds;
	Vector3 touchPoint;
	String[] highScores;
	String title;
	float xOffset = 0;
	private boolean backKeyPressed;
	Random rand;
	
	public HelpScreen(Game game) {
		this.game = game;
		backKeyPressed = false;
		guiCam = new OrthographicCamera(800, 480);
		guiCam.position.set(400, 240, 0);
		batch = new SpriteBatch();		
		world = new MenuWorld();
		renderer = new MenuWorldRenderer(batch, world);
		rand = new Random();
		
		// The tap area is the bottom-left 80 by 80 square, which contains the back arrow drawn
		// between x 9 and 71.
		backBounds = new Rectangle(0, 0, 80, 80);
		touchPoint = new Vector3();
				
		highScores = new String[5];
		title = "High Scores:";
		
		for(int idx = 0; idx < 5; idx++) {
			highScores[idx] = "" + (idx + 1) + ". " + Settings.highscores[idx];
			xOffset = Math.max(Assets.font.getBounds(highScores[idx]).width, xOffset);			
		}
		
		xOffset = Math.max(Assets.font.getBounds(title).width, xOffset);		
		xOffset = 400 - xOffset/2 + Assets.font.getSpaceWidth()/2;
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	public void update (float deltaTime) {
		if(Gdx.input.isKeyPressed(Keys.BACK))
			backKeyPressed = true;
		
		// Acts when Back is released, in the same way as GameScreen.
		if(backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)) {
			Assets.playSound(Assets.clickSound);
			game.setScreen(new MenuScreen(game));
		}		
		else {
			if (Gdx.input.justTouched()) {
				guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (OverlapTester.pointInRectangle(backBounds, touchPoint.x, touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					game.setScreen(new MenuScreen(game));
					// Returning skips world.update once this screen has been replaced.
					return;
				}
			}
			world.update(deltaTime);
		}		
	}

	public void draw (float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.render();		
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);
		batch.enableBlending();
		batch.begin(); 
		// The negative width of -62 draws the image from x=71 back to x=9, which mirrors it
		// horizontally.
		batch.draw(Assets.back, 71, 5, -62, 70);
		batch.end();
		
		batch.begin();
		// At (178,41) with size 444 by 398, the pane is centred on (400,240): 178+222=400 and
		// 41+199=240.
		batch.draw(Assets.help, 178, 41, 444, 398);
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

}
