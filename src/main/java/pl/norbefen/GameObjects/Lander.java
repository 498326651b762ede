/*
 * Drives the small player ship. While the player touches and fuel remains, update turns the ship
 * toward the drag vector and thrusts along it. Otherwise thrust is zero, and the shield recovers
 * while docked. Rockets sit in nine fixed slot offsets, and fireRocket launches the first one of
 * the requested type ahead of the ship.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Class that contain object of player ship - Lander
 */
public class Lander extends Ship {

    public static final int WIDTH = 40;
    public static final int HEIGHT = 40;
    public static final long MASS = 200;
    public static final int FUELCAPACITY = 1000;
    public static final int CRITICALFUELLEVEL = FUELCAPACITY / 10;
    public static final int FUELINGSPEED = FUELCAPACITY / 250;
    public static final int ENGINEPOWER = 5000;
    public static final int SHIELD = 2000;

    /**
     * Slot offsets relative to the ship; the constructor sizes rocketsSlots from this array, one
     * slot per offset.
     */
    public static final Vector2[] ROCKETSSLOTSPOSITIONS = {
            new Vector2(13, 13),
            new Vector2(-13, 13),
            new Vector2(-13, -13),
            new Vector2(13, -13),
            new Vector2(0, 13),
            new Vector2(-13, 0),
            new Vector2(0, -13),
            new Vector2(13, 0),
            new Vector2(0, 0)
    };

    /**
     * Loop index kept as a field and reused by fireRocket.
     */
    private int i;
    private float rotationAngle;
    private float dragOfCenterAngle;
    private Vector2 rotationNor;

    public Lander() {

        // Allocated before the reset call so the slot array and scratch vector exist when reset
        // first runs.
        rocketsSlots = new Rocket[ROCKETSSLOTSPOSITIONS.length];
        rotationNor = new Vector2();

        this.reset();

    }

    public void reset() {

        super.reset();

        this.rocketsSlotPosition = ROCKETSSLOTSPOSITIONS;

        this.subAllRockets();

        setSize(WIDTH, HEIGHT);
        setMass(MASS);

        this.enginePower = ENGINEPOWER;
        this.shield = SHIELD;

    }

    @Override
    public void update(float delta) {

        if (isTouch && fuel > 0 && !isAttached) {

            isFlames = true;

            // Adding (dragOfCenter - rotation) to rotation makes rotation equal dragOfCenter in a
            // single step, including its length.
            rotationAcceleration
                    .set(dragOfCenter)
                    .sub(rotation);

            rotation.add(rotationAcceleration);

            rotationAngle = rotation.angle();

            dragOfCenterAngle = dragOfCenter.angle();

            angleDiffrence = (rotationAngle - dragOfCenterAngle);

            // A raw difference past ±180 is not wrapped but replaced by a fixed ∓45; for example,
            // 350 - 10 = 340 becomes -45.
            if (angleDiffrence > +180) {
                angleDiffrence = -45;
            } else if (angleDiffrence < -180) {
                angleDiffrence = +45;
            }

            // rotation now carries the drag length, so thrust grows with how far the player drags,
            // times mainPower.
            thrustAcceleration
                    .set(rotation)
                    .scl(mainPower);

        } else {

            if (isDocked) {

                if (shield < SHIELD) {

                    // Recovers timeAcc per update and may overshoot SHIELD by less than one step;
                    // the next branch clamps it on a later update.
                    shield += (timeAcc);

                } else if (shield > SHIELD) {

                    shield = SHIELD;

                }

            }

            isFlames = false;

            thrustAcceleration.set(0, 0);

        }

        super.update(delta);
    }

    @Override
    public void takeHit(int massPayload, int forcePayload, int distanceSurface, Vector2 distanceNor) {

        super.takeHit(massPayload, forcePayload, distanceSurface, distanceNor);

    }

    public void touchUp() {

        super.touchUp();

        if (!isTouch) {

            // Once the touch ends, rotation goes back to unit length, because while touching it
            // held the drag vector's length.
            rotation.nor();

        }

    }

    public void disable(){

        this.subAllRockets();

        super.disable();

    }

    public void fireRocket(Rocket.RocketType rocketType) {

        // Fires only if some rocket is loaded and the ship is not attached.
        if(rocketStatus > 0 && !isAttached) {

            for (i = 0; i < ROCKETSSLOTSPOSITIONS.length; i++) {

                if (rocketsSlots[i] != null) {
                    if (rocketType == rocketsSlots[i].rocketType) {
                        rotationNor.set(rotation).nor();
                        // rotationNor is scaled in place: first by height, which puts the rocket
                        // 40 units ahead. The next line scales that again by 10, giving a launch
                        // velocity of length 400.
                        rocketsSlots[i].position.set(position).add(rotationNor.scl(height));
                        rocketsSlots[i].velocity.set(rotationNor.scl(10));
                        rocketsSlots[i].activateRocket();
                        // Freeing the slot and returning at once means each call launches at most
                        // one rocket.
                        this.subRocket(i);
                        return;
                    }
                }

            }

        }

    }

}
