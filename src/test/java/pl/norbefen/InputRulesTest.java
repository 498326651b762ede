package pl.norbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import pl.norbefen.GameHelpers.SimpleButton;
import pl.norbefen.GameWorld.GameWorld;

/**
 * The dials, the pinch and the button hit test.
 */
public class InputRulesTest extends GameTest {

	@Test
	public void scaleDialStepsPastOneUnitAndStaysWithinItsLimits() {
		startGame();
		// Pressed at y 35.
		press(GameWorld.SCALERBUTTON);
		drag(125, 34.5f);
		assertEquals(3, world.scaleToShow, 0);
		// Slow drags add up until a step fires.
		drag(125, 33.5f);
		assertEquals(2.5f, world.scaleToShow, 0);
		for (int y = 31; y > 0; y -= 2) {
			drag(125, y + 0.5f);
		}
		assertEquals(GameWorld.MINSCALE, world.scaleToShow, 0);
		input.touchUp(0, 0, 0, 0);
		for (int sweep = 0; sweep < 2; sweep++) {
			press(GameWorld.SCALERBUTTON);
			for (int y = 37; y < GAMEHEIGHT; y += 2) {
				drag(125, y + 0.5f);
			}
			input.touchUp(0, 0, 0, 0);
		}
		assertEquals(GameWorld.MAXSCALE, world.scaleToShow, 0);
	}

	@Test
	public void timeDialStaysWithinItsLimits() {
		startGame();
		press(GameWorld.TIMEBUTTON);
		for (int y = 40; y > 0; y -= 2) {
			drag(125, y + 0.5f);
		}
		assertEquals(GameWorld.MAXTIMEACC, world.timeAcc);
		for (int y = 2; y < GAMEHEIGHT; y += 2) {
			drag(125, y + 0.5f);
		}
		assertEquals(GameWorld.MINTIMEACC, world.timeAcc);
	}

	@Test
	public void pinchZoomsByEachMovesDirectionAndHandsBackToTheFingerLeft() {
		startGame();
		input.touchDown(screenX(40), screenY(40), 0, 0);
		assertTrue(world.lander.isTouch);
		input.touchDown(screenX(60), screenY(40), 1, 0);
		assertFalse(world.lander.isTouch);
		input.touchDragged(screenX(70), screenY(40), 1);
		input.touchDragged(screenX(70), screenY(40), 1);
		assertEquals(2.9f, world.scaleToShow, 1e-6);
		input.touchDragged(screenX(50), screenY(40), 1);
		assertEquals(3f, world.scaleToShow, 1e-6);
		input.touchUp(screenX(40), screenY(40), 0, 0);
		assertTrue(world.lander.isTouch);
		assertEquals(new Vector2(world.halfGameSize).sub(50, 40), world.lander.dragOfCenter);
	}

	@Test
	public void aTouchPressesTheFirstEnabledVisibleButtonUnderIt() {
		startGame();
		SimpleButton orbiter = world.buttons[GameWorld.ORBITERBUTTON];
		// The left edge is outside the button, so the touch steers the fighter.
		input.touchDown(screenX(orbiter.X), screenY(orbiter.Y), 0, 0);
		assertTrue(world.lander.isTouch);
		input.touchUp(0, 0, 0, 0);
		// The top edge is inside.
		input.touchDown(screenX(orbiter.X + 1), screenY(orbiter.Y), 0, 0);
		input.touchUp(0, 0, 0, 0);
		assertEquals(GameWorld.ORBITERNUMBER, world.shipInUse);
		// The fighter's mass button is shown but disabled with no rocket aboard, and the orbit
		// button under it is hidden: the touch goes to the ship.
		tap(GameWorld.LANDERRBUTTON);
		press(GameWorld.MASSBUTTON);
		assertFalse(world.buttons[GameWorld.MASSBUTTON].isPressed);
		assertTrue(world.lander.isTouch);
	}
}
