/*
 * Steps rockets, asteroids and planets directly through their own update and takeHit, without a
 * world, to check rocket timing and what hits do to sizes, mass, structure and state.
 */
package pl.norbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import pl.norbefen.GameObjects.Asteroid;
import pl.norbefen.GameObjects.Planet;
import pl.norbefen.GameObjects.Rocket;
import pl.norbefen.GameObjects.SpaceObject;

/**
 * Rocket arming and life, and what hits do to asteroids and planets.
 */
public class WeaponRulesTest extends GameTest {

	private static void update(SpaceObject object, int count) {
		for (int i = 0; i < count; i++) {
			object.update(FRAME);
		}
	}

	@Test
	public void launchedRocketArmsAfterArmedTimeAndExplodesAtTheEndOfItsLife() {
		// A rocket that was never activated does not arm, even after twice ARMEDTIME frames.
		Rocket stored = new Rocket();
		stored.timeAcc = 1;
		update(stored, Rocket.ARMEDTIME * 2);
		assertFalse(stored.isArmed);

		Rocket rocket = new Rocket();
		rocket.timeAcc = 1;
		rocket.activateRocket();
		// An activated rocket arms on frame ARMEDTIME + 1 and explodes on frame ARMEDTIME +
		// ARMEDLIFETIME + 1.
		update(rocket, Rocket.ARMEDTIME);
		assertFalse(rocket.isArmed);
		update(rocket, 1);
		assertTrue(rocket.isArmed);
		update(rocket, Rocket.ARMEDLIFETIME - 1);
		assertFalse(rocket.isExploding);
		update(rocket, 1);
		assertTrue(rocket.isExploding);
		// The blast grows to its payload in ten frames, then the rocket is spent.
		update(rocket, 11);
		assertFalse(rocket.isEnabled);
		assertFalse(rocket.isArmed);
	}

	@Test
	public void hitsShrinkAnAsteroidUntilItExplodes() {
		Asteroid asteroid = new Asteroid();
		asteroid.setSize(800, 800);
		asteroid.takeHit(Rocket.HIGHERMASSPAYLOAD, Rocket.LOWERFORCEPAYLOAD, -5, new Vector2(1, 0));
		// The hit takes the width from 800 to 500 and sets mass to 25 times the width, 12500,
		// while the negative last factor pushes it towards negative x.
		assertEquals(500, asteroid.width);
		assertEquals(500 * 25, asteroid.mass);
		assertTrue(asteroid.velocity.x < 0);
		assertFalse(asteroid.isExploding);
		// Ten units or less left: it explodes.
		asteroid.takeHit(490, 0, -5, new Vector2(1, 0));
		assertTrue(asteroid.isExploding);
	}

	@Test
	public void hitsWearAPlanetDownAndOneWornToNothingIsDisabled() {
		Planet planet = new Planet();
		planet.setSize(1000, 1000);
		// A planet of width 1000 starts with structure 10. A 300 hit leaves -290 and width 700,
		// yet the planet stays enabled, and a further 700 brings it to zero width and disables it
		// without an explosion.
		planet.setStructure();
		assertEquals(10, planet.structure);
		planet.takeHit(300, 0, -5, new Vector2(1, 0));
		assertEquals(-290, planet.structure);
		assertEquals(700, planet.width);
		assertTrue(planet.isEnabled);
		planet.takeHit(700, 0, -5, new Vector2(1, 0));
		assertFalse(planet.isEnabled);
		assertFalse(planet.isExploding);
	}
}
