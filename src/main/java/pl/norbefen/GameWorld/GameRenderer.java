/*
 * Draws each frame of the space game with libGDX: a parallax star field, the enabled planets,
 * asteroids, ships and rockets of the shared GameWorld, the button panel, markers for off-screen
 * objects and a text overlay. render() is the entry point. It computes the scaled position of the
 * ship in use so that ship sits at the screen centre, then calls shape helpers that each open and
 * close their own ShapeRenderer pass, and finally draws all text inside one SpriteBatch pass. The
 * camera is y-down, so fonts are scaled with a negative y factor. The only world state written
 * back is each object's isOnScreen flag, which later steps of the same frame read. Loop counters,
 * scratch vectors and a blink counter are fields shared by all methods.
 */
package pl.norbefen.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameObjects.Asteroid;
import pl.norbefen.GameObjects.Lander;
import pl.norbefen.GameObjects.Orbiter;
import pl.norbefen.GameObjects.Planet;
import pl.norbefen.GameObjects.Rocket;

/**
 * One renderer owns the camera, SpriteBatch and ShapeRenderer. Each drawing helper begins its own
 * ShapeRenderer pass, so none may be called while another pass is still open.
 */
public class GameRenderer {

    /**
     * Number of background stars; all of them are scattered again whenever setGameSize runs.
     */
    public final static int STARSCOUNT = 2000;

    /**
     * Divisor that turns the ship's world position into a star-field shift. A ship at x = 250000
     * moves every star 2.5 screen units, so the background drifts far more slowly than the
     * objects.
     */
    public final static int STARSDISTANCE = 100000;

    private GameWorld myWorld;

    /**
     * Star positions in screen units before the parallax shift, spread over three screen widths
     * and three screen heights around the origin.
     */
    private Vector2[] stars;
    /**
     * Grey level per star, 35 to 254, used for all three colour channels.
     */
    private int[] starsColors;
    private Random random;
    /**
     * Loop counter shared by the constructor, drawBackground, drawButtonsLines, drawFonts,
     * drawOrbiter and the distance methods. A method running an i loop must not call another
     * method that also loops over i, or the outer loop would be thrown off.
     */
    private int i;

    /**
     * View offset: the in-use ship's position times scale, minus half the screen. Subtracting it
     * from any scaled world position gives a screen position. It is recomputed at the start of
     * each render.
     */
    private Vector2 scaledShipPosition;
    /**
     * One clamped marker position per spaceObjects index. It is written only while that object is
     * off screen and flagged isDistance, and it is read by drawDistancesDots and
     * drawDistancesStrings.
     */
    private Vector2[] distanceStringPosition;
    private Vector2 spaceObjectCenterDrawPosition;
    private Vector2 hSVscaled;
    /**
     * These start as placeholder instances, but drawSpaceObjects replaces them with references to
     * the world's own rocket, planet and asteroid objects, so writing through them changes world
     * state.
     */
    private Rocket tmpR;
    private Planet tmpP;
    private Asteroid tmpA;
    /**
     * Scratch vectors overwritten by several methods (tmpV is overwritten for every object in
     * drawSpaceObjects), so their contents hold only until the next helper call.
     */
    private Vector2 tmpV;
    private Vector2 tmpVV;

    private int gameWidth;
    private int gameHeight;

    /**
     * Created by setGameSize with y pointing down, so screen y grows toward the bottom edge.
     */
    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;

    /**
     * Counter that render lowers by timeAcc and wraps from below -60 back to 60. Its sign and
     * thresholds time the blinking warnings, the ship lights and the distance triangles.
     */
    private int blink;



    /**
     * Static, so a scale set by drawFonts or drawDistancesStrings applies to every user of these
     * fonts; each of those methods sets its own scale before drawing.
     */
    public static BitmapFont font;
    public static BitmapFont fontRed;
    public static final Color red = Color.RED;

    /**
     * Button label built per button in drawFonts from the base caption plus a state suffix.
     */
    String caption;


    /**
     * The steps run in a fixed order. The fonts are fetched before their positioning mode is set,
     * the star arrays exist before setGameSize fills them, and setGameSize creates the camera
     * whose matrix the SpriteBatch and ShapeRenderer take. world.spaceObjects must already exist,
     * since its length sizes the marker array.
     */
    public GameRenderer(GameWorld world, int gameWidth, int gameHeight) {
        myWorld = world;

        initAssets();

        stars = new Vector2[STARSCOUNT];
        starsColors = new int[STARSCOUNT];
        random = new Random();
        for(i = 0; i < stars.length; i++) {
            stars[i] = new Vector2();
        }
        setGameSize(gameWidth, gameHeight);


        scaledShipPosition = new Vector2();
        distanceStringPosition = new Vector2[myWorld.spaceObjects.length];
        spaceObjectCenterDrawPosition = new Vector2();
        hSVscaled = new Vector2();
        tmpR = new Rocket();
        tmpP = new Planet();
        tmpA = new Asteroid();
        tmpV = new Vector2();
        tmpVV = new Vector2();
        for(i = 0; i < myWorld.spaceObjects.length; i++) {
            distanceStringPosition[i] = new Vector2(0, 0);
        }


        batcher = new SpriteBatch();
        // Both renderers take the camera's combined matrix once, here.
        batcher.setProjectionMatrix(cam.combined);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

        // Text is drawn at a tenth of its size or smaller at fractional positions such as x + 1.5,
        // which integer snapping would round away.
        font.setUseIntegerPositions(false);
        fontRed.setUseIntegerPositions(false);

        // blink starts at 0, and render lowers it before its first use, so the first frame falls
        // into the negative half of the cycle.
        blink = 0;
    }

    /**
     * Stores the screen size, builds a y-down orthographic camera of exactly width by height units
     * and scatters every star again. width and height must be positive, because Random.nextInt
     * throws for a bound of zero or less.
     */
    public void setGameSize(int width, int height) {
        gameHeight = height;
        gameWidth = width;

        cam = new OrthographicCamera();
        cam.setToOrtho(true, width, height);


        for(i = 0; i < stars.length; i++) {
            // Each coordinate falls in [-1.5·size, 1.5·size). With width 160, nextInt(480) gives
            // 0..479, and subtracting 240 gives -240..239. Stars therefore lie off screen on every
            // side, where the parallax shift can bring them in.
            stars[i].set(random.nextInt(width * 3) - width * 1.5f, random.nextInt(height * 3) - height * 1.5f);
            // nextInt(220) gives 0..219, so brightness runs from 35 to 254 and no star is black.
            starsColors[i] = random.nextInt(220) + 35;
        }
    }


    /**
     * Copies the shared fonts from AssetLoader into the static fields; AssetLoader must have
     * loaded them before a renderer is built.
     */
    private void initAssets() {
        font = AssetLoader.font;
        fontRed = AssetLoader.fontRed;
    }

    /**
     * Plots each star shifted by the in-use ship's position divided by STARSDISTANCE, and skips
     * any star that lands outside the open screen rectangle.
     */
    private void drawBackground() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Point);
        for(i = 0; i < stars.length; i++) {
            tmpV.set(myWorld.getShipInUse().position);
            // Example on a 160-wide screen: a star at x = 50, seen from a ship at x = 6000000, is
            // shifted by 60 to x = -10, fails the first test and is not drawn.
            if(
                stars[i].x - (tmpV.x / STARSDISTANCE) > 0 &&
                stars[i].x - (tmpV.x / STARSDISTANCE) < gameWidth &&
                stars[i].y - (tmpV.y / STARSDISTANCE) > 0 &&
                stars[i].y - (tmpV.y / STARSDISTANCE) < gameHeight) {

                shapeRenderer.setColor(starsColors[i] / 255f, starsColors[i] / 255f, starsColors[i] / 255f, 1);
                shapeRenderer.point(stars[i].x - (tmpV.x / STARSDISTANCE), stars[i].y - (tmpV.y / STARSDISTANCE), 0);
            }
        }
        shapeRenderer.end();
    }

    /**
     * Draws the button panel in two passes over each button's rectangle, fills first and outlines
     * second. When neither the scale nor the time button is held, each visible button is filled
     * grey if disabled, bright red if pressed or active, and dark red otherwise.
     */
    private void drawButtonsLines() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // While the scale or time button is held, only the adjustment bar is drawn instead of the
        // buttons.
        if(myWorld.buttons[GameWorld.SCALERBUTTON].isPressed || myWorld.buttons[GameWorld.TIMEBUTTON].isPressed) {
            shapeRenderer.setColor(50 / 255f, 0, 0, 1);
            shapeRenderer.rect(myWorld.scaleTimePosition.x, myWorld.scaleTimePosition.y, GameWorld.MENUITEMWIDTH, gameHeight - 2);
        } else {
            for(i = 0; i < GameWorld.BUTTONSCOUNT; i++) {
                if(myWorld.buttons[i].isVisible) {
                    if(!myWorld.buttons[i].isEnabled) {
                        shapeRenderer.setColor(50 / 255f, 50 / 255f, 50 / 255f, 1);
                    } else {
                        if (!myWorld.buttons[i].isPressed && !myWorld.buttons[i].isActive) {
                            shapeRenderer.setColor(50 / 255f, 0, 0, 1);
                        } else {
                            shapeRenderer.setColor(250 / 255f, 0, 0, 1);
                        }
                    }
                    shapeRenderer.rect(myWorld.buttons[i].X, myWorld.buttons[i].Y, myWorld.buttons[i].width, myWorld.buttons[i].height);
                }
            }
        }
        shapeRenderer.end();


        // The outline pass mirrors the fill pass so each filled rectangle gets a border: orange
        // for enabled buttons and light grey for disabled ones.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(200 / 255f, 100 / 255f, 0, 1);
        if(myWorld.buttons[GameWorld.SCALERBUTTON].isPressed || myWorld.buttons[GameWorld.TIMEBUTTON].isPressed) {
            shapeRenderer.setColor(200 / 255f, 100 / 255f, 0, 1);
            // Draws seven horizontal lines at y offsets 29 to 53, each inset one unit more per
            // side than the one before. They narrow downward between the UP label at offset 23 and
            // the DOWN label at offset 57, both drawn by drawFonts.
            for (i = 1; i <= 7; i++) {
                shapeRenderer.line(myWorld.scaleTimePosition.x + i, myWorld.scaleTimePosition.y + 25 + (i * 4), myWorld.scaleTimePosition.x + GameWorld.MENUITEMWIDTH - i, myWorld.scaleTimePosition.y + 25 + (i * 4));
            }
            shapeRenderer.rect(myWorld.scaleTimePosition.x, myWorld.scaleTimePosition.y, GameWorld.MENUITEMWIDTH, gameHeight - 2);
        } else {
            for(i = 0; i < GameWorld.BUTTONSCOUNT; i++) {
                if(myWorld.buttons[i].isVisible) {
                    if(!myWorld.buttons[i].isEnabled) {
                        shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
                    } else {
                        shapeRenderer.setColor(200 / 255f, 100 / 255f, 0, 1);
                    }
                    shapeRenderer.rect(myWorld.buttons[i].X, myWorld.buttons[i].Y, myWorld.buttons[i].width, myWorld.buttons[i].height);
                }
            }
        }

        shapeRenderer.end();
    }

    /**
     * Draws all overlay text and must run between batcher.begin and batcher.end, as render does.
     * Both fonts are reset to scale 0.1 with y flipped, because the y-down camera would otherwise
     * draw glyphs upside down. drawDistancesStrings shrinks the shared font afterwards, so this
     * reset is needed every frame.
     */
    private void drawFonts() {
        font.setScale(.1f, -.1f);
        fontRed.setScale(.1f, -.1f);

        // The two counters exclude each other: with no asteroids left, the time to the next attack
        // is shown; otherwise the number of asteroids is shown.
        if (myWorld.asteroidsCount == 0) {
            fontRed.draw(batcher, "Next attack: " + myWorld.attackTimer, (gameWidth / 2) - 20, gameHeight - 5);
        }

        if (myWorld.asteroidsCount > 0) {
            fontRed.draw(batcher, "Astteroids: " + myWorld.asteroidsCount, gameWidth - 25, gameHeight - 10);
        }


        // Low planet structure (100 or less) shows in red only while blink is 0 or above. The
        // low-shield warning below uses blink 0 or below, so the two warnings flash in alternating
        // halves of the cycle.
        if (myWorld.planets[0].structure <= 100 && blink >= 0) {
            fontRed.draw(batcher, "Planet: " + myWorld.planets[0].structure, gameWidth - 25, gameHeight - 5);
        } else {
            font.draw(batcher, "Planet: " + myWorld.planets[0].structure, gameWidth - 25, gameHeight - 5);
        }

        // Moves the score left one unit per digit to keep it near the centre: score 1234 starts at
        // half width minus 9. The same score string is reused in the game-over panel.
        String score = "" + myWorld.score;
        font.draw(batcher, "Score: " + myWorld.score, (gameWidth / 2) - 5 - score.length(), 2);

        // shipInUse ORBITERNUMBER is the orbiter, and any other value is labelled as the fighter.
        if (myWorld.shipInUse == GameWorld.ORBITERNUMBER) {
            font.draw(batcher, "Orbiter:", 2, gameHeight - 15);
        } else {
            font.draw(batcher, "Fighter:", 2, gameHeight - 15);
        }

        font.draw(batcher, "Mass: " + myWorld.getShipInUse().mass, 2, gameHeight - 10);

        if (myWorld.getShipInUse().shield <= 100 && blink <= 0) {
            fontRed.draw(batcher, "Shield: " + myWorld.getShipInUse().shield, 2, gameHeight - 5);
        } else {
            font.draw(batcher, "Shield: " + myWorld.getShipInUse().shield, 2, gameHeight - 5);
        }

        // While the scale or time button is held, only the value and the UP/DOWN labels of the
        // adjustment bar are drawn, matching drawButtonsLines, and the button captions are
        // skipped.
        if (myWorld.buttons[GameWorld.SCALERBUTTON].isPressed) {
            font.draw(batcher, "x" + myWorld.scaleToShow, myWorld.scaleTimePosition.x + 2, myWorld.scaleTimePosition.y + 10);
            font.draw(batcher, "UP", myWorld.scaleTimePosition.x + 6, myWorld.scaleTimePosition.y + 23);
            font.draw(batcher, "DOWN", myWorld.scaleTimePosition.x + 3, myWorld.scaleTimePosition.y + 57);
            font.draw(batcher, "SCALE", myWorld.scaleTimePosition.x + 2, myWorld.scaleTimePosition.y + 3);
        } else if (myWorld.buttons[GameWorld.TIMEBUTTON].isPressed) {
            font.draw(batcher, "x" + myWorld.timeAcc, myWorld.scaleTimePosition.x + 2, myWorld.scaleTimePosition.y + 10);
            font.draw(batcher, "UP", myWorld.scaleTimePosition.x + 6, myWorld.scaleTimePosition.y + 23);
            font.draw(batcher, "DOWN", myWorld.scaleTimePosition.x + 3, myWorld.scaleTimePosition.y + 57);
            font.draw(batcher, "TIME", myWorld.scaleTimePosition.x + 2, myWorld.scaleTimePosition.y + 3);
        } else {
            // Each caption starts one unit right of and 1.5 units below the button corner. The
            // switch appends the live value for MASS, FORCE, SCALE, TIME and SOUND, and shifts x
            // for RESET and START.
            for (i = 0; i < GameWorld.BUTTONSCOUNT; i++) {
                if (myWorld.buttons[i].isVisible) {
                    caption = myWorld.buttons[i].caption;
                    float x = myWorld.buttons[i].X + 1;
                    float y = myWorld.buttons[i].Y + 1.5f;
                    switch (myWorld.buttons[i].type) {
                        case MASS:
                            caption += " " + myWorld.getShipInUse().massRocketStatus;
                            break;
                        case FORCE:
                            caption += " " + myWorld.getShipInUse().forceRocketStatus;
                            break;
                        case SCALE:
                            // The caption shows scaleToShow cut to an integer, while the
                            // adjustment bar above shows it unrounded after the "x".
                            caption += " " + (int) myWorld.scaleToShow;
                            break;
                        case TIME:
                            caption += " " + myWorld.timeAcc;
                            break;
                        case RESET:
                            x -= 0.5f;
                            break;
                        case START:
                            x += 1.5f;
                            break;
                        case SOUND:
                            if (myWorld.isSound) {
                                caption += " on";
                            } else {
                                caption += " off";
                            }
                            break;
                        // The menu background button carries extra text: the title while the game
                        // is ready, and the game-over panel afterwards. Its own caption is still
                        // drawn after the switch.
                        case MENUBACKGROUND:
                            if (myWorld.isReady()) {

                                font.draw(batcher, "Save the Planet", x + 3, y + 3);
                                font.draw(batcher, "from Asteroids", x + 3.5f, y + 21);

                            } else if (myWorld.isGameOver()) {

                                // Only one loss reason is printed, and a lost planet takes
                                // priority over lost ships.
                                if(myWorld.lostPlanet) {
                                    font.draw(batcher, "You lost the planet", x + 1, y + 5);
                                } else if(myWorld.lostShips) {
                                    font.draw(batcher, "You lost all ships", x + 2, y + 5);
                                }

                                font.draw(batcher, "GAME OVER", x + 5, y);
                                String highScore = "" + myWorld.highScore;
                                // The comparison is strict, so a score equal to the stored high
                                // score gets the ordinary high-score layout.
                                if (myWorld.score > myWorld.highScore) {
                                    fontRed.draw(batcher, "You have the", x + 4, y + 9);
                                    fontRed.draw(batcher, " highest score", x + 3, y + 13);
                                    font.draw(batcher, "Your score:", x + 6, y + 27);
                                    // Centres a number in the button as (x - 1) plus half the
                                    // width, minus one unit per character. For width 40 and score
                                    // "250" this gives x + 16.
                                    font.draw(batcher, score, (x - 1) + (myWorld.buttons[i].width / 2) - score.length(), y + 33);
                                } else {

                                    font.draw(batcher, "Highest score:", x + 4, y + 9);
                                    font.draw(batcher, highScore, (x - 1) + (myWorld.buttons[i].width / 2) - highScore.length(), y + 13);

                                    font.draw(batcher, "Your score:", x + 6, y + 27);
                                    font.draw(batcher, score, (x - 1) + (myWorld.buttons[i].width / 2) - score.length(), y + 33);
                                }

                            }

                            break;
                    }
                    font.draw(batcher, caption, x, y);
                }
            }
        }
    }



    /**
     * Picks a circle segment count from the radius in bands: below 1 gives 10; below 8 gives 10
     * per unit; below 10 gives 8 per unit; below 20, 5; below 40, 4; below 100, 2; otherwise 400.
     * Examples: 5 gives 50, 9.5 gives 76, 30 gives 120, 39 gives 156 but 40 gives 80, and 150
     * gives 400.
     */
    private int getSegments(float radius) {
        return radius < 1 ? 10 : radius < 8 ? (int) (radius * 10) : radius < 10 ? (int) (radius * 8) : radius < 20 ? (int) (radius * 5) : radius < 40 ? (int) (radius * 4) : radius < 100 ? (int) (radius * 2) : 400;
    }

    /**
     * Scratch values for flame steps, explosion rings and part angles, shared by drawOrbiter,
     * drawLander and drawForceExplosion. They hold only within one call.
     */
    private float offset;
    private float flamesLen;
    private float flamesMax;
    private float angle1;
    private float angle2;
    private float thrustLen;
    private float dragAngle;

    /**
     * Iteration state for drawSpaceObjects, plus the clamped marker coordinates used by
     * setDistanceStringPosition. drawTracer's parameters x and y shadow the two float fields.
     */
    private int curObj;
    private int from;
    private int to;
    private float x;
    private float y;
    private int tailIndex;
    /**
     * Draws the orbiter at the given screen centre, with half size hSVscaled, rotated by angle
     * degrees. It draws shield rings, outer panels, spars, inner plates, slot squares with a
     * stepping light bar, four fixed cross arms and, when isFlames is set, exhaust flames. Most
     * parts use rect with x = centre − o and originX = o (the same for y). This puts the pivot
     * exactly on the ship centre, so rotating by angle swings the part around the ship.
     */
    private void drawOrbiter(final Vector2 shipCenterDrawPosition, final Vector2 hSVscaled, final float angle, boolean isFlames) {

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // The orbiter shield is read as a fraction of Orbiter.SHIELD. Above 60% three rings are
        // drawn, above 30% two, above 1% one, and otherwise none.
        if (myWorld.orbiter.shield / (float) Orbiter.SHIELD > 0.6f) {
            shapeRenderer.setColor(0, 150 / 255f, 1, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.03f, getSegments(hSVscaled.x / 4));
            shapeRenderer.setColor(0, 100 / 255f, 205 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.02f, getSegments(hSVscaled.x / 4));
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.01f, getSegments(hSVscaled.x / 4));
        } else if (myWorld.orbiter.shield / (float) Orbiter.SHIELD > 0.3f) {
            shapeRenderer.setColor(0, 100 / 255f, 205 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.02f, getSegments(hSVscaled.x / 4));
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.01f, getSegments(hSVscaled.x / 4));
        } else if (myWorld.orbiter.shield / (float) Orbiter.SHIELD > 0.01f) {
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.01f, getSegments(hSVscaled.x / 4));
        }

        shapeRenderer.end();


        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(0, 150 / 255f, 255 / 255f, 1);
        // The outer panels start at 22.5 degrees and step by 45. Each begins hSVscaled.x −
        // 100·scale from the centre and is a tenth of the hull radius wide.
        for (offset = 22.5f; offset < 385; offset += 45) {
            shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x + 100 * myWorld.scale, shipCenterDrawPosition.y - hSVscaled.y / 5,
                    hSVscaled.x - 100 * myWorld.scale, hSVscaled.y / 5,
                    hSVscaled.x / 10, hSVscaled.y / 2.5f,
                    1, 1, offset + angle
            );
        }

        // Spars at 45, 135, 225 and 315 degrees, each half the hull radius long and starting
        // 200·scale inside the rim.
        for (offset = 45; offset < 405; offset += 90) {
            shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x + 200 * myWorld.scale, shipCenterDrawPosition.y - hSVscaled.y / 20,
                    hSVscaled.x - 200 * myWorld.scale, hSVscaled.y / 20,
                    hSVscaled.x / 2, hSVscaled.y / 10,
                    1, 1, offset + angle
            );
        }



        shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
        // Inner plates every 45 degrees, each a third of the hull radius in size, lying between
        // two thirds of the radius and the full radius.
        for (offset = 0; offset < 360; offset += 45) {
            shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y - hSVscaled.y / 6,
                    hSVscaled.x, hSVscaled.y / 6,
                    hSVscaled.x / 3, hSVscaled.y / 3,
                    1, 1, offset + angle
            );
        }

        shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x / 4, getSegments(hSVscaled.x / 4));

        // For each entry of Orbiter.SHIPSSLOTSPOSITIONS, a square is placed that far from the
        // centre (times scale) and turned with the ship.
        for(i = 0; i < Orbiter.SHIPSSLOTSPOSITIONS.length; i++) {

            // SLOT
            shapeRenderer.setColor(0, 100 / 255f, 200 / 255f, 1);
            shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                hSVscaled.x / 7, hSVscaled.y / 7,
                1, 1, angle
            );

            shapeRenderer.setColor(250 / 255f, 0, 0, 1);
            // In the positive half of the blink cycle, four tiny red squares sit on the rim at ±45
            // and ±135 degrees from the ship angle; their placement does not depend on the slot
            // entry.
            if(blink > 0) {

                shapeRenderer.rect(shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y,
                    hSVscaled.x, 0,
                    hSVscaled.x / 60, hSVscaled.y / 60,
                    1, 1, 45 + angle
                );
                shapeRenderer.rect(shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y,
                    hSVscaled.x, 0,
                    hSVscaled.x / 60, hSVscaled.y / 60,
                    1, 1, angle - 45
                );
                shapeRenderer.rect(shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y,
                    hSVscaled.x, 0,
                    hSVscaled.x / 60, hSVscaled.y / 60,
                    1, 1, 135 + angle
                );
                shapeRenderer.rect(shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y,
                    hSVscaled.x, 0,
                    hSVscaled.x / 60, hSVscaled.y / 60,
                    1, 1, angle - 135
                );
            }

            shapeRenderer.setColor(150 / 255f, 200 / 255f, 1, 1);
            // The light bar steps through three positions as blink falls: at the slot base above
            // 20, one twentieth of the height further along y between -20 and 20, and two
            // twentieths at -20 or below.
            if(blink > 20) {

                shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                        Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                        hSVscaled.x / 60, hSVscaled.y / 30,
                        1, 1, angle
                );

            } else if(blink > -20){

                shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale + hSVscaled.y / 20,
                    Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale - hSVscaled.y / 20,
                    hSVscaled.x / 60, hSVscaled.y / 30,
                    1, 1, angle
                );

            } else {

                shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale + (hSVscaled.y / 20) * 2,
                    Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale - (hSVscaled.y / 20) * 2,
                    hSVscaled.x / 60, hSVscaled.y / 30,
                    1, 1, angle
                );
            }
        }
        shapeRenderer.end();


        // Outlines all three bar positions, so the lit bar always fills one of three framed cells.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(100 / 255f, 150 / 255f, 1, 1);
        for(i = 0; i < Orbiter.SHIPSSLOTSPOSITIONS.length; i++) {

            shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale,
                hSVscaled.x / 60, hSVscaled.y / 30,
                1, 1, angle
            );

            shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale + hSVscaled.y / 20,
                Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale - hSVscaled.y / 20,
                hSVscaled.x / 60, hSVscaled.y / 30,
                1, 1, angle
            );

            shapeRenderer.rect(shipCenterDrawPosition.x - Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale + hSVscaled.x / 15, shipCenterDrawPosition.y - Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale + (hSVscaled.y / 20) * 2,
                Orbiter.SHIPSSLOTSPOSITIONS[i].x * myWorld.scale - hSVscaled.x / 15, Orbiter.SHIPSSLOTSPOSITIONS[i].y * myWorld.scale - (hSVscaled.y / 20) * 2,
                hSVscaled.x / 60, hSVscaled.y / 30,
                1, 1, angle
            );
        }

        shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x / 4, getSegments(hSVscaled.x / 4));


        shapeRenderer.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(0, 25 / 255f, 100 / 255f, 1);
        // Cross arms at 0, 90, 180 and 270 degrees. These angles do not include the ship angle, so
        // the arms keep the same screen orientation while the hull rotates.
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 0
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 90
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 180
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 270
        );

        shapeRenderer.end();


        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(100 / 255f, 150 / 255f, 1, 1);

        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 0
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 90
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 180
        );
        shapeRenderer.rect(
                shipCenterDrawPosition.x - hSVscaled.x / 16, shipCenterDrawPosition.y - hSVscaled.y / 3.5f,
                hSVscaled.x / 16, hSVscaled.y / 3.5f,
                hSVscaled.x / 8, hSVscaled.y / 8,
                1, 1, 270
        );

        // Outlines the inner plates; here i holds an angle in degrees, not an index.
        for(i = 0; i < 360; i+=45) {
            shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y - hSVscaled.y / 6,
                    hSVscaled.x, hSVscaled.y / 6,
                    hSVscaled.x / 3, hSVscaled.y / 3,
                    1, 1, i + angle
            );
        }


        shapeRenderer.end();


        if (isFlames) {
            // Flames appear only when the thrust length is above 1. A step is thrust·scale/10 and
            // flamesMax is four steps, so the loops below draw about four segments that shrink as
            // they recede.
            thrustLen = myWorld.orbiter.thrustAcceleration.len();
            if (thrustLen > 1) {
                flamesLen = thrustLen * myWorld.scale / 10;
                flamesMax = flamesLen * 4;
                angle1 = 0;
                angle2 = 0;
                // The thrust direction in degrees (0 to 360) picks one or two of the fixed arm
                // directions to fire from, and angle2 = -1 means a single jet. Example: thrust at
                // 45 degrees falls in the 30–60 sector and gives jets at 90 and 180.
                dragAngle = myWorld.orbiter.thrustAcceleration.angle();
                if(dragAngle < 30) {

                    angle1 = 90;
                    angle2 = -1;

                } else if(dragAngle < 60) {

                    angle1 = 90;
                    angle2 = 180;

                } else if(dragAngle < 120) {

                    angle1 = 180;
                    angle2 = -1;

                } else if(dragAngle < 150) {

                    angle1 = 180;
                    angle2 = 270;

                } else if(dragAngle < 210) {

                    angle1 = 270;
                    angle2 = -1;

                } else if(dragAngle < 240) {

                    angle1 = 270;
                    angle2 = 0;

                } else if(dragAngle < 300) {

                    angle1 = 0;
                    angle2 = -1;

                } else if(dragAngle < 330) {

                    angle1 = 0;
                    angle2 = 90;

                } else {

                    angle1 = 90;
                    angle2 = -1;
                }

                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                for (offset = 0; offset < flamesMax; offset += flamesLen) {
                    // The colour moves from yellow toward orange-red: step 0 is (250, 250, 0) and
                    // step 3 is (235, 100, 0) in 0–255 terms.
                    shapeRenderer.setColor((250 - offset / flamesLen * 5) / 255f, (250 - offset / flamesLen * 50) / 255f, 0, 1);
                    // Uses the same centre-pivot pattern as the arms, but on the opposite side of
                    // the centre from the arm with the same angle. Each step moves outward by
                    // 20·offset and narrows by 4·offset, and it turns by the fixed jet angle
                    // rather than the ship angle.
                    shapeRenderer.rect(
                        shipCenterDrawPosition.x - hSVscaled.x / 20 + offset * 2, shipCenterDrawPosition.y + hSVscaled.y / 3.4f + offset * 20,
                        hSVscaled.x / 20 - offset * 2, -hSVscaled.y / 3.4f - offset * 20,
                        hSVscaled.x / 10 - offset * 4, hSVscaled.y / 10 - offset * 4,
                        1, 1, angle1
                    );
                    if (angle2 >= 0) {
                        shapeRenderer.rect(
                            shipCenterDrawPosition.x - hSVscaled.x / 20 + offset * 2, shipCenterDrawPosition.y + hSVscaled.y / 3.4f + offset * 20,
                            hSVscaled.x / 20 - offset * 2, -hSVscaled.y / 3.4f - offset * 20,
                            hSVscaled.x / 10 - offset * 4, hSVscaled.y / 10 - offset * 4,
                            1, 1, angle2
                        );
                    }
                }

                shapeRenderer.end();
                // Red outlines repeat the same segments, so each flame step gets a border.
                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
                shapeRenderer.setColor(190 / 255f, 0, 0, 1);
                for (offset = 0; offset < flamesMax; offset += flamesLen) {
                    shapeRenderer.rect(
                        shipCenterDrawPosition.x - hSVscaled.x / 20 + offset * 2, shipCenterDrawPosition.y + hSVscaled.y / 3.4f + offset * 20,
                        hSVscaled.x / 20 - offset * 2, -hSVscaled.y / 3.4f - offset * 20,
                        hSVscaled.x / 10 - offset * 4, hSVscaled.y / 10 - offset * 4,
                        1, 1, angle1
                    );
                    if (angle2 >= 0) {
                        shapeRenderer.rect(
                            shipCenterDrawPosition.x - hSVscaled.x / 20 + offset * 2, shipCenterDrawPosition.y + hSVscaled.y / 3.4f + offset * 20,
                            hSVscaled.x / 20 - offset * 2, -hSVscaled.y / 3.4f - offset * 20,
                            hSVscaled.x / 10 - offset * 4, hSVscaled.y / 10 - offset * 4,
                            1, 1, angle2
                        );
                    }
                }
                shapeRenderer.end();
            }
        }

        shapeRenderer.end();
    }

    /**
     * Draws the lander. In the fill pass it draws a body circle of radius hSVscaled.x, two light
     * and two dark mirrored plates rotated by angle about the centre, optional twin jets and a red
     * light. It then draws shield rings and outlines in a line pass. flamesLen and flamesMax are
     * reset first, and the outline pass reuses the values the fill pass computes.
     */
    private void drawLander(final Vector2 shipCenterDrawPosition, final Vector2 hSVscaled, final float angle, boolean isFlames) {

        flamesLen = 0;
        flamesMax = 0;

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(0, 150 / 255f, 255 / 255f, 1);
        shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x, getSegments(hSVscaled.x));

        shapeRenderer.setColor(150 / 255f, 210 / 255f, 255 / 255f, 1);
        // The two rects mirror each other about the centre. The first spans from −x to −x/3 with
        // origin +x, and the second from +x/3 to +x with origin −x/3, so both pivot on the centre.
        shapeRenderer.rect(
            shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y - hSVscaled.y / 1.5f,
            hSVscaled.x, hSVscaled.y / 1.5f,
            hSVscaled.x / 1.5f, hSVscaled.y / 5,
            1, 1, angle
        );
        shapeRenderer.rect(
            shipCenterDrawPosition.x + hSVscaled.x / 3, shipCenterDrawPosition.y - hSVscaled.y / 1.5f,
            -hSVscaled.x / 3, hSVscaled.y / 1.5f,
            hSVscaled.x / 1.5f, hSVscaled.y / 5,
            1, 1, angle
        );

        shapeRenderer.setColor(0, 25 / 255f, 100 / 255f, 1);
        // The dark pair lies on the other side in y (origin −y/2) and again pivots on the centre.
        shapeRenderer.rect(
            shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y + hSVscaled.y / 2,
            hSVscaled.x, -hSVscaled.y / 2,
            hSVscaled.x / 1.5f, hSVscaled.y / 1.5f,
            1, 1, angle
        );
        shapeRenderer.rect(
            shipCenterDrawPosition.x + hSVscaled.x / 3, shipCenterDrawPosition.y + hSVscaled.y / 2,
            -hSVscaled.x / 3, -hSVscaled.y / 2,
            hSVscaled.x / 1.5f, hSVscaled.y / 1.5f,
            1, 1, angle
        );

        if(isFlames) {
            // The jet step length comes from the length of lander.rotation times scale over 20,
            // and four steps are drawn, as for the orbiter.
            flamesLen = myWorld.lander.rotation.len() * myWorld.scale / 20;
            flamesMax = flamesLen * 4;
            for (offset = 0; offset < flamesMax; offset += flamesLen) {

                shapeRenderer.setColor((250 - offset / flamesLen * 5) / 255f, (250 - offset / flamesLen * 50) / 255f, 0, 1);
                // angleDiffrence tilts the two jets apart. The left jet advances (3 − d/30) and
                // the right jet (3 + d/30) per offset unit, so d = 30 gives 2 and 4 and the right
                // jet reaches twice as far.
                shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x * 0.9f + offset * 0.25f, shipCenterDrawPosition.y + hSVscaled.y * 1.2f + offset * (3 - (myWorld.lander.angleDiffrence / 30)),
                    hSVscaled.x * 0.9f - offset * 0.25f, -hSVscaled.y * 1.2f - offset * (3 - (myWorld.lander.angleDiffrence / 30)),
                    (hSVscaled.x - offset) * 0.5f, (hSVscaled.x - offset) * 0.5f,
                    1, 1, angle
                );

                shapeRenderer.rect(
                    shipCenterDrawPosition.x + hSVscaled.x * 0.4f + offset * 0.25f, shipCenterDrawPosition.y + hSVscaled.y * 1.2f + offset * (3 + (myWorld.lander.angleDiffrence / 30)),
                    -hSVscaled.x * 0.4f - offset * 0.25f, -hSVscaled.y * 1.2f - offset * (3 + (myWorld.lander.angleDiffrence / 30)),
                    (hSVscaled.x - offset) * 0.5f, (hSVscaled.x - offset) * 0.5f,
                    1, 1, angle
                );
            }
        }
        shapeRenderer.setColor(250 / 255f, 0, 0, 1);
        // The red light shows only while blink is negative, the half of the cycle in which the
        // orbiter's rim lights are off.
        if(blink < 0) {
            shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x / 8, shipCenterDrawPosition.y + hSVscaled.y / 1.4f,
                    hSVscaled.x / 8, -hSVscaled.y / 1.4f,
                    hSVscaled.x / 4, hSVscaled.y / 4,
                    1, 1, angle
            );
        }
        shapeRenderer.end();


        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        // Same ring rule as the orbiter, but against Lander.SHIELD and with wider rings.
        if (myWorld.lander.shield / (float) Lander.SHIELD > 0.6f) {
            shapeRenderer.setColor(0, 150 / 255f, 1, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.4f, getSegments(hSVscaled.x));
            shapeRenderer.setColor(0, 100 / 255f, 205 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.3f, getSegments(hSVscaled.x));
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.2f, getSegments(hSVscaled.x));
        } else if (myWorld.lander.shield / (float) Lander.SHIELD > 0.3f) {
            shapeRenderer.setColor(0, 100 / 255f, 205 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.3f, getSegments(hSVscaled.x));
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.2f, getSegments(hSVscaled.x));
        } else if (myWorld.lander.shield / (float) Lander.SHIELD > 0.01f) {
            shapeRenderer.setColor(0, 50 / 255f, 155 / 255f, 1);
            shapeRenderer.circle(shipCenterDrawPosition.x, shipCenterDrawPosition.y, hSVscaled.x * 1.2f, getSegments(hSVscaled.x));
        }

        // Outlines the dark pair drawn in the fill pass.
        shapeRenderer.rect(
            shipCenterDrawPosition.x - hSVscaled.x, shipCenterDrawPosition.y + hSVscaled.y / 2,
            hSVscaled.x, -hSVscaled.y / 2,
            hSVscaled.x / 1.5f, hSVscaled.y / 1.5f,
            1, 1, angle
        );
        shapeRenderer.rect(
            shipCenterDrawPosition.x + hSVscaled.x / 3, shipCenterDrawPosition.y + hSVscaled.y / 2,
            -hSVscaled.x / 3, -hSVscaled.y / 2,
            hSVscaled.x / 1.5f, hSVscaled.y / 1.5f,
            1, 1, angle
        );

        // Red outlines for the jets; flamesLen and flamesMax still hold the values set in the fill
        // pass.
        if(isFlames) {
            for (offset = 0; offset < flamesMax; offset += flamesLen) {
                shapeRenderer.setColor(190 / 255f, 0, 0, 1);
                shapeRenderer.rect(
                    shipCenterDrawPosition.x - hSVscaled.x * 0.9f + offset * 0.25f, shipCenterDrawPosition.y + hSVscaled.y * 1.2f + offset * (3 - (myWorld.lander.angleDiffrence / 30)),
                    hSVscaled.x * 0.9f - offset * 0.25f, -hSVscaled.y * 1.2f - offset * (3 - (myWorld.lander.angleDiffrence / 30)),
                    (hSVscaled.x - offset) * 0.5f, (hSVscaled.x - offset) * 0.5f,
                    1, 1, angle
                );

                shapeRenderer.rect(
                    shipCenterDrawPosition.x + hSVscaled.x * 0.4f + offset * 0.25f, shipCenterDrawPosition.y + hSVscaled.y * 1.2f + offset * (3 + (myWorld.lander.angleDiffrence / 30)),
                    -hSVscaled.x * 0.4f - offset * 0.25f, -hSVscaled.y * 1.2f - offset * (3 + (myWorld.lander.angleDiffrence / 30)),
                    (hSVscaled.x - offset) * 0.5f, (hSVscaled.x - offset) * 0.5f,
                    1, 1, angle
                );
            }
        }
        shapeRenderer.end();
    }

    /**
     * Draws a filled disc whose radius is explosionCounter times scale. Its red fades from full to
     * none as the counter climbs to explosionEnd: counter 30 of 120 gives red 0.75. Callers pass
     * the object's massPayload as the end value. The segment count uses the unscaled counter.
     */
    private void drawMassExplosion(final Vector2 explosionCenterDrawPosition, float explosionCounter, float explosionEnd) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor((255 - (explosionCounter / explosionEnd * 255)) / 255, 0, 25 / 255f, 1);
        shapeRenderer.circle(explosionCenterDrawPosition.x, explosionCenterDrawPosition.y, (myWorld.scale * explosionCounter), getSegments(explosionCounter));
        shapeRenderer.end();
    }

    private void drawForceExplosion(final Vector2 explosionCenterDrawPosition, float explosionCounter) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        // Draws up to 50 concentric rings from explosionCounter inward, stopping before radius 0.
        // Counter 120 gives radii 120 down to 71 and counter 30 gives 30 down to 1, each times
        // scale.
        for(offset = explosionCounter; offset > explosionCounter - 50 && offset > 0; offset--) {
            // The outermost ring is (100, 100, 255) in 0–255 terms, and each inner ring is one
            // step darker; at counter 120 the ring at 71 is (51, 51, 206).
            shapeRenderer.setColor((offset - explosionCounter + 100)/ 255, (offset - explosionCounter + 100)/ 255, (offset - explosionCounter + 255)/ 255, 1);
            shapeRenderer.circle(explosionCenterDrawPosition.x, explosionCenterDrawPosition.y, offset * myWorld.scale, getSegments(offset));
        }

        shapeRenderer.end();
    }

    /**
     * The fill colour encodes state: black when armed with the siren flag set, pure red or blue
     * for an armed mass or force rocket, and muted brown or blue when unarmed. The rect pivots at
     * the centre plus orginScaled, so a non-zero offset turns the rocket about that point instead
     * of its own centre. drawSpaceObjects passes the scaled attachedPosition as that offset.
     */
    private void drawRocket(Rocket.RocketType rocketType, int amedTimer, boolean isArmed, boolean isSiren, final Vector2 rocketCenterDrawPosition, final Vector2 hSVscaled, final Vector2 orginScaled, final float angle) {

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        if(isArmed) {
            if (isSiren) {
                shapeRenderer.setColor(0, 0, 0, 1);
            } else if(rocketType == Rocket.RocketType.MASS) {
                shapeRenderer.setColor(1, 0, 0, 1);
            } else if(rocketType == Rocket.RocketType.FORCE) {
                shapeRenderer.setColor(0, 0, 1, 1);
            }
        } else {
            if(rocketType == Rocket.RocketType.MASS) {
                shapeRenderer.setColor(150 / 255f, 70 / 255f, 0, 1);
            } else if(rocketType == Rocket.RocketType.FORCE) {
                shapeRenderer.setColor(0, 70 / 255f, 150 / 255f, 1);
            }
        }
        shapeRenderer.rect(
            rocketCenterDrawPosition.x - hSVscaled.x, rocketCenterDrawPosition.y - hSVscaled.y,
            orginScaled.x + hSVscaled.x, orginScaled.y + hSVscaled.y,
            hSVscaled.x * 2, hSVscaled.y * 2,
            1, 1, angle);

        // A progress arc sweeps amedTimer degrees from -90, drawn only while the timer is strictly
        // between 0 and ARMEDTIME. It is drawn filled white here and outlined in black below.
        if(amedTimer < Rocket.ARMEDTIME && amedTimer > 0) {
            shapeRenderer.setColor(1, 1, 1, 1);
            shapeRenderer.arc(rocketCenterDrawPosition.x, rocketCenterDrawPosition.y, hSVscaled.x, -90, amedTimer, 15);
        }

        shapeRenderer.end();
        // The outline colour depends only on type: light orange for mass, light blue for force.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        if(rocketType == Rocket.RocketType.MASS) {
            shapeRenderer.setColor(250 / 255f, 170 / 255f, 70 / 255f, 1);
        } else if(rocketType == Rocket.RocketType.FORCE) {
            shapeRenderer.setColor(70 / 255f, 170 / 255f, 250 / 255f, 1);
        }
        shapeRenderer.rect(
                rocketCenterDrawPosition.x - hSVscaled.x, rocketCenterDrawPosition.y - hSVscaled.y,
                orginScaled.x + hSVscaled.x, orginScaled.y + hSVscaled.y,
                hSVscaled.x * 2, hSVscaled.y * 2,
                1, 1, angle);

        if(amedTimer < Rocket.ARMEDTIME && amedTimer > 0) {
            shapeRenderer.setColor(0, 0, 0, 1);
            shapeRenderer.arc(rocketCenterDrawPosition.x, rocketCenterDrawPosition.y, hSVscaled.x, -90, amedTimer, 15);
        }


        shapeRenderer.end();
    }

    /**
     * Draws the orbit ring around the planet at the orbiter's planetOrbitDistance times scale. The
     * segment count comes from the unscaled distance, so any distance of 100 or more uses 400
     * segments.
     */
    private void drawPlanetOrbit(final Vector2 planetCenterDrawPosition, final float scaledRadius) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(150 / 255f, 50 / 255f, 0, 1);
        shapeRenderer.circle(planetCenterDrawPosition.x, planetCenterDrawPosition.y, myWorld.orbiter.planetOrbitDistance * myWorld.scale, getSegments(myWorld.orbiter.planetOrbitDistance));
        shapeRenderer.end();
    }
    /**
     * A filled disc with a lighter outline of the same scaled radius.
     */
    private void drawPlanet(final Vector2 planetCenterDrawPosition, final float scaledRadius) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 75 / 255f, 150 / 255f, 1);
        shapeRenderer.circle(planetCenterDrawPosition.x, planetCenterDrawPosition.y, scaledRadius, getSegments(scaledRadius));
        shapeRenderer.end();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(75 / 255f, 150 / 255f, 250 / 255f, 1);
        shapeRenderer.circle(planetCenterDrawPosition.x, planetCenterDrawPosition.y, scaledRadius, getSegments(scaledRadius));
        shapeRenderer.end();
    }

    /**
     * A null colour falls back to grey.
     */
    private void drawAsteroid(final Vector2 asteroidCenterDrawPosition, final float scaledRadius, Color color) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(color == null ? Color.GRAY : color);
        shapeRenderer.circle(asteroidCenterDrawPosition.x, asteroidCenterDrawPosition.y, scaledRadius, getSegments(scaledRadius));
        shapeRenderer.end();
    }

    /**
     * Allocates a new Color from the 0–255 channels on every call.
     */
    private void drawTracer(final Vector2 tracerCenterDrawPosition, int R, int G, int B) {
        drawTracer(tracerCenterDrawPosition, new Color(R / 255f, G / 255f, B / 255f, 1));
    }
    private void drawTracer(final Vector2 tracerCenterDrawPosition, Color tracerColor) {
        // The default marker is a 4 by 4 square.
        drawTracer(tracerCenterDrawPosition, tracerColor, 4, 4);
    }
    /**
     * Draws an unfilled x by y rectangle centred on the position.
     */
    private void drawTracer(final Vector2 tracerCenterDrawPosition, Color tracerColor, int x, int y) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(tracerColor);
        shapeRenderer.rect(tracerCenterDrawPosition.x - x / 2f, tracerCenterDrawPosition.y - y / 2f, x, y);
        shapeRenderer.end();
    }

    /**
     * A single point, used when an object is too small to draw as a shape.
     */
    private void drawPoint(final Vector2 pointCenterDrawPosition, int R, int G, int B) {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Point);
        shapeRenderer.setColor(R / 255f, G / 255f, B / 255f, 1);
        shapeRenderer.point(pointCenterDrawPosition.x, pointCenterDrawPosition.y, 0);
        shapeRenderer.end();
    }


    /**
     * Draws the enabled objects of one type. spaceObjects must be laid out in four consecutive
     * blocks sized by the GameWorld counts, because the ranges below and the offsets into rockets
     * and asteroids depend on that layout. For each object it computes the screen centre and
     * scaled half size and updates isOnScreen. It then picks a full shape, explosion, point or
     * tracer by size, records a border marker when the object is off screen, and draws its tail.
     */
    private void drawSpaceObjects(GameWorld.SpaceObjectType type) {


        from = 0;
        to = 0;

        // Index ranges in spaceObjects: ships, rockets, planets, asteroids
        if(type == GameWorld.SpaceObjectType.SHIP) {

            from = 0;
            to = GameWorld.SHIPSCOUNT;

        } else if(type == GameWorld.SpaceObjectType.ROCKET) {

            from = GameWorld.SHIPSCOUNT;
            to = from + GameWorld.ROCKETSCOUNT;

        } else if(type == GameWorld.SpaceObjectType.PLANET) {

            from = GameWorld.SHIPSCOUNT + GameWorld.ROCKETSCOUNT;
            to = from + GameWorld.PLANETSCOUNT;

        } else if(type == GameWorld.SpaceObjectType.ASTEROID) {

            from = GameWorld.SHIPSCOUNT + GameWorld.ROCKETSCOUNT + GameWorld.PLANETSCOUNT;
            to = from + GameWorld.ASTEROIDSCOUNT;
        }


        for(curObj = from; curObj < to; curObj++) {
            if (myWorld.spaceObjects[curObj].isEnabled) {

                // Drawing center position
                if(myWorld.shipInUse == curObj) {

                    // The ship in use is pinned to the screen centre, which is the same point the
                    // general formula below gives.
                    spaceObjectCenterDrawPosition.set(gameWidth / 2, gameHeight / 2);

                } else {

                    // World to screen is position·scale − scaledShipPosition. With scale 0.001, a
                    // 160 by 100 screen and the ship at (100000, 50000), scaledShipPosition is
                    // (20, 0), so an object at (120000, 50000) lands at (100, 50).
                    spaceObjectCenterDrawPosition.set(tmpV.set(myWorld.spaceObjects[curObj].position).scl(myWorld.scale).sub(scaledShipPosition));

                }


                // Drawing hSV
                hSVscaled.set(myWorld.spaceObjects[curObj].halfSizeVector).scl(myWorld.scale);


                // A ship is drawn in full only when both scaled half sizes exceed 0.2; a smaller
                // ship becomes a point, plus a tracer square if isTracer is set.
                if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.SHIP) {
                    if (isOnScreen(curObj, spaceObjectCenterDrawPosition, hSVscaled)) {
                        if (hSVscaled.x > 0.2 && hSVscaled.y > 0.2) {
                            if (myWorld.spaceObjects[curObj].isExploding) {
                                drawMassExplosion(spaceObjectCenterDrawPosition, myWorld.spaceObjects[curObj].explosionCounter, myWorld.spaceObjects[curObj].massPayload);
                            } else {
                                if (curObj == GameWorld.ORBITERNUMBER) {
                                    // The draw angle is the ship's rotation angle plus 90.
                                    // Indexing ships with curObj works because ships fill the
                                    // first block, starting at 0.
                                    drawOrbiter(spaceObjectCenterDrawPosition, hSVscaled, myWorld.spaceObjects[curObj].rotation.angle() + 90, myWorld.ships[curObj].isFlames);
                                } else {
                                    drawLander(spaceObjectCenterDrawPosition, hSVscaled, myWorld.spaceObjects[curObj].rotation.angle() + 90, myWorld.ships[curObj].isFlames);
                                }
                            }
                        } else {
                            if (myWorld.spaceObjects[curObj].isTracer) {
                                drawTracer(spaceObjectCenterDrawPosition, 100, 150, 255);
                            }
                            drawPoint(spaceObjectCenterDrawPosition, 100, 150, 255);
                        }
                    } else if (myWorld.spaceObjects[curObj].isDistance) {
                        // An off-screen object flagged isDistance gets a clamped border position
                        // for the markers drawn later.
                        setDistanceStringPosition(curObj, spaceObjectCenterDrawPosition);
                    }

                } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.ROCKET) {
                    // The rockets index is the spaceObjects index minus the size of the ship
                    // block.
                    tmpR = myWorld.rockets[curObj - GameWorld.SHIPSCOUNT];
                    // An attached rocket is also drawn when its parent ship is on screen. The
                    // parent's isOnScreen is current because render draws ships before rockets in
                    // the same frame.
                    if (isOnScreen(curObj, spaceObjectCenterDrawPosition, hSVscaled) || tmpR.isAttached && tmpR.parentShip.isOnScreen) {
                        // Rockets use a smaller threshold (0.1). Below it they show only a tracer
                        // and no point.
                        if (hSVscaled.x > 0.1f && hSVscaled.y > 0.1f) {

                            if (tmpR.isExploding) {

                                if(tmpR.rocketType == Rocket.RocketType.MASS) {

                                    drawMassExplosion(spaceObjectCenterDrawPosition, tmpR.explosionCounter, tmpR.massPayload);

                                } else {

                                    drawForceExplosion(spaceObjectCenterDrawPosition, tmpR.explosionCounter);

                                }

                            } else {

                                // The scaled attachedPosition becomes the pivot offset passed to
                                // drawRocket.
                                tmpV.set(tmpR.attachedPosition).scl(myWorld.scale);
                                drawRocket(tmpR.rocketType, tmpR.armedTimer, tmpR.isArmed, tmpR.isSiren, spaceObjectCenterDrawPosition, hSVscaled, tmpV, 90 + tmpR.rotation.angle());
                            }

                        } else {
                            if (myWorld.spaceObjects[curObj].isTracer) {
                                drawTracer(spaceObjectCenterDrawPosition, 250, 170, 70);
                            }
                        }

                    } else if (myWorld.spaceObjects[curObj].isDistance) {
                        setDistanceStringPosition(curObj, spaceObjectCenterDrawPosition);
                    }

                } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.PLANET) {
                    tmpP = myWorld.getPlanet(curObj);

                    if (isOnScreen(curObj, spaceObjectCenterDrawPosition, hSVscaled)) {
                        // Planets and asteroids test only the x half size and use it as their
                        // radius.
                        if (hSVscaled.x > 0.2) {

                            if(tmpP.isExploding) {

                                drawMassExplosion(spaceObjectCenterDrawPosition, tmpP.explosionCounter, tmpP.massPayload);

                            } else {

                                drawPlanet(spaceObjectCenterDrawPosition, hSVscaled.x);
                            }

                        } else {

                            drawPoint(spaceObjectCenterDrawPosition, 0, 75, 150);

                            if (myWorld.spaceObjects[curObj].isTracer) {
                                drawTracer(spaceObjectCenterDrawPosition, 0, 75, 150);
                            }
                        }

                    } else if (myWorld.spaceObjects[curObj].isDistance) {
                        setDistanceStringPosition(curObj, spaceObjectCenterDrawPosition);
                    }

                    // When the in-use ship is in auto-orbit, the orbit ring is drawn only around
                    // the first planet of the block, whether or not that planet is on screen.
                    if (myWorld.getShipInUse().isAutoOrbit && curObj == from) {
                        drawPlanetOrbit(spaceObjectCenterDrawPosition, hSVscaled.x);
                    }
                } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.ASTEROID) {
                    // The asteroids index is the spaceObjects index minus the ship, rocket and
                    // planet blocks.
                    tmpA = myWorld.asteroids[curObj - GameWorld.SHIPSCOUNT - GameWorld.ROCKETSCOUNT - GameWorld.PLANETSCOUNT];

                    if (isOnScreen(curObj, spaceObjectCenterDrawPosition, hSVscaled)) {
                        if (hSVscaled.x > 0.2) {

                            if(tmpA.isExploding) {

                                drawMassExplosion(spaceObjectCenterDrawPosition, tmpA.explosionCounter, tmpA.massPayload);

                            } else {

                                drawAsteroid(spaceObjectCenterDrawPosition, hSVscaled.x, tmpA.color);

                            }

                        } else {

                            drawPoint(spaceObjectCenterDrawPosition, 150, 150, 150);

                        }

                        // Asteroid tracers appear while the scaled half width is below 0.5, so
                        // they can overlap small discs too. With a tracerColor, the box is sized
                        // from width and height divided by 500 with integer division: width 2600
                        // gives 5.
                        if (hSVscaled.x < 0.5f && myWorld.spaceObjects[curObj].isTracer) {
                            if (myWorld.spaceObjects[curObj].tracerColor != null) {
                                drawTracer(spaceObjectCenterDrawPosition, myWorld.spaceObjects[curObj].tracerColor, myWorld.spaceObjects[curObj].width / 500, myWorld.spaceObjects[curObj].height / 500);
                            } else {
                                drawTracer(spaceObjectCenterDrawPosition, 150, 150, 150);
                            }
                        }
                    } else if (myWorld.spaceObjects[curObj].isDistance) {
                        setDistanceStringPosition(curObj, spaceObjectCenterDrawPosition);
                    }
                }

                // Tail points use the same projection as positions and are drawn even when the
                // object itself is off screen.
                if (myWorld.spaceObjects[curObj].isTail) {
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Point);
                    if (myWorld.spaceObjects[curObj].tracerColor != null) {
                        shapeRenderer.setColor(myWorld.spaceObjects[curObj].tracerColor);
                    } else {
                        if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.SHIP) {
                            shapeRenderer.setColor(100 / 255f, 150 / 255f, 1, 1);
                        } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.ROCKET) {
                            shapeRenderer.setColor(250 / 255f, 170 / 255f, 70 / 255f, 1);
                        } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.PLANET) {
                            shapeRenderer.setColor(0, 75 / 255f, 150 / 255f, 1);
                        } else if (myWorld.spaceObjects[curObj].type == GameWorld.SpaceObjectType.ASTEROID) {
                            shapeRenderer.setColor(150 / 255f, 150 / 255f, 150 / 255f, 1);
                        }
                    }

                    for (tailIndex = 0; tailIndex < myWorld.spaceObjects[curObj].tail.length; tailIndex++) {
                        shapeRenderer.point(myWorld.spaceObjects[curObj].tail[tailIndex].x * myWorld.scale - scaledShipPosition.x, myWorld.spaceObjects[curObj].tail[tailIndex].y * myWorld.scale - scaledShipPosition.y, 0);
                    }
                    shapeRenderer.end();
                }
            }
        }
    }

    /**
     * Returns true when the object's box (centre ± half size) overlaps the screen, and stores the
     * result in the object's isOnScreen for the rocket check and the distance markers. On a
     * 160-wide screen, centre x = -3 with half width 4 reaches x = 1 and counts as on screen.
     */
    private boolean isOnScreen(int objectIndex, final Vector2 objectScreenPosition, final Vector2 size) {
        if(

            objectScreenPosition.x + size.x > 0 &&
            objectScreenPosition.x - size.x < gameWidth &&
            objectScreenPosition.y + size.y > 0 &&
            objectScreenPosition.y - size.y < gameHeight

        ) {
            myWorld.spaceObjects[objectIndex].isOnScreen = true;
            return true;
        }
        myWorld.spaceObjects[objectIndex].isOnScreen = false;
        return false;
    }



    /**
     * Marks each enabled, off-screen, isDistance object with a small triangle (a circle of radius
     * 1 with 3 segments), in its tracer colour or red. It relies on the isOnScreen flags and
     * border positions that drawSpaceObjects set earlier in the same frame.
     */
    private void drawDistancesDots() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for(i = 0; i < myWorld.spaceObjects.length; i++) {
            if (myWorld.spaceObjects[i].isEnabled && !myWorld.spaceObjects[i].isOnScreen && myWorld.spaceObjects[i].isDistance) {
                if(myWorld.spaceObjects[i].tracerColor != null) {
                    shapeRenderer.setColor(myWorld.spaceObjects[i].tracerColor);
                } else {
                    shapeRenderer.setColor(Color.RED);
                }
                shapeRenderer.circle(distanceStringPosition[i].x, distanceStringPosition[i].y, 1, 3);
            }
        }
        shapeRenderer.end();

    }
    /**
     * Writes the surface distance from the ship in use beside each marked object. The shared font
     * is shrunk to 0.03 here, so this must follow drawFonts within the batch, and drawFonts
     * restores the scale next frame.
     */
    private void drawDistancesStrings() {
        font.setScale(.03f, -.03f);

        for(i = 0; i < myWorld.spaceObjects.length; i++) {
            if (myWorld.spaceObjects[i].isEnabled && !myWorld.spaceObjects[i].isOnScreen && myWorld.spaceObjects[i].isDistance) {

                // surfaceDistance is indexed first by the ship in use, then by object index.
                font.draw(batcher, "" + myWorld.surfaceDistance[myWorld.shipInUse][i], distanceStringPosition[i].x, distanceStringPosition[i].y);

            }
        }
    }
    /**
     * Clamps the centre into [1, width − 1] × [1, height − 1], so the marker sits just inside the
     * edge nearest the object. On a 160 by 100 screen, (-40, 300) becomes (1, 99).
     */
    private void setDistanceStringPosition(int objectIndex, final Vector2 centerDrawPosition) {

        x = centerDrawPosition.x;
        y = centerDrawPosition.y;
        if(x > gameWidth - 1) {
            x = gameWidth - 1;
        } else if(x < 1) {
            x = 1;
        }
        if(y > gameHeight - 1) {
            y = gameHeight - 1;
        } else if(y < 1) {
            y = 1;
        }

        distanceStringPosition[objectIndex].set(x, y);

    }



    /**
     * Clears to a very dark red, computes the view offset and advances blink. It then draws in
     * layers, later ones over earlier ones: stars, planets, asteroids, ships, rockets, the panel,
     * the distance triangles and finally the text. Every ShapeRenderer pass is closed before
     * batcher.begin.
     */
    public void render(float runTime) {
        Gdx.gl.glClearColor(10 / 255f, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        tmpV.set(myWorld.getShipInUse().position);
        // tmpV is scaled in place and then shifted by half the screen. A ship at (100000, 50000)
        // with scale 0.001 on a 160 by 100 screen gives (20, 0).
        scaledShipPosition.set(tmpV.scl(myWorld.scale).sub(gameWidth / 2, gameHeight / 2));


        // blink falls by timeAcc each frame and jumps back to 60 as soon as it drops below -60.
        // With timeAcc 1 the drawn values run from 60 down to -60, a 121-frame cycle; with timeAcc
        // 10 they run 60, 50 … -60, then 60.
        blink-=myWorld.timeAcc;
        if(blink < -60) {
            blink = 60;
        }


        drawBackground();

        drawSpaceObjects(GameWorld.SpaceObjectType.PLANET);
        drawSpaceObjects(GameWorld.SpaceObjectType.ASTEROID);
        drawSpaceObjects(GameWorld.SpaceObjectType.SHIP);
        drawSpaceObjects(GameWorld.SpaceObjectType.ROCKET);

        drawButtonsLines();

        // The distance triangles appear only in the positive half of the blink cycle, while their
        // text is drawn every frame.
        if(blink > 0) {
            drawDistancesDots();
        }


        batcher.begin();

        drawFonts();
        // Must come after drawFonts, because it shrinks the shared font that drawFonts scales.
        drawDistancesStrings();

        batcher.end();

    }
}
