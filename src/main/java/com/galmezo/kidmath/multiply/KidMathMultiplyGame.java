package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

/**
 * The libGDX application: loads settings and assets, then opens the main menu.
 */
public class KidMathMultiplyGame extends Game {
	@Override
	public void create() {
		Settings.load();
		Assets.load();
		// Every screen acts on BACK itself, on release.
		Gdx.input.setCatchBackKey(true);
		setScreen(new MenuScreen(this));
	}
}
