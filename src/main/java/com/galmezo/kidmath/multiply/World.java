/*
 * Models one multiplication game. Each level picks two factors from 1 to 10, places them on two of
 * nine bunnies and fills the rest with 1 to 9; the player clears the level by selecting bunnies
 * whose product equals the target. Touch input reaches update(deltaTime, x, y), which toggles
 * selections and then runs the state machine. While running, score grows by one per elapsed second
 * and checkGameOver compares the product: a match advances levels until ROUNDS are done and then
 * sets game over, a larger product sets the fail state, and each event is reported through
 * WorldListener. The constructor must fill positions before bunnies, and bunnies before
 * generateLevel, which indexes them.
 */
package com.galmezo.kidmath.multiply;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World {
    /**
     * Callbacks raised from update: win once when the game ends, newLevel after each regenerated
     * level, bunnyDisappear for each bunny removed on failure, and bunnySelect for each toggled
     * bunny.
     */
    public interface WorldListener {
        public void win();

        public void newLevel();

        public void bunnyDisappear();

        public void bunnySelect();
    }

    public static final float WORLD_WIDTH = 800;
    public static final float WORLD_HEIGHT = 480;
    public static final int ROUNDS = 10;
    public static final int NUM_BUNNIES = 9;
    public static final int WORLD_STATE_RUNNING = 0;
    public static final int WORLD_STATE_GAME_OVER = 1;
    public static final int WORLD_STATE_GAME_FAIL = 2;
    /**
     * Number shown on the bunny at the same index; generateLevel rewrites all nine.
     */
    public int numbers[] = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Parallel to numbers, true where that bunny is selected; cleared on each new level.
     */
    public boolean selNumbers[] = new boolean[NUM_BUNNIES];
    public final List<BunnySmall> smallBunnies;
    public final Apple apple;
    public final List<Bunny> bunnies;
    public final List<Carrot> carrots;
    /**
     * Bunny centre points by index; the touch test builds bounds around them.
     */
    public final List<Vector2> positions;
    public final WorldListener listener;
    public final Random rand;
    public String testScore;
    Rectangle bunnyBounds;
    public int score;
    /**
     * Seconds since score last grew.
     */
    float scoreTime;
    boolean carrotsFalling;
    public int rounds;
    public int state;
    /**
     * Target product and its two factors for the current level.
     */
    int result, mul1, mul2;
    /**
     * True while a bunny's disappear effect is running in the fail state.
     */
    boolean peStarted;

    public World(WorldListener listener) {
        this.listener = listener;
        this.apple = new Apple(370, WORLD_HEIGHT - Apple.APPLE_HEIGHT / 2);
        this.bunnies = new ArrayList<Bunny>();
        this.smallBunnies = new ArrayList<BunnySmall>();
        this.carrots = new ArrayList<Carrot>();
        this.positions = new ArrayList<Vector2>();
        this.bunnyBounds = new Rectangle();
        this.rand = new Random();
        // initialization
        generatePositions();
        generateSmallBunnies();
        generateBunnies();
        generateCarrots();
        generateLevel();
        score = 0;
        carrotsFalling = false;
        rounds = ROUNDS;
        peStarted = false;
        state = WORLD_STATE_RUNNING;
    }

    private void generatePositions() {
        // init. positions for main bunnies
        positions.add(new Vector2(180, 229));// 1
        positions.add(new Vector2(543, 234));// 2
        positions.add(new Vector2(398, 219));// 3
        positions.add(new Vector2(670, 164));// 4
        positions.add(new Vector2(73, 124));// 5
        positions.add(new Vector2(333, 114));// 6
        positions.add(new Vector2(463, 59));// 7
        positions.add(new Vector2(623, 59));// 8
        positions.add(new Vector2(205, 54));// 9
    }

    private void generateCarrots() {
        for (int i = 0; i < 250; i++) {
            float x = WORLD_WIDTH * rand.nextFloat();
            // y runs from 0 to 700, so carrots start spread up to 220 above the 480-high view.
            float y = (WORLD_HEIGHT + 220) * rand.nextFloat();
            Carrot carrot = new Carrot(x, y, rand.nextInt(3), 360 * rand.nextFloat(), Carrot.CARROT_VELOCITY_Y * rand.nextFloat());
            carrots.add(carrot);
        }
    }

    private void generateBunnies() {
        int bunniesCount = positions.size(); // 9
        // Every bunny starts with the first region's size; generateLevel then sets each size from
        // the region for that index.
        TextureAtlas.AtlasRegion bunnyRegion = Assets.bunny_one; // first bunny region
        for (int i = 0; i < bunniesCount; i++) {
            Bunny b = new Bunny(
                    positions.get(i).x,
                    positions.get(i).y,
                    bunnyRegion.originalWidth,
                    bunnyRegion.originalHeight);
            bunnies.add(b);
        }
    }

    private void generateSmallBunnies() {
        // init. positions for little bunnies
        // small bunnies
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(145, 280, 30, 21, BunnySmall.BUNNY_SM);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(160, 255, 30, 21, BunnySmall.BUNNY_SM);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(665, 290, 30, 21, BunnySmall.BUNNY_SM);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(750, 290, 30, 21, BunnySmall.BUNNY_SM);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(630, 270, 30, 21, BunnySmall.BUNNY_SM);
            smallBunnies.add(sb);
        }
        // medium bunnies
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(120, 250, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(100, 220, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(30, 200, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(320, 200, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(485, 225, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(680, 230, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(740, 260, 30, 21, BunnySmall.BUNNY_MED);
            smallBunnies.add(sb);
        }
        // large bunnies
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(420, 150, 30, 21, BunnySmall.BUNNY_BIG);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(555, 120, 30, 21, BunnySmall.BUNNY_BIG);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(250, 180, 30, 21, BunnySmall.BUNNY_BIG);
            smallBunnies.add(sb);
        }
        if (rand.nextFloat() < 0.5f) {
            BunnySmall sb = new BunnySmall(310, 180, 30, 21, BunnySmall.BUNNY_BIG);
            smallBunnies.add(sb);
        }
    }

    public void generateLevel() {
        int max = 10;
        mul1 = rand.nextInt(max) + 1;
        mul2 = rand.nextInt(max) + 1;
        result = mul1 * mul2;
        int pos1 = rand.nextInt(NUM_BUNNIES);
        int pos2 = rand.nextInt(NUM_BUNNIES);
        // Keeps the factors on two different bunnies: if both are 4, pos2 becomes 5; if both are 8
        // (the last index), pos2 becomes 7.
        if (pos1 == pos2) {
            if (pos1 + 1 < NUM_BUNNIES)
                pos2 = pos1 + 1;
            else
                pos2 = pos1 - 1;
        }
        for (int i = 0; i < NUM_BUNNIES; i++) {
            if (i == pos1) {
                numbers[i] = mul1;
            } else if (i == pos2)
                numbers[i] = mul2;
            else
                numbers[i] = rand.nextInt(9) + 1;
            selNumbers[i] = false;
        }
        for (int i = 0; i < NUM_BUNNIES; i++) {
            Bunny b = bunnies.get(i);
            b.type = numbers[i];
            // Width and height go into both the drawing size and the bounds, taken from the region
            // for index i.
            b.bunny_width = b.bounds.width = Assets.getBunnyRegion(i, false).originalWidth;
            b.bunny_height = b.bounds.height = Assets.getBunnyRegion(i, false).originalHeight;
        }
    }

    public void update(float deltaTime) {
        switch (state) {
            case WORLD_STATE_RUNNING:
                updateRunning(deltaTime);
                break;
            case WORLD_STATE_GAME_OVER:
                updateGameOver(deltaTime);
                break;
            case WORLD_STATE_GAME_FAIL:
                updateGameFail(deltaTime);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * x and y must already be in world units. Every bunny whose shrunken box holds the point is
     * toggled, whatever the state, and the state machine then runs in the same frame, so a new
     * selection is checked at once.
     */
    public void update(float deltaTime, float x, float y) {
        int len = bunnies.size();
        for (int i = 0; i < len; i++) {
            Bunny b = bunnies.get(i);
            // 96% bounds around center of rectangle
            bunnyBounds.set(
                    b.position.x - b.bunny_width * 48 / 100,
                    b.position.y - b.bunny_height * 48 / 100,
                    b.bunny_width * 96 / 100,
                    b.bunny_height * 96 / 100);
            if (OverlapTester.pointInRectangle(bunnyBounds, x, y)) {
                listener.bunnySelect();
                selNumbers[i] = !selNumbers[i];
            }
        }
        update(deltaTime);
    }

    private void updateRunning(float deltaTime) {
        scoreTime += deltaTime;
        // Counts whole seconds only, because the leftover is dropped on reset: two frames of 0.6
        // add one point and lose 0.2.
        if (scoreTime > 1) {
            scoreTime = 0;
            score++;
        }
        checkGameOver();
    }

    private void updateCarrotRain(float deltaTime) {
        int len = carrots.size();
        for (int i = 0; i < len; i++) {
            Carrot carrot = carrots.get(i);
            carrot.update(deltaTime);
        }
    }

    private void updateGameOver(float deltaTime) {
        // Carrots keep moving on every frame after the win.
        updateCarrotRain(deltaTime);
        // notify the listener only once
        if (carrotsFalling == false) {
            listener.win();
            carrotsFalling = true;
        }
    }

    private void updateGameFail(float deltaTime) {
        ParticleEffect pe = Assets.pe;
        int len = bunnies.size();
        // Removes one bunny per effect run: the first bunny not yet gone gets the shared particle
        // effect at its position, and the next one is taken only after the effect completes and
        // clears peStarted.
        if (peStarted == false) {
            for (int i = 0; i < len; i++) {
                Bunny b = bunnies.get(i);
                if (b.isGone == false) {
                    b.isGone = true;
                    pe.setPosition(b.position.x, b.position.y);
                    pe.start();
                    listener.bunnyDisappear();
                    break;
                }
            }
            peStarted = true;
        }
        if (pe.isComplete()) {
            peStarted = false;
        }
    }

    private void checkGameOver() {
        // All numbers are at least 1, so extra selections never lower the product; below the
        // target the game simply waits.
        int product = 1, selected = 0;
        int len = numbers.length;
        for (int i = 0; i < len; i++) {
            if (selNumbers[i] == true) {
                selected++;
                product *= numbers[i];
            }
        }
        // At least two selections are needed, so a single bunny equal to the target never ends a
        // level.
        if (selected >= 2) {
            if (product > result) {
                // For example, a target of 12 with 4 and 5 selected gives 20 and fails.
                state = WORLD_STATE_GAME_FAIL;
            } else if (product == result) {
                // rounds starts at 10 and drops after each of the first nine matches; the tenth
                // match, with rounds at 1, sets game over. generateLevel also clears every
                // selection.
                if (rounds > 1) {
                    generateLevel();
                    listener.newLevel();
                    rounds--;
                } else {
                    state = WORLD_STATE_GAME_OVER;
                }
            }
        }
    }
}
