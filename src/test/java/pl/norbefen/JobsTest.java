/*
 * Plays each job through a fresh GameWorld and InputHandler from GameTest, converting game units
 * to screen pixels and stepping the world in 1/60 s frames. After the steps, each test checks
 * world fields, button visibility and values kept in the preferences. The world is rebuilt before
 * every test, but AssetLoader and the stored preferences are static and carry over from one test
 * to the next.
 */
package pl.norbefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import org.junit.Test;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameObjects.Asteroid;
import pl.norbefen.GameObjects.Planet;
import pl.norbefen.GameObjects.Rocket;
import pl.norbefen.GameWorld.GameWorld;

/**
 * One test for each of the game's jobs, played through the buttons as a player would.
 */
public class JobsTest extends GameTest {

	@Test
	public void opensOnTheReadyMenu() {
		assertTrue(world.isReady());
		assertTrue(world.buttons[GameWorld.STARTBUTTON].isVisible);
		assertTrue(world.buttons[GameWorld.SOUNDBUTTON].isVisible);
		assertTrue(world.isSound);
		assertFalse(world.buttons[GameWorld.RESETBUTTON].isVisible);
		assertFalse(world.buttons[GameWorld.SETTINGSBUTTON].isVisible);
		// The fonts come from AssetLoader.load in GameTest; finding a glyph in each shows both
		// were built.
		assertNotNull(AssetLoader.font.getData().getGlyph('S'));
		assertNotNull(AssetLoader.fontRed.getData().getGlyph('S'));
		// While the world is ready and not running, updates leave the game clock at zero.
		frames(10);
		assertEquals(0, world.time);
	}

	@Test
	public void startButtonRunsTheGameWithItsButtons() {
		startGame();
		assertTrue(world.isRunning());
		assertFalse(world.buttons[GameWorld.STARTBUTTON].isVisible);
		// These eight buttons must all be visible once the game runs; the caption names any that
		// fails.
		int[] shown = {GameWorld.ORBITERBUTTON, GameWorld.LANDERRBUTTON, GameWorld.TAILBUTTON,
				GameWorld.MASSBUTTON, GameWorld.FORCEBUTTON, GameWorld.SETTINGSBUTTON,
				GameWorld.SCALERBUTTON, GameWorld.TIMEBUTTON};
		for (int button : shown) {
			assertTrue(world.buttons[button].caption, world.buttons[button].isVisible);
		}
		assertEquals(GameWorld.LANDERNUMBER, world.shipInUse);
	}

	@Test
	public void pressingAndDraggingInSpaceFiresTheEngine() {
		startGame();
		float startVelocityX = world.lander.velocity.x;
		input.touchDown(screenX(100), screenY(60), 0, 0);
		drag(110, 60);
		// Thirty frames of thrust must take more than 100 units off the x velocity, and one frame
		// after the finger lifts the flames are off.
		frames(30);
		assertTrue(world.lander.isFlames);
		// The thrust points from the finger towards the screen centre, here to the left.
		assertTrue(world.lander.velocity.x < startVelocityX - 100);
		input.touchUp(screenX(110), screenY(60), 0, 0);
		frames(1);
		assertFalse(world.lander.isFlames);
	}

	@Test
	public void orbiterAndFighterButtonsSwitchTheShipInUse() {
		startGame();
		tap(GameWorld.ORBITERBUTTON);
		assertEquals(GameWorld.ORBITERNUMBER, world.shipInUse);
		assertTrue(world.buttons[GameWorld.ORBITBUTTON].isVisible);
		assertFalse(world.buttons[GameWorld.MASSBUTTON].isVisible);
		// With the orbiter in use, a touch in space lights its engine on the next frame.
		input.touchDown(screenX(100), screenY(60), 0, 0);
		frames(1);
		assertTrue(world.orbiter.isFlames);
		// A second finger on FIGHTER switches ships and lets go of the orbiter's engine.
		press(GameWorld.LANDERRBUTTON, 1);
		frames(1);
		assertEquals(GameWorld.LANDERNUMBER, world.shipInUse);
		assertFalse(world.orbiter.isFlames);
	}

	@Test
	public void autoOrbitHoldsTheDistanceToThePlanet() {
		startGame();
		tap(GameWorld.ORBITERBUTTON);
		frames(5);
		tap(GameWorld.ORBITBUTTON);
		assertTrue(world.orbiter.isAutoOrbit);
		// The distance is read when ORBIT is tapped; for 6000 frames, 100 seconds of game time, it
		// must stay within 100 units of that value.
		float held = world.orbiter.planetOrbitDistance;
		for (int i = 0; i < 6000; i++) {
			frames(1);
			assertEquals(held, world.orbiter.position.dst(world.planets[0].position), 100);
		}
	}

	@Test
	public void tailButtonSwitchesTheTail() {
		startGame();
		// Each tap flips both the fighter's tail and the button's active look, so two taps restore
		// both.
		tap(GameWorld.TAILBUTTON);
		assertFalse(world.lander.isTail);
		assertFalse(world.buttons[GameWorld.TAILBUTTON].isActive);
		tap(GameWorld.TAILBUTTON);
		assertTrue(world.lander.isTail);
		assertTrue(world.buttons[GameWorld.TAILBUTTON].isActive);
	}

	@Test
	public void scaleDialAndPinchZoom() {
		startGame();
		assertEquals(3, world.scaleToShow, 0);
		// One drag from the dial's centre up to y 31.5 lowers scaleToShow from 3 to 2.5, and scale
		// follows as 2 to the power of minus scaleToShow, about 0.177.
		press(GameWorld.SCALERBUTTON);
		drag(125, 31.5f);
		input.touchUp(0, 0, 0, 0);
		assertEquals(2.5f, world.scaleToShow, 0);
		assertEquals(Math.pow(2, -2.5), world.scale, 1e-6);
		// The fingers start 20 units apart and end 40 apart; spreading them lowers scaleToShow by
		// 0.1, from 2.5 to 2.4.
		input.touchDown(screenX(40), screenY(40), 0, 0);
		input.touchDown(screenX(60), screenY(40), 1, 0);
		input.touchDragged(screenX(80), screenY(40), 1);
		assertEquals(2.4f, world.scaleToShow, 1e-6);
	}

	@Test
	public void timeDialAcceleratesTime() {
		startGame();
		press(GameWorld.TIMEBUTTON);
		// The drag sets timeAcc to 2 and hands it to the asteroids; one frame then adds 2 to
		// world.time.
		drag(125, 40.5f);
		assertEquals(2, world.timeAcc);
		assertEquals(2, world.asteroids[0].timeAcc, 0);
		frames(1);
		assertEquals(2, world.time);
	}

	@Test
	public void dockedFighterTradesRocketsAndDetaches() {
		startGame();
		dock();
		assertTrue(world.lander.isDocked);
		assertTrue(world.buttons[GameWorld.DETACHBUTTON].isVisible);
		// Each PLUS tap moves one rocket from the orbiter to the fighter, so the orbiter's mass
		// rockets drop from 9 to 8, and MINUSFORCE sends the force rocket back to make 9 again.
		tap(GameWorld.PLUSMASSBUTTON);
		tap(GameWorld.PLUSFORCEBUTTON);
		assertEquals(1, world.lander.massRocketStatus);
		assertEquals(1, world.lander.forceRocketStatus);
		assertEquals(8, world.orbiter.massRocketStatus);
		tap(GameWorld.MINUSFORCEBUTTON);
		assertEquals(0, world.lander.forceRocketStatus);
		assertEquals(9, world.orbiter.forceRocketStatus);
		tap(GameWorld.DETACHBUTTON);
		// The fighter is released after three times its height in frames, the bay is empty again
		// and its rocket stays aboard.
		frames(world.lander.height * 3);
		assertFalse(world.lander.isAttached);
		assertEquals(0, world.orbiter.shipStatus);
		assertEquals(1, world.lander.massRocketStatus);
	}

	@Test
	public void firedRocketArmsShrinksAnAsteroidAndReturnsToTheOrbiter() {
		// One mass rocket is taken from the orbiter and put into the fighter's first slot before
		// the game starts, so MASS has something to fire.
		world.lander.addRocket(world.orbiter.subRocket(Rocket.RocketType.MASS));
		Rocket rocket = world.lander.rocketsSlots[0];
		startGame();
		tap(GameWorld.MASSBUTTON);
		assertEquals(0, world.lander.massRocketStatus);
		assertFalse(rocket.isAttached);
		frames(Rocket.ARMEDTIME + 1);
		assertTrue(rocket.isArmed);

		Asteroid asteroid = world.asteroids[0];
		// The asteroid is set on the rocket, moving with it, so that an armed rocket meets it on
		// the next frames.
		asteroid.setAttack(rocket.position, 0, 0, 0);
		asteroid.setSize(800, 800);
		asteroid.position.set(rocket.position);
		asteroid.velocity.set(rocket.velocity);
		frames(2);
		assertTrue(rocket.isExploding);
		assertEquals(800 - Rocket.HIGHERMASSPAYLOAD, asteroid.width);
		// After the blast the asteroid keeps shrinking, and the spent rocket is returned to the
		// orbiter, whose mass rocket count is back to 9.
		frames(30);
		assertTrue(asteroid.width < 800 - Rocket.HIGHERMASSPAYLOAD);
		assertSame(world.orbiter, rocket.parentShip);
		assertEquals(9, world.orbiter.massRocketStatus);
	}

	@Test
	public void asteroidWavesWearDownThePlanet() {
		startGame();
		// After 100 frames the first round has begun; 20 frames later one asteroid has been added
		// to the starting count and the score is 1.
		frames(100);
		assertEquals(1, world.round);
		frames(20);
		assertEquals(GameWorld.ASTEROIDSSTARTCOUNT + 1, world.asteroidsCount);
		assertEquals(1, world.score);
		Planet planet = world.planets[0];
		Asteroid asteroid = world.asteroids[0];
		// A positive dot product means the asteroid is heading towards the planet.
		assertTrue(asteroid.velocity.dot(planet.position.cpy().sub(asteroid.position)) > 0);
		// The asteroid is placed overlapping the planet by 5 units, so the planet's structure
		// drops below 1000 within 30 frames.
		asteroid.position.set(planet.position).add(planet.getRadius() + asteroid.getRadius() - 5, 0);
		frames(30);
		assertTrue(planet.structure < 1000);
	}

	@Test
	public void menuPausesResumesSwitchesSoundAndRestarts() {
		startGame();
		// The game clock stands still while the settings menu is open. Sound is turned off both in
		// the world and in AssetLoader. BACK resumes the game, so one frame advances the clock by
		// 1, and RESET returns to the ready state with the clock at zero.
		tap(GameWorld.SETTINGSBUTTON);
		assertTrue(world.isPause());
		int time = world.time;
		frames(10);
		assertEquals(time, world.time);
		tap(GameWorld.SOUNDBUTTON);
		assertFalse(world.isSound);
		assertFalse(AssetLoader.isSound);
		tap(GameWorld.BACKBUTTON);
		assertTrue(world.isRunning());
		frames(1);
		assertEquals(time + 1, world.time);
		tap(GameWorld.SETTINGSBUTTON);
		tap(GameWorld.RESETBUTTON);
		assertTrue(world.isReady());
		assertEquals(0, world.time);
	}

	@Test
	public void gameOverAnnouncesAndStoresANewRecordOnce() {
		// With the stored record at 0, a game that reaches score 3 shows the old record, 0, while
		// 3 is written to the preferences file, which a fresh HeadlessPreferences then reads.
		AssetLoader.setInt("highScore", 0);
		startGame();
		frames(300);
		world.planets[0].structure = -1;
		frames(3);
		assertTrue(world.isGameOver());
		assertTrue(world.lostPlanet);
		assertEquals(0, world.highScore);
		assertEquals(3, world.score);
		assertEquals(3, new HeadlessPreferences("Galaktyka", ".prefs/").getInteger("highScore"));

		// A game that does not beat the record is shown the stored one.
		tap(GameWorld.RESETBUTTON);
		startGame();
		frames(100);
		world.planets[0].structure = -1;
		frames(1);
		assertEquals(3, world.highScore);
		assertEquals(3, AssetLoader.getInt("highScore"));
	}

	@Test
	public void losingBothShipsEndsTheGame() {
		startGame();
		// With both ships exploded, the game is over within 60 frames because of the ships, not
		// the planet, and one frame later the running buttons are hidden.
		world.orbiter.explode();
		world.lander.explode();
		frames(60);
		assertTrue(world.isGameOver());
		assertTrue(world.lostShips);
		assertFalse(world.lostPlanet);
		frames(1);
		assertFalse(world.buttons[GameWorld.TAILBUTTON].isVisible);
	}

	@Test
	public void storesIntsAndIntArrays() {
		// Ints and int arrays written through AssetLoader read back unchanged.
		AssetLoader.setInt("count", 5);
		assertEquals(5, AssetLoader.getInt("count"));
		AssetLoader.setIntArray("list", new int[] {3, 7});
		assertArrayEquals(new int[] {3, 7}, AssetLoader.getIntArray("list"));
	}
}
