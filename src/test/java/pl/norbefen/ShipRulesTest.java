/*
 * Docks and undocks the fighter through GameTest's helpers and checks the orbiter's bay, the
 * rocket counts in both ships, the masses that follow rockets and fuel, and the fighter's shield.
 * Each check reads world fields directly after taps and frame steps.
 */
package pl.norbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import pl.norbefen.GameObjects.Lander;
import pl.norbefen.GameWorld.GameWorld;

/**
 * Docking, undocking, the rocket store and the shields.
 */
public class ShipRulesTest extends GameTest {

	/**
	 * Gives an offset at right angles to the orbiter's heading, so the fighter lands that far to
	 * the side of the bay.
	 */
	private Vector2 besideTheBay(float distance) {
		return new Vector2(distance, 0).setAngle(world.orbiter.rotation.angle() + 90);
	}

	@Test
	public void fighterDocksOnlyWithin40UnitsOfTheBay() {
		startGame();
		flyIntoBay(besideTheBay(45));
		assertFalse(world.lander.isAttached);
		// Touching the hull away from the bay is a collision.
		assertTrue(world.lander.shield < Lander.SHIELD);
		flyIntoBay(besideTheBay(35));
		assertTrue(world.lander.isAttached);
		assertEquals(1, world.orbiter.shipStatus);
	}

	@Test
	public void undockingFreesTheBayThenPushesTheFighterOut() {
		startGame();
		dock();
		// DETACH empties the bay at once and takes the fighter's mass off the orbiter, but the
		// fighter stays attached for one frame less than three times its height.
		long orbiterMass = world.orbiter.mass;
		tap(GameWorld.DETACHBUTTON);
		assertEquals(0, world.orbiter.shipStatus);
		assertEquals(orbiterMass - world.lander.mass, world.orbiter.mass);
		assertTrue(world.lander.isAttached);
		assertFalse(world.buttons[GameWorld.DETACHBUTTON].isVisible);
		frames(world.lander.height * 3 - 1);
		assertTrue(world.lander.isAttached);
		frames(1);
		assertFalse(world.lander.isAttached);
		assertFalse(world.lander.isDocked);
	}

	@Test
	public void rocketsMovingBetweenShipsKeepSlotsAndMassInStep() {
		startGame();
		dock();
		long orbiterMass = world.orbiter.mass;
		long landerMass = world.lander.mass;
		// Ten taps try to load ten mass rockets; the orbiter's nine all go across.
		for (int i = 0; i < 10; i++) {
			tap(GameWorld.PLUSMASSBUTTON);
		}
		// The fighter has nine slots; the tenth press finds no room.
		assertEquals(9, world.lander.rocketStatus);
		assertEquals(0, world.orbiter.massRocketStatus);
		assertEquals(9, world.orbiter.rocketStatus);
		// A docked fighter's rockets still weigh on the orbiter.
		assertEquals(orbiterMass, world.orbiter.mass);
		// The fighter's mass rises by nine rocket masses.
		assertEquals(landerMass + 9 * world.rockets[0].mass, world.lander.mass);
		// With no force rocket aboard, MINUSFORCE leaves the count at 9.
		tap(GameWorld.MINUSFORCEBUTTON);
		assertEquals(9, world.lander.rocketStatus);
		tap(GameWorld.DETACHBUTTON);
		assertEquals(orbiterMass - world.lander.mass, world.orbiter.mass);
	}

	@Test
	public void fuelAddsAndTakesTheMassOfTheAmountMoved() {
		startGame();
		long mass = world.orbiter.mass;
		// Each 1000 units of fuel weigh one mass unit: adding 2000 adds 2, and taking 1000 away
		// leaves 1 more than at the start.
		world.orbiter.addFuel(1000);
		world.orbiter.addFuel(1000);
		assertEquals(mass + 2, world.orbiter.mass);
		world.orbiter.subFuel(1000);
		assertEquals(mass + 1, world.orbiter.mass);
	}

	@Test
	public void aShieldOfExactlyZeroSurvivesAndTheFighterRepairsOnlyWhenDocked() {
		startGame();
		Lander lander = world.lander;
		// A hit equal to the shield leaves it at 0 without exploding. The shield stays at 0 in
		// open space and grows again once docked, and a hit one point above the shield explodes
		// the fighter.
		lander.takeHit(lander.shield, 0, -1, new Vector2(1, 0));
		assertEquals(0, lander.shield);
		assertFalse(lander.isExploding);
		frames(10);
		assertEquals(0, lander.shield);
		dock();
		frames(10);
		assertTrue(lander.shield > 0);
		lander.takeHit(lander.shield + 1, 0, -1, new Vector2(1, 0));
		assertTrue(lander.isExploding);
	}
}
