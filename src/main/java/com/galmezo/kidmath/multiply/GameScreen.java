/*
 * Runs one play session. Each frame, render calls update and then draw, and the state field picks
 * which update and overlay method runs. While the game runs, taps go to the World after the pause
 * button is checked, and the World's score, rounds and state are copied into display strings and
 * screen state. World events reach the sounds through a listener that the World receives at
 * construction. The Back key, quitting from the pause menu, or any tap after the game ends returns
 * to a new MenuScreen.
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

public class GameScreen implements Screen {
	/**
	 * The screen state; update and draw switch on these four values.
	 */
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;
	static final int GAME_FAIL = 3;
	
	int state;
	Game game;
	OrthographicCamera guiCam;
	Vector3 touchPoint;
	SpriteBatch batcher;
	World.WorldListener worldListener;
	World world;
	WorldRenderer renderer;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle quitBounds;
	/**
	 * These cache the last values shown, so the display strings are rebuilt only when the World's
	 * numbers change.
	 */
	int lastScore;
	int lastRound;
	String scoreString;
	String roundString;
	String gameOver, result;
	/**
	 * Set while Back is held, so the screen is left when the key is released, not while it is
	 * pressed.
	 */
	boolean backKeyPressed;
	
	public GameScreen (Game game) {
		this.game = game;		
		backKeyPressed = false;
		
		state = GAME_RUNNING;
		// The camera is centred at (400,240), so unprojected touches fall in the range 0 to 800 by
		// 0 to 480, matching the bounds rectangles below.
		guiCam = new OrthographicCamera(800, 480);
		guiCam.position.set(400, 240, 0);
		touchPoint = new Vector3();
		batcher = new SpriteBatch();
		// The World reports events through these callbacks, and each one only plays a sound.
		worldListener = new World.WorldListener() {
			@Override
			public void bunnySelect() {
				Assets.playSound(Assets.hrus);
			}

			@Override
			public void newLevel() {
				Assets.playSound(Assets.levelSound);
			}

			@Override
			public void win() {
				Assets.playSound(Assets.gameEnd);
			}

			@Override
			public void bunnyDisappear() {
				Assets.playSound(Assets.puffSound);
			}
        };
        
		world = new World(worldListener);
		renderer = new WorldRenderer(batcher, world);
		// The resume and quit bounds are the upper and lower parts of the resume_quit image drawn
		// at (181,160), size 438 by 161: resume covers y 252 to 321 and quit covers y 160 to 229.
		pauseBounds = new Rectangle(736, 416, 64, 64);
		resumeBounds = new Rectangle(181, 252, 438, 69);
		quitBounds = new Rectangle(181, 160, 438, 69);
		lastScore = 0;
		lastRound = World.ROUNDS;
		scoreString = "TIME: " + 0;
		roundString = "ROUNDS: " + lastRound;
		gameOver = "GAME OVER!";
		result = "";
	}

	@Override
	public void render (float delta) {
		update(delta);
		draw(delta);
	}

	public void update (float deltaTime) {
		if(Gdx.input.isKeyPressed(Keys.BACK))
			backKeyPressed = true;
		
		// This branch fires on the first frame after Back is released, and the game state is not
		// updated on that frame.
		if(backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)) {
			Assets.playSound(Assets.clickSound);
			game.setScreen(new MenuScreen(game));
		}		
		else {
			// Capping the step at 0.1 seconds keeps one long frame from moving the World a large
			// distance at once.
			if (deltaTime > 0.1f) deltaTime = 0.1f;
	        switch (state) {
	            case GAME_RUNNING:
	                updateRunning(deltaTime);
	                break;
	            case GAME_PAUSED:
	                updatePaused();
	                break;
	            case GAME_OVER:
	                updateGameOver(deltaTime);
	                break;
	            case GAME_FAIL:
	                updateGameFail(deltaTime);
	                break;
	        }
		} 
		
	}

	private void updateRunning (float deltaTime) {
		if (Gdx.input.justTouched()) {		
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			// A tap on the pause icon returns early, so that tap is never passed to the World.
			if (OverlapTester.pointInRectangle(pauseBounds, touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				state = GAME_PAUSED;
				return;
			}
			world.update(deltaTime, touchPoint.x, touchPoint.y);
		}
		else
			world.update(deltaTime);

		// The score is shown as a time, and the string is rebuilt only when it changes.
		if (world.score != lastScore) {
			lastScore = world.score;
			scoreString = "TIME: " + lastScore;
		}
		if (world.rounds != lastRound) {
			lastRound = world.rounds;
			roundString = "ROUNDS: " + lastRound;
		}
		
		// all rounds won
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
			if(lastScore <= Settings.highscores[4])
				scoreString = "NEW BEST TIME: " + lastScore;
			else
				scoreString = "TIME: " + lastScore;
			Settings.addScore(lastScore);
			Settings.save();
		}
		
		// wrong answer
		if (world.state == World.WORLD_STATE_GAME_FAIL) {
			state = GAME_FAIL;
			result = world.mul1 + " x " + world.mul2 + " = " + world.result;
		}
	}

	private void updatePaused () {
		if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (OverlapTester.pointInRectangle(resumeBounds, touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				state = GAME_RUNNING;
			}
			else if (OverlapTester.pointInRectangle(quitBounds, touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MenuScreen(game));
			}
		}
	}

	/**
	 * After the game ends, the World keeps animating until any tap sends the player back to the
	 * menu.
	 */
	private void updateGameOver (float deltaTime) {
		if (Gdx.input.justTouched()) {
			game.setScreen(new MenuScreen(game));
		}
		else
			world.update(deltaTime);
	}
	
	private void updateGameFail(float deltaTime) {
		if (Gdx.input.justTouched()) {
			game.setScreen(new MenuScreen(game));
		}
		else
			world.update(deltaTime);
	}
	
	/**
	 * The renderer draws the World first, and then the GUI camera's overlay is drawn on top in the
	 * same batch.
	 */
	public void draw (float deltaTime) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.render(deltaTime);
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        batcher.enableBlending();
        batcher.begin();
        switch (state) {
            case GAME_RUNNING:
                presentRunning();
                break;
            case GAME_PAUSED:
                presentPaused();
                break;
            case GAME_OVER:
                presentGameOver();
                break;
            case GAME_FAIL:
                presentGameFail();
                break;
        }
        batcher.end();
	}

	/**
	 * The time is right-aligned to end at x=736, just left of the pause icon. For example, a
	 * string 100 wide starts at x=636.
	 */
	private void presentRunning () {
		batcher.draw(Assets.pause, 750, 426, 36, 44);
		float len = Assets.font.getBounds(scoreString).width;
		Assets.font.draw(batcher, scoreString, 736 - len, 460);
		Assets.font.draw(batcher, roundString, 20, 460);
	}

	/**
	 * The equation sits one and a half text heights above the centre line, and the game-over text
	 * sits half a height below it. Both are centred around x=400.
	 */
	private void presentGameFail () {
		gameOver = "GAME OVER!";
		float len = Assets.font.getBounds(gameOver).width;
		float h = Assets.font.getBounds(gameOver).height;
		
		Assets.blackFont.draw(batcher, result, 400 - Assets.font.getBounds(result).width/2 , 240 + h + h/2);
		Assets.blackFont.draw(batcher, gameOver, 400 - len/2 , 240 - h/2);
	}
	
	private void presentPaused () {
		batcher.draw(Assets.resume_quit, 181, 160, 438, 161);
		
		float len = Assets.font.getBounds(scoreString).width;
		Assets.font.draw(batcher, scoreString, 736 - len, 460);
	}

	/**
	 * The time is centred just below y=240, and "EXCELLENT!" is placed one blackFont line above
	 * it.
	 */
	private void presentGameOver () {
		
		float len = Assets.font.getBounds(scoreString).width;
		float h = Assets.font.getBounds(scoreString).height;
		Assets.blackFont.draw(batcher, scoreString, 400 - len/2 , 240 - h/2);
		
		gameOver = "EXCELLENT!";
		len = Assets.font.getBounds(gameOver).width;
		h = Assets.font.getBounds(gameOver).height;
		Assets.blackFont.draw(batcher, gameOver, 400 - len/2 , 240 - h/2 + Assets.blackFont.getLineHeight());
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void show () {
	}

	@Override
	public void hide () {
	}

	/**
	 * When the app is paused, a running game switches to the pause menu, and the end-of-game sound
	 * is stopped.
	 */
	@Override
	public void pause () {
		if (state == GAME_RUNNING) 
			state = GAME_PAUSED;
		Assets.gameEnd.stop();
	}

	@Override
	public void resume () {
	}

	/**
	 * Only the batch is disposed here. The shared textures and sounds belong to Assets.
	 */
	@Override
	public void dispose () {
		batcher.dispose();
	}
}
