/*
 * Turns raw touch events into game actions: it scales screen coordinates to game units, then
 * routes each touch either to an on-screen button in the game world or to a one- or two-finger
 * gesture. buttonPointer and pressedButtonIndex remember which pointer holds which button, so the
 * drag and release of that same pointer go back to that button. touchOne, touchTwo and the two
 * vectors track the gesture fingers. Most buttons act on press, while START, BACK, SETTINGS and
 * RESET act on release, and SCALE and TIME act as dials while dragged.
 */
package pl.norbefen.GameHelpers;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import pl.norbefen.GameObjects.Rocket;
import pl.norbefen.GameWorld.GameWorld;

public class InputHandler implements InputProcessor {

	private GameWorld myWorld;
	private int gameWidth, gameHeight;
	private int screenWidth, screenHeight;
	/**
	 * Last game-space y of a dial drag; it is reset to the press point whenever its dial is
	 * pressed, so each step is measured from there.
	 */
	private int scaleDialLastPress;
	private int timeDialLastPress;
	/**
	 * Dead zone for the dials: the finger must move more than this many units before a step. With
	 * a last y of 100, a drag to 98 steps (100 > 99), but a drag to 99 does nothing.
	 */
	public static final int DIALSPEED = 1;
	private boolean touchOne, touchTwo;
	/**
	 * -1 means no button is held, and only one button can be held at a time.
	 */
	private int buttonPointer = -1;
	private int pressedButtonIndex;

	private Vector2 touchOneV, touchTwoV;

	public InputHandler(GameWorld myWorld, int gameWidth, int gameHeight,
			int screenWidth, int screenHeight) {
		this.gameWidth = gameWidth;
		this.gameHeight = gameHeight;
		this.myWorld = myWorld;
		touchOne = false;
		touchTwo = false;
		timeDialLastPress = gameHeight / 2;
		scaleDialLastPress = gameHeight / 2;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		buttonPointer = -1;
		touchOneV = new Vector2(0, 0);
		touchTwoV = new Vector2(0, 0);
	}

	/**
	 * Only the first BUTTONSCOUNT buttons are tested, and only while no button is held. The first
	 * enabled, visible hit wins: left edge exclusive, top edge inclusive. Returning false lets the
	 * touch become a gesture instead.
	 */
	public boolean buttonPressed(int norX, int norY, int pointer) {
		// While a button is held, further touches skip the hit test and become gestures.
		if (buttonPointer == -1) {
			for (int i = 0; i < GameWorld.BUTTONSCOUNT; i++) {
				if (myWorld.buttons[i].isEnabled && myWorld.buttons[i].isVisible) {
					if (norX > myWorld.buttons[i].X
							&& norX < myWorld.buttons[i].X
									+ myWorld.buttons[i].width
							&& norY >= myWorld.buttons[i].Y
							&& norY < myWorld.buttons[i].Y
									+ myWorld.buttons[i].height) {

						switch (myWorld.buttons[i].type) {
						case ORBITER:
							myWorld.getShipInUse().touchUp();
							myWorld.setShipInUse(0);
							break;
						case LANDER:
							myWorld.getShipInUse().touchUp();
							myWorld.setShipInUse(1);
							break;
						case MASS:
							myWorld.fireRocket(Rocket.RocketType.MASS);
							break;
						case FORCE:
							myWorld.fireRocket(Rocket.RocketType.FORCE);
							break;
						case SCALE:
							scaleDialLastPress = norY;
							break;
						case TIME:
							timeDialLastPress = norY;
							break;
						case TAIL:
							myWorld.tailChange();
							break;
						case DETACH:
							myWorld.detachShipInUse();
							break;
						case ORBIT:
							myWorld.changeAutoOrbit();
							break;
						case PLUSMASS:
							myWorld.loadRocket(Rocket.RocketType.MASS);
							break;
						case PLUSFORCE:
							myWorld.loadRocket(Rocket.RocketType.FORCE);
							break;
						case MINUSMASS:
							myWorld.unloadRocket(Rocket.RocketType.MASS);
							break;
						case MINUSFORCE:
							myWorld.unloadRocket(Rocket.RocketType.FORCE);
							break;
						case SOUND:
							myWorld.changeSound();
							break;
						default:
							break;
						}
						// Feedback sound depends on the button type
						if (myWorld.isSound) {
							if (myWorld.buttons[i].type == GameWorld.ButtonsType.MASS
									|| myWorld.buttons[i].type == GameWorld.ButtonsType.FORCE) {
								AssetLoader.play(AssetLoader.fire);
							} else if (myWorld.buttons[i].type == GameWorld.ButtonsType.PLUSFORCE
									|| myWorld.buttons[i].type == GameWorld.ButtonsType.PLUSMASS) {
								AssetLoader.play(AssetLoader.rocketon);
							} else if (myWorld.buttons[i].type == GameWorld.ButtonsType.MINUSMASS
									|| myWorld.buttons[i].type == GameWorld.ButtonsType.MINUSFORCE) {
								AssetLoader.play(AssetLoader.rocketoff);
							}
							else{
								AssetLoader.play(AssetLoader.button);
							}
						}
						
						// Recording the pointer sends that pointer's later drag and release to
						// this button instead of to the gestures.
						myWorld.buttons[i].isPressed = true;
						pressedButtonIndex = i;
						buttonPointer = pointer;
						return true;
					}
				}
			}
		}
		return false;
	}

	private int normalizeX(int screenX) {
		// The float ratio prevents integer division; with gameWidth 136 and screenWidth 272,
		// screenX 101 gives 50.5, which truncates to 50.
		return ((int) (screenX * ((float) gameWidth / screenWidth)));
	}

	private int normalizeY(int screenY) {
		return ((int) (screenY * ((float) gameHeight / screenHeight)));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		if (!buttonPressed(normalizeX(screenX), normalizeY(screenY), pointer)) {
			// A second finger while one is down starts a pinch: the position is stored by pointer
			// id 0 or 1, the single gesture is ended, and the finger distance is passed on, such
			// as 5 for (0,0) and (3,4).
			if (touchOne) {
				if (pointer == 0) {
					touchOneV.set(normalizeX(screenX), normalizeY(screenY));
				} else if (pointer == 1) {
					touchTwoV.set(normalizeX(screenX), normalizeY(screenY));
				}
				touchTwo = true;
				myWorld.singleTouchUp();
				myWorld.doubleTouchDown(touchOneV.cpy().sub(touchTwoV).len());
			} else {
				touchOne = true;
				// The single gesture gets its offset from the screen centre, halfGameSize minus
				// the touch point.
				touchOneV.set(normalizeX(screenX), normalizeY(screenY));
				myWorld.singleTouchDown(myWorld.halfGameSize.cpy().sub(
						touchOneV));
			}
		}

		return true;

	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		if (buttonPointer == pointer) {
			if (myWorld.buttons[pressedButtonIndex].type == GameWorld.ButtonsType.SCALE) {
				// Dragging up (smaller y) lowers the scale by 0.5 per step, and dragging down
				// raises it.
				if (scaleDialLastPress > normalizeY(screenY) + DIALSPEED) {
					myWorld.addScale(-0.5f);
					scaleDialLastPress = normalizeY(screenY);
				} else if (scaleDialLastPress < normalizeY(screenY)
						- DIALSPEED) {
					myWorld.addScale(0.5f);
					scaleDialLastPress = normalizeY(screenY);
				}
			} else if (myWorld.buttons[pressedButtonIndex].type == GameWorld.ButtonsType.TIME) {
				// The time dial runs the other way to the scale dial: dragging up adds 1 to time
				// acceleration.
				if (timeDialLastPress > normalizeY(screenY) + DIALSPEED) {
					myWorld.addTimeAcc(1);
					timeDialLastPress = normalizeY(screenY);
				} else if (timeDialLastPress < normalizeY(screenY)
						- DIALSPEED) {
					myWorld.addTimeAcc(-1);
					timeDialLastPress = normalizeY(screenY);
				}
			}
		} else if (touchTwo) {
			// Only pointers 0 and 1 move the vectors, but the distance is reported on every drag.
			if (pointer == 0) {
				touchOneV.set(normalizeX(screenX), normalizeY(screenY));
			} else if (pointer == 1) {
				touchTwoV.set(normalizeX(screenX), normalizeY(screenY));
			}
			myWorld.doubleTouchDragged(touchOneV.cpy().sub(touchTwoV).len());
		} else if (touchOne) {
			touchOneV.set(normalizeX(screenX), normalizeY(screenY));
			myWorld.singleTouchDragged(myWorld.halfGameSize.cpy().sub(
					touchOneV));
		}

		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (buttonPointer == pointer) {

			// These button types act only on release, so lifting the finger triggers the state
			// change or restart.
			switch (myWorld.buttons[pressedButtonIndex].type) {
			case START:
				myWorld.setCurrentState(GameWorld.GameState.RUNNING);
				break;
			case BACK:
				myWorld.setCurrentState(GameWorld.GameState.RUNNING);
				break;
			case SETTINGS:
				myWorld.setCurrentState(GameWorld.GameState.PAUSE);
				break;
			case RESET:
				myWorld.restart();
				break;
			default:
				break;
			}

			myWorld.buttons[pressedButtonIndex].isPressed = false;
			buttonPointer = -1;

		} else {
			if (touchTwo) {
				if (pointer == 0) {
					// If finger 0 lifts, the remaining finger's position becomes touchOneV, so the
					// single gesture resumes from where that finger is.
					touchOneV.set(touchTwoV);
				}
				touchTwo = false;
				myWorld.doubleTouchUp();
				myWorld.singleTouchDown(myWorld.halfGameSize.cpy().sub(
						touchOneV));
			} else {
				// Last finger up: the gesture state clears completely.
				touchOne = false;
				myWorld.singleTouchUp();
			}
		}
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Key, mouse-move and scroll events are not handled, and returning false leaves them to
		// any other processor.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
