package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * The libGDX application: loads settings and assets, then opens the main menu.
 */
public class KidMathMultiplyGame extends Game {
	/** The screen left in this frame; its render goes on drawing after setScreen, so it is disposed after. */
	private Screen left;

	@Override
	public void create() {
		Settings.load();
		Assets.load();
		// Every screen acts on BACK itself, on release.
		Gdx.input.setCatchBackKey(true);
		setScreen(new MenuScreen(this));
	}

	@Override
	public void setScreen(Screen screen) {
		// Keeps the outgoing screen so render can dispose it once the current frame has finished.
		left = getScreen();
		super.setScreen(screen);
	}

	@Override
	public void render() {
		super.render();
		// setScreen is called from inside super.render, so the old screen is disposed only after
		// its own render has returned. It is cleared so it is disposed once.
		if (left != null)
			left.dispose();
		left = null;
	}
}
