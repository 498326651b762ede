/*
 * Runs a 2D space simulation: a fixed pool of two ships, eighteen rockets, three planets and fifty
 * asteroids sits end to end in one spaceObjects array, alongside the on-screen buttons and a small
 * state machine. The constructor builds the pools and buttons, then restart places every object
 * and enters READY. setCurrentState and setShipInUse decide which buttons are visible, enabled and
 * active. In RUNNING and GAMEOVER, update calls updateRunning, which visits each pair of free
 * objects once for collisions, docking, hits and gravity, moves the objects, checks for game over
 * and launches asteroid waves at planet zero. Input methods forward touches, rocket transfers,
 * scale and time changes to the ship in use, then refresh its buttons.
 */
package pl.norbefen.GameWorld;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameHelpers.SimpleButton;
import pl.norbefen.GameObjects.Asteroid;
import pl.norbefen.GameObjects.Lander;
import pl.norbefen.GameObjects.Orbiter;
import pl.norbefen.GameObjects.Planet;
import pl.norbefen.GameObjects.Rocket;
import pl.norbefen.GameObjects.Ship;
import pl.norbefen.GameObjects.SpaceObject;

public class GameWorld {

    /**
     * Multiplies the mass product over squared distance for attraction, and also scales the push
     * that separates overlapping objects.
     */
    private static final float GRAVITYCONSTANT = 667.3F;
    /**
     * Bounds for scaleToShow, the exponent in scale = 2^-scaleToShow: 1 gives 0.5 and 20 gives
     * about one millionth.
     */
    public static final float MAXSCALE = 20.0F;
    public static final float MINSCALE = 1.0F;
    public static final float SCALESTEP = .1F;
    /**
     * Range for timeAcc, the amount added to time and subtracted from attackTimer and enabledTimer
     * on each frame.
     */
    public static final int MINTIMEACC = 1;
    public static final int MAXTIMEACC = 5;
    public static final int ROCKETSCOUNT = 18;
    public static final int PLANETSCOUNT = 3;
    public static final int ASTEROIDSCOUNT = 50;
    public static final int ASTEROIDSSTARTCOUNT = 4;
    public static final int SHIPSCOUNT = 2;
    /**
     * Indices into ships; because ships are placed first in spaceObjects, these are also their
     * spaceObjects indices.
     */
    public static final int LANDERNUMBER = 1;
    public static final int ORBITERNUMBER = 0;
    /**
     * spaceObjects holds ships at 0-1, rockets at 2-19, planets at 20-22 and asteroids at 23-72;
     * expressions such as i - SHIPSCOUNT - ROCKETSCOUNT == 0 (planet zero) and j - SHIPSCOUNT -
     * ROCKETSCOUNT - PLANETSCOUNT (asteroid slot) depend on this order.
     */
    public static final int SPACEOBJECTSCOUNT = 73;// 18 + 3 + 2 + 50
    // height and width of main buttons
    public static final int MENUITEMHEIGHT = 6;
    public static final int MENUITEMWIDTH = 15;
    // -- buttons positions --
    public static final int ORBITERBUTTON = 16;
    public static final int LANDERRBUTTON = 1;
    public static final int MASSBUTTON = 2;
    public static final int FORCEBUTTON = 3;
    public static final int SCALERBUTTON = 4;
    public static final int TIMEBUTTON = 5;
    public static final int TAILBUTTON = 6;
    public static final int STARTBUTTON = 7;
    public static final int SETTINGSBUTTON = 8;
    public static final int DETACHBUTTON = 9;
    public static final int ORBITBUTTON = 10;
    public static final int PLUSMASSBUTTON = 11;
    public static final int MINUSMASSBUTTON = 12;
    public static final int PLUSFORCEBUTTON = 13;
    public static final int MINUSFORCEBUTTON = 14;
    public static final int RESETBUTTON = 15;
    public static final int BACKBUTTON = 17;
    public static final int SOUNDBUTTON = 18;
    public static final int MENUBACKGROUND = 0;// single SimpleButton isn't really a button
    public static final int BUTTONSCOUNT = 19;
    public static final int MAXLANDINGSPEEDV = 10;
    public static final int MAXLANDINGSPEEDH = 10;
    public static final int MAXLANDINGROTATION = 10;
    /**
     * ATTACKTIMER is the base wait between waves, in timeAcc units, shortened by 500 per round;
     * ATTACKDISTANCE is how far from planet zero asteroids spawn, and twice it is the distance at
     * which a receding asteroid is disabled.
     */
    private static final int ATTACKTIMER = 15000;
    private static final int ATTACKDISTANCE = 300000;

    public SpaceObject[] spaceObjects;
    public Planet[] planets;
    public Orbiter orbiter;
    public Lander lander;
    public Rocket[] rockets;
    public Ship[] ships;
    public Asteroid[] asteroids;
    public SimpleButton[] buttons;
    /**
     * One flag per asteroid, indexed by asteroid slot: true while the asteroid is closing on
     * planet zero or has just been respawned.
     */
    public boolean[] incomingAsteroid;
    // game state
    public GameState currentState;
    /**
     * Counts down by timeAcc per frame; when it reaches zero or below, the next wave launches.
     */
    public int attackTimer;
    /**
     * Index into ships for the ship that receives touches and rocket commands.
     */
    public int shipInUse;
    public int timeAcc;
    public int highScore;
    public int round;
    /**
     * Record which loss caused GAMEOVER.
     */
    public boolean lostShips;
    public boolean lostPlanet;
    public Vector2 halfGameSize;
    /**
     * scaleToShow is the rounded exponent shown to the player; scale is 2 raised to its negative.
     */
    public float scale;
    public float scaleToShow;
    public Vector2 scaleTimePosition;// position of text with time scale and acc
    public boolean isEnabledAsteroid;
    public boolean isSound;
    // game physics
    public int time;
    /**
     * Both are recomputed from full counts on each frame, as the number of ships and asteroids
     * still in play.
     */
    public int shipsCount;
    public int asteroidsCount;
    /**
     * Gap between the surfaces of each pair, kept symmetric; it is negative on overlap. The
     * planet-zero/asteroid entry also keeps the previous frame's gap, so the approach test can
     * compare against it.
     */
    public int[][] surfaceDistance;
    public int score;
    // private physics variables
    private Random ran;
    /**
     * Scratch values reused for every pair in updateRunning, so no objects are allocated per pair.
     */
    private float distanceLen;
    private float col;
    private int directionOfAttack;
    private Vector2 distance;
    private Vector2 distanceNor;
    private Vector2 tmpV;
    private float objectsRadiusSum;
    private Vector2 tmpVV;
    private float massDifference;
    /**
     * Finger distance at the previous two-finger event, not at the start of the gesture.
     */
    public float doubleTouchStartLen;
    // private temporary variables
    private int i;
    private int j;

    /**
     * The order matters: buttons must exist before setGameSize fills them, and restart must run
     * last because enableShip writes to buttons and setTimeAcc walks spaceObjects.
     */
    public GameWorld(int gameWidth, int gameHeight) {

        surfaceDistance = new int[SPACEOBJECTSCOUNT][SPACEOBJECTSCOUNT];
        incomingAsteroid = new boolean[ASTEROIDSCOUNT];
        ran = new Random();
        distance = new Vector2(0, 0);
        distanceNor = new Vector2(0, 0);
        tmpV = new Vector2();
        tmpVV = new Vector2();
        setSound(true);
        // buttons
        buttons = new SimpleButton[BUTTONSCOUNT];
        // Set size of world view
        setGameSize(gameWidth, gameHeight);
        // spaceObjects
        orbiter = new Orbiter();
        lander = new Lander();

        // Ships are placed at ORBITERNUMBER and LANDERNUMBER, so ships[index] and the orbiter and
        // lander fields name the same objects.
        ships = new Ship[SHIPSCOUNT];
        ships[ORBITERNUMBER] = orbiter;
        ships[LANDERNUMBER] = lander;

        rockets = new Rocket[ROCKETSCOUNT];
        for (i = 0; i < ROCKETSCOUNT; i++) {

            rockets[i] = new Rocket();
            // Rockets 9 to 17 become FORCE; rockets 0 to 8 keep the type the Rocket constructor
            // gives them.
            if (i > 8)
                rockets[i].rocketType = Rocket.RocketType.FORCE;
        }
        planets = new Planet[PLANETSCOUNT];
        for (i = 0; i < PLANETSCOUNT; i++) {

            planets[i] = new Planet();
        }
        asteroids = new Asteroid[ASTEROIDSCOUNT];
        for (i = 0; i < ASTEROIDSCOUNT; i++) {

            asteroids[i] = new Asteroid();
        }
        // Fills the array in the order ships, rockets, planets, asteroids, using j as the running
        // slot; the index arithmetic in updateRunning and getPlanet assumes this order.
        spaceObjects = new SpaceObject[SPACEOBJECTSCOUNT];
        j = 0;
        for (i = 0; i < SHIPSCOUNT; i++) {

            spaceObjects[j] = ships[i];
            j++;

        }
        for (i = 0; i < ROCKETSCOUNT; i++) {

            spaceObjects[j] = rockets[i];
            j++;
        }
        for (i = 0; i < PLANETSCOUNT; i++) {

            spaceObjects[j] = planets[i];
            j++;
        }
        for (i = 0; i < ASTEROIDSCOUNT; i++) {

            spaceObjects[j] = asteroids[i];
            j++;
        }
        // restart game
        restart();
    }

    /**
     * Rebuilds every button and the text anchor for a new world size; it can be called again after
     * a resize.
     */
    public void setGameSize(int gameWidth, int gameHeight) {
        //time scale
        scaleTimePosition = new Vector2(gameWidth - (MENUITEMWIDTH) - 1, 1);

        // Integer division, so an odd width of 135 gives a half width of 67.
        halfGameSize = new Vector2(gameWidth / 2, gameHeight / 2);
        // -- buttons --
        setButtons(gameWidth, gameHeight);
    }

    /**
     * Buttons are laid out in 6-unit rows with 1-unit gaps. Left-column rows start at y = 1, 8,
     * 15, 22 and 29, and columns start at x = 1, 17 and 33. The right-hand buttons sit
     * MENUITEMWIDTH + 1 in from the right edge.
     */
    private void setButtons(int gameWidth, int gameHeight) {

        buttons[ORBITERBUTTON] = new SimpleButton(ButtonsType.ORBITER, "ORBITER", 1, 1, MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[LANDERRBUTTON] = new SimpleButton(ButtonsType.LANDER, "FIGHTER", 17, 1, MENUITEMWIDTH, MENUITEMHEIGHT);

        buttons[TAILBUTTON] = new SimpleButton(ButtonsType.TAIL, "   tail", 1, 1 + MENUITEMHEIGHT + 1, MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[ORBITBUTTON] = new SimpleButton(ButtonsType.ORBIT, "   orbit", 1, 1 + MENUITEMHEIGHT + MENUITEMHEIGHT + 2, MENUITEMWIDTH, MENUITEMHEIGHT);

        // Mass shares its row with orbit; the two are never visible at the same time, because
        // orbiterButtons hides mass and force.
        buttons[MASSBUTTON] = new SimpleButton(ButtonsType.MASS, "mass", 1, 1 + MENUITEMHEIGHT + MENUITEMHEIGHT + 2, MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[FORCEBUTTON] = new SimpleButton(ButtonsType.FORCE, "force", 1, 1 + MENUITEMHEIGHT + MENUITEMHEIGHT + MENUITEMHEIGHT + 3, MENUITEMWIDTH, MENUITEMHEIGHT);

        buttons[DETACHBUTTON] = new SimpleButton(ButtonsType.DETACH, " detach", 1, 1 + MENUITEMHEIGHT + MENUITEMHEIGHT + MENUITEMHEIGHT + MENUITEMHEIGHT + 4, MENUITEMWIDTH, MENUITEMHEIGHT);

        buttons[PLUSMASSBUTTON] = new SimpleButton(ButtonsType.PLUSMASS, "   add", 17, (1 + MENUITEMHEIGHT + MENUITEMHEIGHT + 2), MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[PLUSFORCEBUTTON] = new SimpleButton(ButtonsType.PLUSFORCE, "   add", 17, (1 + MENUITEMHEIGHT + MENUITEMHEIGHT + MENUITEMHEIGHT + 3), MENUITEMWIDTH, MENUITEMHEIGHT);

        buttons[MINUSMASSBUTTON] = new SimpleButton(ButtonsType.MINUSMASS, " remove", 33, (1 + MENUITEMHEIGHT + MENUITEMHEIGHT + 2), MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[MINUSFORCEBUTTON] = new SimpleButton(ButtonsType.MINUSFORCE, " remove", 33, (1 + MENUITEMHEIGHT + MENUITEMHEIGHT + MENUITEMHEIGHT + 3), MENUITEMWIDTH, MENUITEMHEIGHT);

        // Scale sits just above the vertical middle and time just below it. With a height of 80,
        // scale is at y = 34 and time at y = 41.
        buttons[SCALERBUTTON] = new SimpleButton(ButtonsType.SCALE, "scale", gameWidth - (MENUITEMWIDTH) - 1, gameHeight / 2 - (MENUITEMHEIGHT), MENUITEMWIDTH, MENUITEMHEIGHT);
        buttons[TIMEBUTTON] = new SimpleButton(ButtonsType.TIME, " time", gameWidth - (MENUITEMWIDTH) - 1, gameHeight / 2 + 1, MENUITEMWIDTH, MENUITEMHEIGHT);

        buttons[SETTINGSBUTTON] = new SimpleButton(ButtonsType.SETTINGS, "  menu", gameWidth - (MENUITEMWIDTH) - 1, 1, MENUITEMWIDTH, MENUITEMHEIGHT);

        // menu starts here
        // menu background
        buttons[MENUBACKGROUND] = new SimpleButton(ButtonsType.MENUBACKGROUND, "", gameWidth / 2 - (MENUITEMWIDTH), gameHeight / 2 - (MENUITEMHEIGHT * 3), 2 * MENUITEMWIDTH, (MENUITEMHEIGHT * 7));
        // start game
        buttons[STARTBUTTON] = new SimpleButton(ButtonsType.START, " Start", buttons[MENUBACKGROUND].X + (MENUITEMWIDTH / 2), buttons[MENUBACKGROUND].Y + (MENUITEMHEIGHT * 2), MENUITEMWIDTH, MENUITEMHEIGHT);
        // back to game
        buttons[BACKBUTTON] = new SimpleButton(ButtonsType.BACK, "   back", buttons[MENUBACKGROUND].X + (MENUITEMWIDTH / 2), buttons[MENUBACKGROUND].Y + MENUITEMHEIGHT, MENUITEMWIDTH, MENUITEMHEIGHT);
        // new game
        buttons[RESETBUTTON] = new SimpleButton(ButtonsType.RESET, "new game", buttons[MENUBACKGROUND].X + (MENUITEMWIDTH / 2), buttons[MENUBACKGROUND].Y + ((MENUITEMHEIGHT) * 3 + 1), MENUITEMWIDTH, MENUITEMHEIGHT);
        // sound
        buttons[SOUNDBUTTON] = new SimpleButton(ButtonsType.SOUND, "sound", buttons[MENUBACKGROUND].X + (MENUITEMWIDTH / 2), buttons[MENUBACKGROUND].Y + ((MENUITEMHEIGHT) * 5 + 1), MENUITEMWIDTH, MENUITEMHEIGHT);

    }

    /**
     * Resets the pools, then places the scenario: planet zero is the large body at the origin, two
     * small planets sit at ±180000 moving in opposite directions, and both ships start near x =
     * -100000. The world ends up in READY.
     */
    public void restart() {

        // Sets scaleToShow to 3, which gives scale = 0.125.
        setScale(3);
        time = 0;
        for (i = 0; i < SHIPSCOUNT; i++) {

            ships[i].reset();
        }
        for (i = 0; i < ROCKETSCOUNT; i++) {

            rockets[i].reset();
        }
        for (i = 0; i < PLANETSCOUNT; i++) {

            planets[i].reset();
        }

        // Positions are set after reset, so they override whatever reset assigns.
        orbiter.position.set(-100000, 0);
        orbiter.addFuel(1);
        orbiter.velocity.set(0, 2500);
        enableShip(ORBITERNUMBER);


        // The lander starts 3000 units to the right of the orbiter, at (-97000, 0), with a small
        // extra leftward velocity.
        lander.position.set(-100000 + 3000, 0);
        lander.velocity.set(-174, 2500);
        lander.rotation.setAngle(180);
        lander.addFuel(1);
        enableShip(LANDERNUMBER);

        planets[0].position.set(0, 0);
        planets[0].setSize(100000, 100000);
        planets[0].setStructure();
        planets[0].velocity.set(0, 0);
        planets[1].position.set(-180000, 0);
        planets[1].setSize(3000, 3000);
        planets[1].setStructure();
        planets[1].velocity.set(0, 1900);
        planets[2].position.set(180000, 0);
        planets[2].setSize(3000, 3000);
        planets[2].setStructure();
        planets[2].velocity.set(0, -1900);

        //asteroids
        for (i = 0; i < ASTEROIDSCOUNT; i++) {

            // Every asteroid starts off and is flagged as incoming, so the first wave is drawn as
            // threatening.
            asteroids[i].isEnabled = false;
            incomingAsteroid[i] = true;
        }
        lostShips = false;
        lostPlanet = false;
        // A short first wait: at timeAcc 1, the first wave arrives after about 100 frames.
        attackTimer = 100;
        round = 0;
        // Runs after every rocket's reset, so all of them end up offered to the orbiter.
        loadRockets();
        setTimeAcc(MINTIMEACC);
        // Sets lander buttons visible, but setCurrentState(READY) then runs setMenuButtons, which
        // hides them again behind the menu.
        setShipInUse(LANDERNUMBER);

        setCurrentState(GameState.READY);
    }

    /**
     * Offers every rocket in the pool to the orbiter, whatever its type.
     */
    private void loadRockets() {

        // load orbiter with all mass and force rockets
        for (i = 0; i < ROCKETSCOUNT; i++) {

            orbiter.addRocket(rockets[i]);
        }
    }

    /**
     * Stores the state and rewrites button visibility for it; PAUSE and HIGHSCORE fall to the
     * branches that change no buttons beyond their own or none.
     */
    public void setCurrentState(GameState state) {

        currentState = state;
        switch (currentState) {

            case RUNNING: {

                setRunningButtons();

            }
            break;

            case READY: {

                setReadyButtons();

            }
            break;

            case PAUSE: {

                setPauseButtons();

            }
            break;

            case GAMEOVER: {
                // highScore holds the stored value read here, not the new score; the stored value
                // is replaced only when this round's score is strictly higher.
                highScore = AssetLoader.getInt("highScore");
                if (score > highScore) {
                    AssetLoader.setInt("highScore", score);
                }
                setGameOverButtons();
            }
            break;
            default:

                break;

        }
    }

    /**
     * Shows only the menu background and the new-game button.
     */
    private void setGameOverButtons() {

        setMenuButtons();
        buttons[STARTBUTTON].isVisible = false;
        buttons[BACKBUTTON].isVisible = false;
        buttons[SOUNDBUTTON].isVisible = false;

    }

    /**
     * Shows back, new game and sound.
     */
    private void setPauseButtons() {

        setMenuButtons();
        buttons[STARTBUTTON].isVisible = false;
    }

    /**
     * Shows start and sound only.
     */
    private void setReadyButtons() {

        setMenuButtons();
        buttons[BACKBUTTON].isVisible = false;
        buttons[RESETBUTTON].isVisible = false;
    }

    /**
     * Shows the menu panel, hides every in-game control and both ships' controls; callers then
     * hide the menu entries that don't apply.
     */
    private void setMenuButtons() {

        buttons[MENUBACKGROUND].isEnabled = false;
        buttons[MENUBACKGROUND].isVisible = true;
        buttons[STARTBUTTON].isVisible = true;
        buttons[BACKBUTTON].isVisible = true;
        buttons[RESETBUTTON].isVisible = true;
        buttons[SOUNDBUTTON].isVisible = true;

        buttons[SETTINGSBUTTON].isVisible = false;
        buttons[SCALERBUTTON].isVisible = false;
        buttons[TIMEBUTTON].isVisible = false;


        buttons[ORBITERBUTTON].isVisible = false;
        buttons[LANDERRBUTTON].isVisible = false;
        buttons[TAILBUTTON].isVisible = false;
        buttons[ORBITBUTTON].isVisible = false;

        landerButtons(false);
        orbiterButtons(false);
    }

    /**
     * Hides the menu and shows the in-game controls; ship-specific buttons are then set through
     * refreshShipButtons.
     */
    private void setRunningButtons() {

        buttons[MENUBACKGROUND].isVisible = false;
        buttons[STARTBUTTON].isVisible = false;
        buttons[RESETBUTTON].isVisible = false;
        buttons[BACKBUTTON].isVisible = false;
        buttons[SOUNDBUTTON].isVisible = false;

        buttons[SETTINGSBUTTON].isVisible = true;
        buttons[SCALERBUTTON].isVisible = true;
        buttons[TIMEBUTTON].isVisible = true;

        buttons[ORBITERBUTTON].isVisible = true;
        buttons[LANDERRBUTTON].isVisible = true;

        refreshShipButtons();
    }

    /**
     * Sets enabled state from the lander's health first, then overrides mass and force from its
     * rocket counts. A destroyed lander that still holds rockets therefore keeps those buttons
     * enabled.
     */
    public void landerButtons(boolean visible) {

        if (lander.isEnabled) {
            buttons[LANDERRBUTTON].isEnabled = true;
            buttons[MASSBUTTON].isEnabled = true;
            buttons[FORCEBUTTON].isEnabled = true;
            buttons[TAILBUTTON].isEnabled = true;
            buttons[DETACHBUTTON].isEnabled = true;
        } else {

            buttons[LANDERRBUTTON].isEnabled = false;
            buttons[MASSBUTTON].isEnabled = false;
            buttons[FORCEBUTTON].isEnabled = false;
            buttons[TAILBUTTON].isEnabled = false;
            buttons[DETACHBUTTON].isEnabled = false;

        }
        buttons[LANDERRBUTTON].isActive = visible;

        // Mass and force enable themselves only while the lander carries at least one rocket of
        // that type.
        if (lander.massRocketStatus > 0) {
            buttons[MASSBUTTON].isEnabled = true;
        } else {
            buttons[MASSBUTTON].isEnabled = false;
        }
        buttons[MASSBUTTON].isVisible = visible;

        if (lander.forceRocketStatus > 0) {
            buttons[FORCEBUTTON].isEnabled = true;
        } else {
            buttons[FORCEBUTTON].isEnabled = false;
        }
        buttons[FORCEBUTTON].isVisible = visible;

        buttons[TAILBUTTON].isVisible = visible;
        if (lander.isTail)
            buttons[TAILBUTTON].isActive = true;
        else
            buttons[TAILBUTTON].isActive = false;


        // Detach and the add/remove rocket buttons appear only while the lander's panel is shown
        // and it is attached with docking at zero or above.
        if (visible && lander.isAttached && lander.docking >= 0) {

            buttons[DETACHBUTTON].isVisible = true;

            buttons[PLUSMASSBUTTON].isVisible = true;
            buttons[MINUSMASSBUTTON].isVisible = true;
            buttons[PLUSFORCEBUTTON].isVisible = true;
            buttons[MINUSFORCEBUTTON].isVisible = true;

        } else {

            buttons[DETACHBUTTON].isVisible = false;

            buttons[PLUSMASSBUTTON].isVisible = false;
            buttons[MINUSMASSBUTTON].isVisible = false;
            buttons[PLUSFORCEBUTTON].isVisible = false;
            buttons[MINUSFORCEBUTTON].isVisible = false;
        }
    }

    /**
     * Shares the mass, force and tail buttons with landerButtons, so whichever of the two runs
     * last decides their state.
     */
    public void orbiterButtons(boolean visible) {

        if (orbiter.isEnabled) {
            buttons[ORBITERBUTTON].isEnabled = true;
            buttons[MASSBUTTON].isEnabled = true;
            buttons[FORCEBUTTON].isEnabled = true;
            buttons[TAILBUTTON].isEnabled = true;
            buttons[ORBITBUTTON].isEnabled = true;
        } else {

            buttons[ORBITERBUTTON].isEnabled = false;
            buttons[MASSBUTTON].isEnabled = false;
            buttons[FORCEBUTTON].isEnabled = false;
            buttons[TAILBUTTON].isEnabled = false;
            buttons[ORBITBUTTON].isEnabled = false;
        }
        buttons[ORBITERBUTTON].isActive = visible;
        // The orbiter never shows mass and force; its rockets are moved through the lander's add
        // and remove buttons.
        buttons[MASSBUTTON].isVisible = false;
        buttons[FORCEBUTTON].isVisible = false;
        buttons[TAILBUTTON].isVisible = visible;
        buttons[ORBITBUTTON].isVisible = visible;

        buttons[TAILBUTTON].isActive = orbiter.isTail;
        buttons[ORBITBUTTON].isActive = orbiter.isAutoOrbit;

    }

    /**
     * The world moves in RUNNING and also in GAMEOVER, so wreckage keeps drifting behind the
     * panel. READY, PAUSE and HIGHSCORE go to the empty updatePause and stay frozen.
     */
    public void update(float delta) {

        switch (currentState) {

            case RUNNING: {

                updateRunning(delta);

            }
            break;

            case GAMEOVER: {

                updateRunning(delta);

            }
            break;

            default: {

                updatePause(delta);
            }
            break;
        }
    }

    private void updatePause(float delta) {

    }

    /**
     * Each frame clears accelerations, builds fresh ones pair by pair, advances the objects,
     * applies loss checks and schedules waves. The pass runs once per frame, and timeAcc scales
     * the time counters rather than repeating the pass.
     */
    public void updateRunning(float delta) {

        // Caps a long frame at 0.15 seconds, so a stall doesn't make objects jump through each
        // other.
        if (delta > .15f) {
            delta = .15f;
        }
        // Score stops changing once GAMEOVER is reached, even though time keeps running.
        time += timeAcc;
        if (currentState != GameState.GAMEOVER)
            score = time / 100;

        i = 0;
        while (i < SPACEOBJECTSCOUNT) {

            // Accelerations are summed over all pairs below, so they must start from zero on each
            // frame.
            spaceObjects[i].gravityAcceleration.set(0, 0);
            i++;
        } // -> may be run and draw together to save passage however there is not so much

        // all physics here
        for (i = 0; i < SPACEOBJECTSCOUNT; i++) {
            // Disabled objects and attached objects (docked ships, loaded rockets) take no part in
            // collisions or gravity.
            if (spaceObjects[i].isEnabled && !spaceObjects[i].isAttached) {
                // Starting j at i + 1 visits each unordered pair once. Because of the array order,
                // the lower-indexed object is i: a ship before a rocket, and a planet before an
                // asteroid.
                for (j = i + 1; j < SPACEOBJECTSCOUNT; j++) {
                    if (spaceObjects[j].isEnabled && !spaceObjects[j].isAttached) {

                        // distance is position i minus position j, so distanceNor is the unit
                        // vector pointing from j toward i.
                        tmpV.set(spaceObjects[i].position);
                        tmpVV.set(spaceObjects[j].position);
                        tmpV.sub(tmpVV);
                        distance.set(tmpV);
                        distanceLen = distance.len();
                        tmpV.set(distance);
                        // When two centres coincide, distanceNor keeps the direction left from the
                        // previous pair.
                        if (distanceLen != 0) {
                            distanceNor.set(tmpV.scl(1 / distanceLen));
                        }
                        // distance between surfaces, negative when objects overlap
                        objectsRadiusSum = spaceObjects[i].getRadius() + spaceObjects[j].getRadius();
                        surfaceDistance[i][j] = (int) (distanceLen - objectsRadiusSum);
                        // set incoming asteroid
                        if ((i - SHIPSCOUNT - ROCKETSCOUNT) == 0 && spaceObjects[j].type == SpaceObjectType.ASTEROID) {

                            // surfaceDistance[j][i] still holds last frame's gap here, because it
                            // is overwritten just below. A gap of 5000 last frame and 4900 now
                            // marks the asteroid incoming. A stored 0 (reset when the asteroid was
                            // disabled) also counts as incoming.
                            if (surfaceDistance[j][i] == 0 || surfaceDistance[j][i] > surfaceDistance[i][j]) {
                                incomingAsteroid[j - SHIPSCOUNT - ROCKETSCOUNT - PLANETSCOUNT] = true;
                            } else {
                                incomingAsteroid[j - SHIPSCOUNT - ROCKETSCOUNT - PLANETSCOUNT] = false;
                            }
                        }
                        surfaceDistance[j][i] = surfaceDistance[i][j];

                        // depend on difference of the masses
                        massDifference = 1 / (((float) spaceObjects[i].mass + spaceObjects[j].mass) / spaceObjects[j].mass);

                        // massDifference is m_j / (m_i + m_j). Below 0.01 (i over 99 times
                        // heavier), only j is affected; above 0.99, only i is. For masses 3 and 1,
                        // it is 0.25.
                        if (surfaceDistance[i][j] < 0) {// for game we can do that case
                            // check if any object is not exploding
                            if (!spaceObjects[i].isExploding && !spaceObjects[j].isExploding) {
                                // depend on difference of the masses


                                if (massDifference < 0.01) {
                                    // j gets i speed
                                    spaceObjects[j].velocity.set(spaceObjects[i].velocity);

                                } else if (massDifference > 0.99) {
                                    // i gets j speed
                                    spaceObjects[i].velocity.set(spaceObjects[j].velocity);

                                } else {

                                    // The original velocities are copied first because i's
                                    // velocity changes before j reads it. With equal masses, both
                                    // lerp by 0.5 and end at the average velocity.
                                    tmpV.set(spaceObjects[i].velocity);
                                    tmpVV.set(spaceObjects[j].velocity);

                                    spaceObjects[i].velocity.lerp(tmpVV, massDifference);
                                    spaceObjects[j].velocity.lerp(tmpV, 1 - massDifference);
                                }
                                // after hitting change position to not be coving each other
                                // objects move on speed depend on mass difference of the objects
                                if (spaceObjects[i].type != SpaceObjectType.ASTEROID && surfaceDistance[i][j] < -1) {
                                    // Ignores overlaps of one unit or less and pairs where i is an
                                    // asteroid. The push is GRAVITYCONSTANT / timeAcc times
                                    // overlap / timeAcc, and the second factor uses integer
                                    // division. An overlap of -10 at timeAcc 1 gives -6673; at
                                    // timeAcc 5 it gives 133.46 × -2; an overlap of -3 at timeAcc
                                    // 5 gives no push.
                                    tmpVV.set(distanceNor);
                                    tmpV.set(tmpVV.scl(GRAVITYCONSTANT / timeAcc * ((surfaceDistance[i][j] / timeAcc))));
                                    // The negative scale points the vector from i toward j, so
                                    // adding it to j and subtracting it from i drives them apart,
                                    // split by mass in the same way as the velocities.
                                    if (massDifference < 0.01) {
                                        spaceObjects[j].gravityAcceleration.add(tmpV);
                                    } else if (massDifference > 0.99) {
                                        spaceObjects[i].gravityAcceleration.sub(tmpV);
                                    } else {
                                        tmpVV.set(tmpV);
                                        spaceObjects[i].gravityAcceleration.sub(tmpV.scl(massDifference));
                                        spaceObjects[j].gravityAcceleration.add(tmpVV.scl(1 - massDifference));
                                    }
                                }
                            }
                            // check any rocket
                            if (surfaceDistance[i][j] < -1 && !spaceObjects[j].isExploding && (spaceObjects[i].isExploding || spaceObjects[j].isArmed)) {
                                // set hit on j object
                                spaceObjects[j].takeHit(spaceObjects[i].massPayload, spaceObjects[i].forcePayload, surfaceDistance[i][j], distanceNor);
                            } else if (surfaceDistance[i][j] < -1 && !spaceObjects[i].isExploding && (spaceObjects[j].isExploding || spaceObjects[i].isArmed)) {
                                // set hit on i object
                                spaceObjects[i].takeHit(spaceObjects[j].massPayload, spaceObjects[j].forcePayload, surfaceDistance[i][j], distanceNor);
                            } // and planet
                            else {
                                // Reached only when neither object took a hit above: the payload
                                // hit goes to j if it is armed or i is exploding, otherwise to i
                                // under the mirrored rule.
                                if (spaceObjects[i].isExploding && spaceObjects[j].isExploding) {
                                    // both are exploding, skip the remaining pairs of this object
                                    break;
                                } else if (spaceObjects[i] == orbiter) {

                                    // For the orbiter, a SHIP partner can only be the lander at
                                    // index 1, so ships[j] is the lander.
                                    if (spaceObjects[j].type == SpaceObjectType.SHIP) {

                                        // On a failed docking, an overlap deeper than one unit
                                        // damages both ships by its size and plays the collision
                                        // sound.
                                        if (orbiter.addShip(ships[j])) {
                                            refreshShipButtons();
                                        } else {
                                            if (surfaceDistance[i][j] < -1) {
                                                spaceObjects[i].takeHit(Math.abs(surfaceDistance[i][j]), Math.abs(surfaceDistance[i][j]), surfaceDistance[i][j], distanceNor);
                                                spaceObjects[j].takeHit(Math.abs(surfaceDistance[i][j]), Math.abs(surfaceDistance[i][j]), surfaceDistance[i][j], distanceNor);
                                                AssetLoader.play(AssetLoader.colide);
                                            }
                                        }
                                    } else if (spaceObjects[j].type == SpaceObjectType.PLANET ||
                                            spaceObjects[j].type == SpaceObjectType.ASTEROID) {
                                        // Touching a planet or asteroid damages the orbiter only
                                        // when the overlap is deeper than one unit, but spin is
                                        // stopped on any contact.
                                        if (surfaceDistance[i][j] < -1) {
                                            spaceObjects[i].takeHit(Math.abs(surfaceDistance[i][j]), Math.abs(surfaceDistance[i][j]), surfaceDistance[i][j], distanceNor);
                                            AssetLoader.play(AssetLoader.land);
                                        }

                                        spaceObjects[i].rotationSpeed = 0;

                                        //better to get hit, impact cannot be calculated
                                    }
                                } else if (spaceObjects[i] == lander) {
                                    if (spaceObjects[j].type == SpaceObjectType.ROCKET) {

                                        // j - SHIPSCOUNT turns a spaceObjects index into a rockets
                                        // index, so slot 5 is rockets[3]; ships[i] is the lander
                                        // because i is 1.
                                        if (ships[i].addRocket(rockets[j - SHIPSCOUNT])) {
                                            refreshShipButtons();
                                        }

                                    } else if (spaceObjects[j].type == SpaceObjectType.PLANET ||
                                            spaceObjects[j].type == SpaceObjectType.ASTEROID) {

                                        if (surfaceDistance[i][j] < -1) {
                                            spaceObjects[i].takeHit(Math.abs(surfaceDistance[i][j]), Math.abs(surfaceDistance[i][j]), surfaceDistance[i][j], distanceNor);
                                            AssetLoader.play(AssetLoader.land);
                                        }
                                    }
                                } else if (spaceObjects[i].type == SpaceObjectType.PLANET) {

                                    // An asteroid touching any planet explodes;
                                    // asteroid-to-asteroid contact only gets the velocity and push
                                    // handling above.
                                    if (spaceObjects[j].type == SpaceObjectType.ASTEROID) {

                                        spaceObjects[j].explode();
                                    }
                                } else if (spaceObjects[i].type == SpaceObjectType.ASTEROID &&
                                        spaceObjects[j].type == SpaceObjectType.ASTEROID) {
                                }
                            }

                        } // gravity between surfaces that do not touch, when a planet or asteroid is involved
                        else if (spaceObjects[i].type == SpaceObjectType.PLANET ||
                                spaceObjects[j].type == SpaceObjectType.PLANET ||
                                spaceObjects[i].type == SpaceObjectType.ASTEROID ||
                                spaceObjects[j].type == SpaceObjectType.ASTEROID) {

                            // Gravity acts only on non-touching pairs with a planet or asteroid
                            // involved; ship-ship, ship-rocket and rocket-rocket pairs do not
                            // attract.
                            if ((i - SHIPSCOUNT - ROCKETSCOUNT) == 0 && spaceObjects[j].type == SpaceObjectType.ASTEROID) {

                                // Incoming asteroids get a red tracer and a distance readout;
                                // receding ones fade to grey with distance.
                                if (incomingAsteroid[j - SHIPSCOUNT - ROCKETSCOUNT - PLANETSCOUNT]) {
                                    spaceObjects[j].tracerColor = new Color(0.98039216f, 0f, 0f, 1f);
                                    spaceObjects[j].isTracer = true;
                                    spaceObjects[j].isDistance = true;
                                } else {
                                    // Grey level is 100 minus one unit per 1000 of distance: at
                                    // 40000 it is 60/255. At 100000 or more, col ≤ 0 and the
                                    // tracer is turned off.
                                    col = 100.0f - distanceLen / 1000.0f;

                                    if (col > 0)
                                        spaceObjects[j].tracerColor = new Color(col / 255.0f, col / 255.0f,
                                                col / 255.0f, 1f);
                                    else {
                                        spaceObjects[j].isTracer = false;
                                        spaceObjects[j].isDistance = false;
                                        // A receding asteroid beyond 600000 is switched off; the
                                        // moving pass then counts it as gone.
                                        if (distanceLen > (ATTACKDISTANCE * 2))
                                            spaceObjects[j].isEnabled = false;
                                    }
                                    spaceObjects[j].isDistance = false;
                                }
                            } else if (spaceObjects[i] == orbiter && ((j - SHIPSCOUNT - ROCKETSCOUNT) == 0)) {
                                // Recorded for the orbiter against planet zero only; the direction
                                // points from the planet to the orbiter.
                                orbiter.planetDistance = distanceLen;
                                // A copy is taken because distanceNor is overwritten by the next
                                // pair.
                                orbiter.planetDirection = distanceNor.cpy();
                            }
                            // Force is G·m_i·m_j / d². Each object gets force / own mass along the
                            // line, j toward i and i toward j. With the 1% thresholds, the far
                            // heavier body is left unaccelerated.
                            float gravityForce = GRAVITYCONSTANT * (spaceObjects[i].mass * spaceObjects[j].mass / distance.len2());
                            if (massDifference < 0.01) {

                                tmpV.set(distanceNor);
                                spaceObjects[j].gravityAcceleration.add(tmpV.scl(gravityForce / spaceObjects[j].mass));

                            } else if (massDifference > 0.99) {

                                tmpV.set(distanceNor);
                                spaceObjects[i].gravityAcceleration.add(tmpV.scl(-gravityForce / spaceObjects[i].mass));

                            } else {
                                tmpV.set(distanceNor);
                                tmpVV.set(distanceNor);
                                spaceObjects[i].gravityAcceleration.add(tmpV.scl(-gravityForce / spaceObjects[i].mass));
                                spaceObjects[j].gravityAcceleration.add(tmpVV.scl(gravityForce / spaceObjects[j].mass));

                            }
                        }
                    }
                }
            }
        }

        // Both counts start full and are reduced for each object found out of play in the pass
        // below.
        asteroidsCount = ASTEROIDSCOUNT;
        shipsCount = SHIPSCOUNT;
        // Decremented once per frame by timeAcc, so time acceleration also speeds up the waves.
        attackTimer -= timeAcc;
        //  moving
        for (i = 0; i < SPACEOBJECTSCOUNT; i++) {

            // Disabled objects are never moved; the else-if order sends ships and rockets to their
            // own branches before any timer check.
            if (spaceObjects[i].isEnabled) {

                spaceObjects[i].update(delta);

            } else if (spaceObjects[i].type == SpaceObjectType.SHIP) {

                // coming here as enabled flag is set to false
                refreshShipButtons();
                // Also refreshes buttons, so a destroyed ship's controls turn disabled.
                shipsCount--;
                // available rockets
            } else if (spaceObjects[i].type == SpaceObjectType.ROCKET) {

                // A disabled rocket is offered back to the orbiter on each frame while it stays
                // disabled.
                orbiter.addRocket(rockets[i - SHIPSCOUNT]);
            } else if (spaceObjects[i].enabledTimer > 0) {

                // An object waiting on a spawn timer counts as present and becomes active once the
                // timer runs out.
                spaceObjects[i].enabledTimer -= timeAcc;
                // set is enabled
                if (spaceObjects[i].enabledTimer <= 0) {
                    spaceObjects[i].isEnabled = true;
                }
            } else if (spaceObjects[i].type == SpaceObjectType.ASTEROID) {
                // Only asteroids that are off and not waiting to spawn reduce the count.
                asteroidsCount--;
                // Zeroing the stored planet-zero gap makes the approach test mark this asteroid
                // incoming on its first active frame.
                surfaceDistance[i][SHIPSCOUNT + ROCKETSCOUNT] = 0;
            }

        }
        // The isGameOver check makes the transition, and the high-score save, happen once.
        if (shipsCount <= 0 && !isGameOver()) {
            lostShips = true;
            setCurrentState(GameState.GAMEOVER);
        }

        // A planet-zero structure below zero ends the game even if both ships are still alive.
        if (planets[0].structure < 0 && !isGameOver()) {
            planets[0].explode();
            lostPlanet = true;
            setCurrentState(GameState.GAMEOVER);
        }
        // Each expiry starts a new round, and all asteroids of the wave come from one random base
        // angle. If none of the first round + 4 slots is free, the timer stays expired and the
        // next frame starts another round.
        if (attackTimer <= 0) {
            round++;
            // random direction of the attack
            directionOfAttack = ran.nextInt(360);
            // Round 1 uses slots 0 to 4; round 46 and later reach the cap of 50.
            for (i = 0; i < (round + ASTEROIDSSTARTCOUNT) && i < ASTEROIDSCOUNT; i++) {
                if (!asteroids[i].isEnabled) {

                    // Set once for each asteroid launched: round 1 waits 14500 units and round 10
                    // waits 10000. From round 30 the value is zero or below, so the next frame
                    // starts a new round.
                    attackTimer = ATTACKTIMER - round * 500;
                    // Spread angle is the base plus 0 to round² - 1 degrees, so later waves
                    // scatter more widely around planet zero.
                    asteroids[i].setAttack(planets[0].position, ran.nextInt((round * round)) + directionOfAttack, ATTACKDISTANCE, 200);
                    // Slot i appears after i + 10 timer units, so the wave arrives staggered
                    // rather than all at once.
                    asteroids[i].setEnabledTimer(i + 10);
                }
            }
        } else if (asteroidsCount <= 0) {
            // Once every asteroid is gone, a wait longer than 10000 is cut to 10000; a shorter one
            // is left alone.
            if (attackTimer > (ATTACKTIMER - 5000)) {
                // set a small time to destroy asteroid
                attackTimer = ATTACKTIMER - 5000;
            }
        }
    }

    /**
     * Enables the ship and the button whose slot number equals the ship index.
     */
    private void enableShip(int index) {
        ships[index].isEnabled = true;
        buttons[index].isEnabled = true;
    }

    /**
     * Values outside 1 to 20 are ignored. Rounding to one decimal keeps repeated 0.1 steps from
     * drifting, for example 2.9999 becomes 3.0.
     */
    public void setScale(float value) {

        if (value >= MINSCALE && value <= MAXSCALE) {

            scaleToShow = Math.round(value * 10f) / 10f;
            scale = (float) Math.pow(2, -scaleToShow);
        }
    }

    /**
     * Steps from the rounded scaleToShow; at 19.95, adding 0.1 gives 20.05, which setScale
     * rejects.
     */
    public void addScale(float add) {

        setScale(scaleToShow + add);
    }

    public boolean isPause() {

        return (currentState == GameState.PAUSE);

    }

    public boolean isGameOver() {

        return (currentState == GameState.GAMEOVER);

    }

    /**
     * No method of this class sets HIGHSCORE, so this is true only if another caller sets that
     * state.
     */
    public boolean isHighScore() {

        return (currentState == GameState.HIGHSCORE);

    }

    public boolean isRunning() {

        return (currentState == GameState.RUNNING);

    }

    public boolean isReady() {

        return (currentState == GameState.READY);

    }

    /**
     * The other ship's buttons are turned off first, so the chosen ship's settings win on the
     * shared mass, force and tail buttons. An unknown index changes no buttons but is still
     * stored.
     */
    public void setShipInUse(int ship) {

        if (ship == ORBITERNUMBER) {

            landerButtons(false);
            orbiterButtons(true);

        } else if (ship == LANDERNUMBER) {

            orbiterButtons(false);
            landerButtons(true);

        }
        shipInUse = ship;
    }

    public Ship getShipInUse() {


        return (ships[shipInUse]);
    }

    /**
     * Copies the value into every space object, so their own updates scale with it; it uses the
     * shared counter i.
     */
    public void setTimeAcc(int value) {

        timeAcc = value;
        // link timeAcc in SpaceObjects
        for (i = 0; i < spaceObjects.length; i++) {
            spaceObjects[i].timeAcc = value;
        }

    }

    /**
     * Rejects any step that would leave 1 to 5; from 5, adding 1 does nothing.
     */
    public void addTimeAcc(int value) {

        if ((timeAcc + value) >= MINTIMEACC && (timeAcc + value) <= MAXTIMEACC)
            setTimeAcc(timeAcc + value);
    }

    /**
     * Acts only on a docked ship and undocks it from its parent.
     */
    public void detachShipInUse() {

        if (getShipInUse().isDocked) {
            getShipInUse().parentShip.subShip(getShipInUse());
            refreshShipButtons();
        }
    }

    private void refreshShipButtons() {
        // The world goes on after game over, but the ship buttons stay hidden behind its panel.
        if (!isGameOver())
            setShipInUse(shipInUse);
    }

    /**
     * Every control action ends with refreshShipButtons, so button states follow the ship's new
     * status.
     */
    public void tailChange() {

        getShipInUse().tailChange();

        refreshShipButtons();
    }

    public void changeAutoOrbit() {

        if (getShipInUse().isAutoOrbit) {
            getShipInUse().setAutoOrbit(false);
        } else {
            getShipInUse().setAutoOrbit(true);
        }
        refreshShipButtons();
    }

    /**
     * Dragging forwards to the same touchDown as a press, so the ship tracks the finger's latest
     * offset.
     */
    public void singleTouchDown(Vector2 distance) {

        getShipInUse().touchDown(distance);
    }

    public void singleTouchDragged(Vector2 distance) {

        getShipInUse().touchDown(distance);
    }

    public void singleTouchUp() {

        getShipInUse().touchUp();
    }

    public void fireRocket(Rocket.RocketType type) {

        getShipInUse().fireRocket(type);
        refreshShipButtons();
    }

    /**
     * Stores the first finger distance, which each drag then compares against.
     */
    public void doubleTouchDown(float distance) {

        doubleTouchStartLen = distance;
    }

    /**
     * Any change in distance moves the scale exponent one step of 0.1 in the matching direction.
     * The reference is then updated, so steps count events, not total pinch length.
     */
    public void doubleTouchDragged(float distance) {

        if (doubleTouchStartLen < distance) {
            addScale(-SCALESTEP);//pinch zoom out distance go up
        } else if (doubleTouchStartLen > distance) {
            addScale(SCALESTEP);//pinch zoom in distance go down
        }
        doubleTouchStartLen = distance;
    }

    public void doubleTouchUp() {

    }

    /**
     * Moves one rocket of the given type from the parent ship to the ship in use. This requires a
     * free slot on the ship, a docked ship, and at least one such rocket on the parent.
     */
    public void loadRocket(Rocket.RocketType type) {
        // if capacity left
        if (getShipInUse().rocketStatus < getShipInUse().rocketsSlotPosition.length &&
                getShipInUse().isDocked && //is docked to mothership
                (type == Rocket.RocketType.MASS && getShipInUse().parentShip.massRocketStatus > 0 ||
                        type == Rocket.RocketType.FORCE && getShipInUse().parentShip.forceRocketStatus > 0)) {

            getShipInUse().addRocket(getShipInUse().parentShip.subRocket(type));
            refreshShipButtons();
        }
    }

    /**
     * The reverse of loadRocket: it requires a free slot on the parent, a docked ship, and a
     * rocket of that type on the ship in use.
     */
    public void unloadRocket(Rocket.RocketType type) {
        // if unload there is capacity in mothership
        if (getShipInUse().parentShip.rocketStatus < getShipInUse().parentShip.rocketsSlotPosition.length &&
                getShipInUse().isDocked &&
                (type == Rocket.RocketType.MASS && getShipInUse().massRocketStatus > 0 ||
                        type == Rocket.RocketType.FORCE && getShipInUse().forceRocketStatus > 0)) {

            getShipInUse().parentShip.addRocket(getShipInUse().subRocket(type));
            refreshShipButtons();
        }
    }

    /**
     * Keeps the local flag and AssetLoader's sound setting in step.
     */
    public void setSound(boolean isOn) {

        isSound = isOn;
        AssetLoader.setSound(isOn);

    }

    public void changeSound() {

        if (isSound) {
            setSound(false);

        } else {
            setSound(true);
        }
    }

    /**
     * Takes a spaceObjects index, not a planet number: 20 gives planets[0] and 21 gives
     * planets[1]. Valid input is 20 to 22.
     */
    public Planet getPlanet(int index) {
        return (planets[index - SHIPSCOUNT - ROCKETSCOUNT]);
    }

    /**
     * Type tag on each space object, used by updateRunning to choose collision, hit and gravity
     * rules.
     */
    public enum SpaceObjectType {

        SHIP,
        ROCKET,
        PLANET,
        ASTEROID,

    }

    /**
     * Tag carried by each SimpleButton so that input handling can tell buttons apart independently
     * of their array slots.
     */
    public enum ButtonsType {

        ORBITER,
        LANDER,
        MASS,
        FORCE,
        BACK,
        SCALE,
        TIME,
        TAIL,
        START,
        SETTINGS,
        DETACH,
        ORBIT,
        PLUSMASS,
        MINUSMASS,
        PLUSFORCE,
        MINUSFORCE,
        RESET,
        MENUBACKGROUND,
        SOUND,

    }

    /**
     * States that drive setCurrentState and update; only RUNNING and GAMEOVER advance the world.
     */
    public enum GameState {

        READY,
        RUNNING,
        PAUSE,
        GAMEOVER,
        HIGHSCORE,

    }
}
