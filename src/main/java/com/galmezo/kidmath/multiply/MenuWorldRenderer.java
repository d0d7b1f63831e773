/*
 * Paints the menu backdrop and its apple onto a SpriteBatch supplied by the caller, using a
 * private 800×480 camera. render sets the batch projection, then runs two separate begin/end
 * passes: the full-view background with blending off, then the apple with blending on. Callers
 * must not have the batch begun and must reapply their own projection afterwards.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuWorldRenderer {

    static final float FRUSTUM_WIDTH = 800;
    static final float FRUSTUM_HEIGHT = 480;

    MenuWorld world;
    OrthographicCamera cam;
    SpriteBatch batch;
    TextureRegion background;

    public MenuWorldRenderer(SpriteBatch batch, MenuWorld world) {
        this.world = world;
        this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        this.cam.position.set(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2, 0);
        this.batch = batch;
    }

    public void render() {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        renderBackground();
        renderObjects();
    }

    public void renderBackground() {
        batch.disableBlending();
        batch.begin();
        batch.draw(Assets.backgroundRegion, cam.position.x - FRUSTUM_WIDTH / 2,
                cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        batch.end();

    }

    public void renderObjects() {
        batch.enableBlending();
        batch.begin();
        renderApple();
        batch.end();
    }

    private void renderApple() {
        Apple apple = world.apple;
        // Apple positions are centres, so half the size is subtracted to get the lower-left corner
        // that draw expects.
        batch.draw(Assets.apple, apple.position.x - Apple.APPLE_WIDTH / 2,
                apple.position.y - Apple.APPLE_HEIGHT / 2,
                Apple.APPLE_WIDTH, Apple.APPLE_HEIGHT);
    }

}
