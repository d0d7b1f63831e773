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

/**
 * Main menu over the menu world: the main_menu image holds four 65-high buttons, PLAY on top and
 * HELP at the bottom. BACK leaves the app.
 */
public class MenuScreen implements Screen {
    Game game;
    OrthographicCamera guiCam;
    MenuWorld world;
    MenuWorldRenderer renderer;
    Rectangle playBounds;
    Rectangle highscoresBounds;
    Rectangle optionsBounds;
    Rectangle helpBounds;
    Vector3 touchPoint;
    SpriteBatch batch;
    /**
     * Set while BACK is down and never reset; exit comes on the first frame BACK is up again.
     */
    private boolean backKeyPressed;

    public MenuScreen(Game game) {
        this.game = game;
        backKeyPressed = false;
        guiCam = new OrthographicCamera(800, 480);
        // Centring the 800x480 camera puts world (0, 0) at the bottom-left corner.
        guiCam.position.set(800 / 2, 480 / 2, 0);
        batch = new SpriteBatch();
        world = new MenuWorld();
        renderer = new MenuWorldRenderer(batch, world);
        // The 300x260 main_menu image is drawn at (250, 10), below the apple.
        playBounds = new Rectangle(250, 205, 300, 65);
        // Buttons step down by 65 from 205 to 10. Neighbours share an edge, and since edges count,
        // a tap on world y 205 opens PLAY, which is tested first.
        highscoresBounds = new Rectangle(250, 140, 300, 65);
        optionsBounds = new Rectangle(250, 75, 300, 65);
        helpBounds = new Rectangle(250, 10, 300, 65);
        touchPoint = new Vector3();
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    public void update(float deltaTime) {
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            backKeyPressed = true;
        }
        // Leaves on release, like the other screens act on BACK.
        if (backKeyPressed &&
                !Gdx.input.isKeyPressed(Keys.BACK)) {
            // Returns so the world is not updated after exit.
            Gdx.app.exit();
            return;
        }
        if (Gdx.input.justTouched()) {
            // Turns screen pixels (y down) into world units (y up). On an 800x480 surface, a tap
            // at (400, 305) becomes (400, 175), which is in HIGH SCORES.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));
            Screen next = null;
            if (OverlapTester.pointInRectangle(playBounds, touchPoint.x, touchPoint.y))
                next = new GameScreen(game);
            else if (OverlapTester.pointInRectangle(highscoresBounds, touchPoint.x, touchPoint.y))
                next = new HighscoresScreen(game);
            else if (OverlapTester.pointInRectangle(optionsBounds, touchPoint.x, touchPoint.y))
                next = new OptionsScreen(game);
            else if (OverlapTester.pointInRectangle(helpBounds, touchPoint.x, touchPoint.y))
                next = new HelpScreen(game);
            if (next != null) {
                Assets.playSound(Assets.clickSound);
                // Returns without updating this world. The game disposes this screen after the
                // frame.
                game.setScreen(next);
                return;
            }
        }
        world.update(deltaTime);
    }

    public void draw(float deltaTime) {
        // The world renderer draws first, so the menu image lands on top of it.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        renderer.render();
        // The camera is updated before combined is read.
        guiCam.update();
        batch.setProjectionMatrix(guiCam.combined);
        batch.enableBlending();
        batch.begin();
        batch.draw(Assets.main_menu, 250, 10, 300, 260);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Leaving the app, by BACK or to the background, passes here: the sound flag set in the
     * options is kept for the next start.
     */
    @Override
    public void pause() {
        Settings.save();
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
        // The renderer was given this same batch, so it cannot draw after this.
        batch.dispose();
    }
}
