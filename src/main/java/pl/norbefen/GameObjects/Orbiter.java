/*
 * Drives the large carrier ship, which holds 18 rocket slots and one docking slot for another
 * ship. Each update recovers the shield and spins the hull slowly. It then takes thrust from the
 * touch drag, or from an auto-orbit controller that steers back toward the planet distance saved
 * when auto-orbit was turned on. planetDirection and planetDistance are public and read here, so
 * they must hold current values before setAutoOrbit or update runs. addShip docks a ship near the
 * slot and adds its mass; subShip takes the mass away again.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Class that contain object of player ship - Orbiter
 */
public class Orbiter extends Ship {

    public static final int WIDTH = 1500;
    public static final int HEIGHT = 1500;
    public static final long MASS = 110000;
    public static final int FUELCAPACITY = 1000;
    public static final int CRITICALFUELLEVEL = FUELCAPACITY / 10;
    public static final int FUELINGSPEED = FUELCAPACITY / 250;
    public static final float ENGINEPOWER = MASS;
    public static final int SHIELD = 10000;

    /**
     * Two rows of nine rocket offsets, 20 apart in x, at heights 630 and 610.
     */
    public static final Vector2[] ROCKETSSLOTSPOSITIONS = {
            new Vector2(-80, 630),
            new Vector2(-60, 630),
            new Vector2(-40, 630),
            new Vector2(-20, 630),
            new Vector2(0, 630),
            new Vector2(20, 630),
            new Vector2(40, 630),
            new Vector2(60, 630),
            new Vector2(80, 630),

            new Vector2(-80, 610),
            new Vector2(-60, 610),
            new Vector2(-40, 610),
            new Vector2(-20, 610),
            new Vector2(0, 610),
            new Vector2(20, 610),
            new Vector2(40, 610),
            new Vector2(60, 610),
            new Vector2(80, 610)
    };

    /**
     * With one docking slot, shipStatus stays at 0 or 1 through addShip and subShip.
     */
    public static final Vector2[] SHIPSSLOTSPOSITIONS = {
            new Vector2(50, 750)
    };


    public Ship[] shipsSlots;

    /**
     * Shared loop index; subShip(Ship) finishes using it before it calls subShip(int), whose
     * parameter hides this field.
     */
    private int i;

    public int shipStatus;

    private Vector2 tmpVV;
    private Vector2 tmpVVV;

    public Vector2 planetDirection;
    public float planetDistance;
    public float planetOrbitDistance;
    public float shipOrbitDiffrence;
    public float orbitIncomingSpeed;
    public int orbitDirection;
    public float incommingLimit;

    public Vector2[] rocketSlotPosition;

    public Orbiter() {

        shipsSlots = new Ship[SHIPSSLOTSPOSITIONS.length];
        rocketsSlots = new Rocket[ROCKETSSLOTSPOSITIONS.length];

        this.reset();

    }

    public void reset() {

        super.reset();

        tmpVV = new Vector2();
        tmpVVV = new Vector2();

        this.rocketsSlotPosition = ROCKETSSLOTSPOSITIONS;

        this.subAllRockets();
        this.subAllShips();

        setSize(WIDTH, HEIGHT);
        setMass(MASS);

        this.enginePower = ENGINEPOWER;
        this.shield = SHIELD;
        // The hull turns by 0.1 degrees per unit of timeAcc on every update, whether or not any
        // thrust is applied.
        this.rotationSpeed = 0.1f;

    }

    @Override
    public void setAutoOrbit(boolean b) {

        super.setAutoOrbit(b);

        if (b) {

            // The target radius is the planet distance at the moment auto-orbit is switched on.
            planetOrbitDistance = planetDistance;

            setOrbitDirection();

        }

        isAutoOrbit = b;

    }

    private void setOrbitDirection() {

        // The sign of the cross product tells which side of the planet the velocity points. For
        // values between -45 and 45, orbitDirection keeps its previous value, which starts at 0.
        if (velocity.crs(planetDirection) < -45) {
            orbitDirection = -90;
        } else if (velocity.crs(planetDirection) > 45) {
            orbitDirection = 90;
        }

    }

    @Override
    public void takeHit(int massPayload, int forcePayload, int distanceSurface, Vector2 distanceNor) {

        super.takeHit(massPayload, forcePayload, distanceSurface, distanceNor);

    }

    @Override
    public void update(float delta) {

        // Unlike the Lander, the shield here recovers on every update, not only while docked.
        if (shield < SHIELD) {

            shield += (timeAcc);

        } else if (shield > SHIELD) {

            shield = SHIELD;

        }

        rotation.setAngle(rotation.angle() + rotationSpeed * timeAcc);

        if (isTouch && fuel > 0) {

            isFlames = true;

            thrustAcceleration
                    .set(dragOfCenter)
                    .scl(mainPower);

        } else if (isAutoOrbit) {

            orbitIncomingSpeed = Math.abs(shipOrbitDiffrence);

            shipOrbitDiffrence = (planetOrbitDistance - planetDistance);

            float absShipOrbitDiffrence = Math.abs(shipOrbitDiffrence);

            orbitIncomingSpeed -= absShipOrbitDiffrence;

            orbitIncomingSpeed /= timeAcc;

            // Near the target the allowed approach rate is error/500, under 1. Farther out it is
            // error/1000; for example, 20000 gives 20, and the cap of 40 is reached at 40000.
            if (absShipOrbitDiffrence < 500) {

                incommingLimit = absShipOrbitDiffrence / 500;

            } else {

                incommingLimit = absShipOrbitDiffrence / 1000;

            }

            setOrbitDirection();

            if (incommingLimit > 40) {

                incommingLimit = 40;

            }

            int orbitIncomingSpeedDirection;

            // +1 pushes toward the target radius while the approach is slower than the limit; -1
            // brakes when it is faster.
            if (orbitIncomingSpeed < (incommingLimit)) {

                orbitIncomingSpeedDirection = 1;

            } else {

                orbitIncomingSpeedDirection = -1;

            }

            isFlames = true;

            // With an error beyond ±90, thrust has a fixed length of 90. It is angled off
            // planetDirection by half of orbitDirection, so ±45 degrees.
            if (shipOrbitDiffrence > 90) {
                thrustAcceleration
                        .set(planetDirection)
                        .setAngle(planetDirection.angle() - (orbitDirection * 0.5f))
                        .scl(orbitIncomingSpeedDirection * 90);

            } else if (shipOrbitDiffrence < -90) {
                thrustAcceleration
                        .set(planetDirection)
                        .setAngle(planetDirection.angle() - (orbitDirection * 0.5f))
                        .scl(orbitIncomingSpeedDirection * -90);

            } else if (shipOrbitDiffrence > 0) {

                thrustAcceleration
                        .set(planetDirection)
                        .setAngle(planetDirection.angle() + orbitDirection + (shipOrbitDiffrence * 0.5f))
                        .scl(-shipOrbitDiffrence * orbitIncomingSpeedDirection);

            } else if (shipOrbitDiffrence < 0) {

                thrustAcceleration
                        .set(planetDirection)
                        .setAngle(planetDirection.angle() + orbitDirection - (shipOrbitDiffrence * 0.5f))
                        .scl(-shipOrbitDiffrence * orbitIncomingSpeedDirection);

            }

        } else {

            isFlames = false;
            thrustAcceleration.set(0, 0);

        }

        super.update(delta);

    }

    public boolean addShip(Ship ship) {

        // A disabled or exploding carrier accepts no ships.
        if (!isEnabled || isExploding) {

            return false;

        }

        if (shipStatus < (SHIPSSLOTSPOSITIONS.length)) {

            for (i = 0; i < SHIPSSLOTSPOSITIONS.length; i++) {

                if (shipsSlots[i] == null) {

                    tmpV.set(ship.position);

                    tmpVV.set(SHIPSSLOTSPOSITIONS[i]);

                    tmpVVV.set(position);

                    // The slot offset is turned to rotation+180 and subtracted from position to
                    // get the slot's world point; tmpV becomes the ship's distance from that
                    // point. setAngle leaves the length unchanged, so only the distance matters
                    // here.
                    tmpV.sub(tmpVVV.sub(tmpVV.setAngle(rotation.angle() + 180))).setAngle(rotation.angle());

                    if (tmpV.len() < 40) {

                        shipsSlots[i] = ship;

                        tmpV.set(position);
                        // The attach offset points from the ship to the carrier, with length equal
                        // to the two halfWidths added together.
                        ship.attached(this, tmpV.sub(ship.position).nor().scl(halfWidth + ship.halfWidth));

                        shipStatus++;

                        // The docked ship's mass is added here and taken away again in
                        // subShip(int).
                        this.addMass(ship.mass);

                        return true;

                    }

                }

            }

        }

        return false;

    }

    public void subAllShips() {

        for (i = 0; i < SHIPSSLOTSPOSITIONS.length; i++) {

            if (shipsSlots[i] != null) {

                this.subShip(i);

            }

        }

    }

    public void subShip(Ship ship) {

        for (i = 0; i < SHIPSSLOTSPOSITIONS.length; i++) {

            if (shipsSlots[i] == ship) {

                this.subShip(i);
                // detached is called only on this path; subShip(int) alone clears the slot without
                // detaching the ship.
                ship.detached();
                break;

            }

        }

    }

    public void subShip(int i) {

        // Expects slot i to be filled; an empty slot would throw on shipsSlots[i].mass.
        shipStatus--;
        this.subMass(shipsSlots[i].mass);
        shipsSlots[i] = null;

    }

}
