/*
 * Shows the five stored high-score times over the menu backdrop and returns to MenuScreen when
 * Back is released or the bottom-left 80×80 corner is tapped. The constructor formats the lines
 * once and computes one shared left edge, so the title and entries form a block centred on the
 * 800-wide view. Each frame, render runs update, which may switch screens and return early, and
 * then draw. draw lets MenuWorldRenderer paint the backdrop and apple with its own camera, then
 * points the shared batch back at guiCam for the panel, text and back icon.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class HighscoresScreen implements Screen {
    Game game;
    OrthographicCamera guiCam;
    MenuWorld world;
    MenuWorldRenderer renderer;
    Random rand;
    Rectangle backBounds;
    Vector3 touchPoint;
    String[] highScores;
    String title;
    float xOffset = 0;
    SpriteBatch batch;
    /**
     * Set while Back is held; the screen only leaves on the first frame the key is seen up again,
     * so one press gives one transition rather than one per held frame.
     */
    private boolean backKeyPressed;

    public HighscoresScreen(Game game) {
        this.game = game;
        backKeyPressed = false;
        guiCam = new OrthographicCamera(800, 480);
        guiCam.position.set(800 / 2, 480 / 2, 0);
        batch = new SpriteBatch();
        world = new MenuWorld();
        renderer = new MenuWorldRenderer(batch, world);
        rand = new Random();
        backBounds = new Rectangle(0, 0, 80, 80);

        touchPoint = new Vector3();
        highScores = new String[5];
        title = "High Scores:";
        for (int i = 0; i < 5; i++) {
            // A stored value of 42 at index 0 gives "1. 42 seconds"; Settings.highscores needs at
            // least five elements.
            highScores[i] = ((i + 1) + ". " +
                    Settings.highscores[i] +
                    " seconds");
            xOffset = Math.max(Assets.font.getBounds(highScores[i]).width, xOffset);
        }

        xOffset = Math.max(Assets.font.getBounds(title).width, xOffset);
        // With a widest line of 200 and a space width of 10, every line starts at 400 - 100 + 5 =
        // 305.
        xOffset = 800 / 2 - xOffset / 2 + Assets.font.getSpaceWidth() / 2;


    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    public void update(float deltaTime) {
        // Проверить нажатие кнопки Back
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            backKeyPressed = true;
        }
        if (backKeyPressed &&
                !Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Assets.playSound(Assets.clickSound);
            game.setScreen(new MenuScreen(game));
            return;
        }
        if (Gdx.input.justTouched()) {
            // unproject turns window pixels, whose y points down, into guiCam units, so backBounds
            // matches at any screen size.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            if (OverlapTester.
                    pointInRectangle(backBounds,
                            touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.clickSound);
                game.setScreen(new MenuScreen(game));
                return;
            }
        }
        world.update(deltaTime);
    }

    public void draw(float deltaTime) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // The renderer begins and ends the batch itself and sets its own projection, so the batch
        // must be idle here and guiCam's matrix is applied afterwards.
        renderer.render();
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();
        batch.begin();

        // Background rectangle
        batch.draw(Assets.blank, 178, 41, 444, 398);

        Assets.font.draw(batch, title, xOffset, 400);
        // Starts 2.5 line heights above the middle so the five lines straddle it: a line height of
        // 30 gives baselines 315, 285, 255, 225 and 195.
        float y = 480 / 2 + Assets.font.getLineHeight() * 5 / 2;
        for (int i = 0; i < 5; i++) {
            Assets.font.draw(batch, highScores[i], xOffset, y);
            y -= Assets.font.getLineHeight();
        }
        batch.draw(Assets.back,
                80 - 9, 80 - 75, -62, 70);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Only the batch is released here; the renderer draws with this same batch.
        batch.dispose();
    }

}
