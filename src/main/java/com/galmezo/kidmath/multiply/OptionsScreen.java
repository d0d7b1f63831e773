/*
 * Lets the player turn sound on or off by flipping Settings.soundEnabled, shown as a centred
 * "Sound" label above an on/off icon on the menu backdrop. Leaving works as on the high-score
 * screen: releasing Back or tapping the bottom-left 80×80 corner opens MenuScreen. update handles
 * input before draw, so a toggle made this frame already shows in the icon that draw picks. draw
 * paints the backdrop through MenuWorldRenderer first, then switches the batch to guiCam for the
 * panel, label and icons.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class OptionsScreen implements Screen {
    Game game;
    OrthographicCamera guiCam;
    MenuWorld world;
    MenuWorldRenderer renderer;
    Random rand;
    Rectangle backBounds;
    Rectangle soundBounds;
    Vector3 touchPoint;
    String[] settings;
    float xOffset;
    SpriteBatch batch;
    /**
     * Becomes true while Back is held; the switch to MenuScreen happens on the frame the key is
     * seen released.
     */
    private boolean backKeyPressed;

    public OptionsScreen(Game game) {
        this.xOffset = 0;
        this.game = game;
        backKeyPressed = false;
        guiCam = new OrthographicCamera(800, 480);
        guiCam.position.set(800 / 2, 480 / 2, 0);
        batch = new SpriteBatch();
        world = new MenuWorld();
        renderer = new MenuWorldRenderer(batch, world);
        rand = new Random();
        backBounds = new Rectangle(0, 0, 80, 80);
        // Tap area spans x 275–460 and y 220–260; its left edge lines up with the 64-wide icon
        // drawn at x 275.
        soundBounds = new Rectangle(275, 220, 185, 40);
        touchPoint = new Vector3();
        settings = new String[1];
        settings[0] = "Sound";
        for (int i = 0; i < 1; i++) {
            xOffset = Math.max(Assets.font.getBounds(settings[i]).width, xOffset);
        }

        // Initial centring value only; draw overwrites xOffset on every frame.
        xOffset = 800 / 2 - xOffset / 2 + Assets.font.getSpaceWidth() / 2;
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    public void update(float deltaTime) {
        // Проверить нажатие кнопки Back
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            backKeyPressed = true;
        }
        if (backKeyPressed &&
                !Gdx.input.isKeyPressed(Keys.BACK)) {
            Assets.playSound(Assets.clickSound);
            game.setScreen(new MenuScreen(game));
            return;
        }
        if (Gdx.input.justTouched()) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            if (OverlapTester.
                    pointInRectangle(backBounds,
                            touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                game.setScreen(new MenuScreen(game));
                return;
            } else if (OverlapTester.
                    pointInRectangle(soundBounds,
                            touchPoint.x, touchPoint.y)) {
                // justTouched holds only on the touch-down frame, so one tap flips the flag
                // exactly once.
                Assets.playSound(Assets.clickSound);
                Settings.soundEnabled = !Settings.soundEnabled;
            }
        }
        world.update(deltaTime);
    }

    public void draw(float deltaTime) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        renderer.render();
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();
        batch.begin();

        // Background rectangle
        batch.draw(Assets.blank, 178, 41, 444, 398);

        // Puts the single row's baseline half a line above the middle: a line height of 30 gives
        // 255.
        float y = 480 / 2 + Assets.font.getLineHeight() * 1 / 2;
        for (int i = 0; i < 1; i++) {
            // Centres each label without the space-width term: an 80-wide label starts at 360.
            xOffset = 800 / 2 - Assets.font.getBounds(settings[i]).width / 2;
            Assets.font.draw(batch, settings[i], xOffset, y);
            y -= Assets.font.getLineHeight();
        }
        // The icon spans y to y+64, so its midpoint y+32 equals the label y minus half the text
        // height; a line height of 30 and a text height of 20 give y = 255 - 10 - 32 = 213.
        y = 480 / 2 + Assets.font.getLineHeight() * 1 / 2 - Assets.font.getBounds(settings[0]).height / 2 - 32;
        batch.draw(Settings.soundEnabled ?
                Assets.mic_on : Assets.mic_off,
                275, y, 64, 64);

        batch.draw(Assets.back,
                80 - 9, 80 - 75, -62, 70);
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
