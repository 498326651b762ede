/*
 * Models a ship that carries rockets in fixed slots, tracks fuel and shield, and can itself attach
 * to and dock with a parent ship. Rocket, fuel and mass changes all go through addMass/subMass,
 * which keep mainPower equal to enginePower divided by the current mass; while docked, rocket mass
 * is mirrored onto the parent. Docking is a timed approach driven by the signed docking counter
 * inside attachedUpdate: attached starts a positive count, and detached on a docked ship starts a
 * negative one. The ship only leaves its parent once that negative count returns to zero. While
 * exploding, update grows the sprite until it reaches massPayload and then disables the ship.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.math.Vector2;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameWorld.GameWorld;

public class Ship extends SpaceObject {
    /**
     * Trail keeps 200 points sampled every 5 updates, so it spans roughly the last 1000 updates.
     */
    public static final int TAILLENGTH = 200;
    public static final int TAILSPACING = 5;
    /**
     * addFuel and subFuel truncate the product, so 1500 fuel changes mass by 1 while 999 fuel
     * changes it by 0.
     */
    public static final float MASSOFFUEL = 0.001F;
    public boolean isTouch, isFlames, isAutoOrbit;
    public boolean isDocked;
    /**
     * Signed countdown: positive while moving in to dock, negative while backing out, zero when
     * idle.
     */
    public int docking;
    public float enginePower, mainPower, angleDiffrence;
    public int fuel;
    public int shield;
    /**
     * Counts occupied rocket slots; forceRocketStatus and massRocketStatus split that count by
     * whether the type is MASS.
     */
    public int rocketStatus;
    public int forceRocketStatus;
    public int massRocketStatus;
    /**
     * Slot i attaches its rocket at rocketsSlotPosition[i]; loops are bounded by the positions
     * array, so rocketsSlots must be at least that long.
     */
    public Vector2[] rocketsSlotPosition;
    public Rocket[] rocketsSlots;
    public Vector2 rotationAcceleration,
            dragOfCenter;

    public Ship() {
        super(GameWorld.SpaceObjectType.SHIP, TAILLENGTH, TAILSPACING);

        setTail(true);

        rotationAcceleration = new Vector2(0, 0);
        dragOfCenter = new Vector2(1, 1);
    }

    @Override
    public void reset() {
        super.reset();
        setTail(true);
        // mainPower is recomputed from whatever mass remains after the base reset, which does not
        // touch mass.
        refreshMainPower();
        dragOfCenter = new Vector2(1, 1);
        isTouch = false;
        isTracer = true;
        isAutoOrbit = false;
        isDocked = false;
        docking = 0;
    }

    @Override
    public void update(float delta) {
        if (isExploding) {
            // Grows by massPayload/30 (integer division) times timeAcc per update, e.g.
            // massPayload 90 at timeAcc 1 grows 3 per update and finishes in 30 updates; setSize
            // leaves massPayload fixed while exploding, so the target does not move.
            if (explosionCounter < massPayload) {
                if (massPayload > 0) {
                    explosionCounter += ((massPayload / 30) * timeAcc);
                } else {
                    // A zero or negative payload jumps straight to its final size.
                    explosionCounter = massPayload;
                }
                setSize(explosionCounter, explosionCounter);
            } else {
                isEnabled = false;
                isExploding = false;
            }
        }

        super.update(delta);
    }

    @Override
    public void explode() {
        // Rockets are released first so their mass is removed and they detach before the explosion
        // starts.
        subAllShips();
        subAllRockets();
        super.explode();
    }

    @Override
    public void takeHit(int m, int f, int d, Vector2 nor) {
        super.takeHit(m, f, d, nor);
        if (isExploding == false) {
            // The knockback uses (f*f)/mass as long integer division, e.g. f=10 with mass 50 gives
            // 2, but with mass 200 gives 0; scl scales the caller's nor vector in place.
            velocity.add(nor.scl((f * f) / mass));
            shield -= m;
            // A shield of exactly 0 survives; only dropping below zero clamps it and explodes.
            if (shield < 0) {
                shield = 0;
                explode();
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
    }

    @Override
    public void attachedUpdate() {
        super.attachedUpdate();

        // Follows the parent's spin, then turns the offset to the new facing and places the ship
        // at the parent position minus that offset.
        rotation.setAngle(rotation.angle() + parentShip.rotationSpeed * timeAcc);
        position.set(parentShip.position).sub(attachedPosition.setAngle(rotation.angle()));

        // Docking in shortens the offset by timeAcc toward the parent on each update, e.g. height
        // 20 gives docking 40, which at timeAcc 1 closes 40 units over 40 updates before isDocked
        // is set.
        if (docking > 0) {
            tmpV.set(parentShip.position);
            attachedPosition.sub(tmpV.sub(position).nor().scl(timeAcc));
            docking -= timeAcc;
            if (docking <= 0) {
                docking = 0;
                isDocked = true;
            }
        } else if (docking < 0) {
            tmpV.set(parentShip.position);
            attachedPosition.add(tmpV.sub(position).nor().scl(timeAcc));
            docking += timeAcc;
            if (docking >= 0) {
                docking = 0;
                isDocked = false;
                detached();
            }
        }
    }

    @Override
    public void detached() {
        // Requests made while the docking counter is running are ignored.
        if (docking == 0) {
            if (isDocked) {
                // A docked ship first backs out over height*3, e.g. 60 for height 20.
                docking = -height * 3;
                AssetLoader.play(AssetLoader.dockout);
            } else if (isAttached) {
                tmpV.set(position);
                // The launch velocity is 10% of the offset from the parent, turned 90 degrees so
                // it is tangential; super.detached then adds the parent's velocity.
                velocity.set(tmpV.sub(parentShip.position).scl(0.1F));
                velocity.setAngle(velocity.angle() + 90);
                super.detached();
            }
        }
    }

    @Override
    public void attached(Ship parentShip, Vector2 attachedPosition) {
        super.attached(parentShip, attachedPosition);
        // Starts the approach only when not already docked and not already moving.
        if (!isDocked && docking == 0) {
            docking = height * 2;
            AssetLoader.play(AssetLoader.dockin);
        }
    }

    public void subShip(Ship s) {
    }

    public void subAllShips() {
    }

    public void fireRocket(Rocket.RocketType t) {
    }

    public boolean addRocket(Rocket r) {
        // Refuses the rocket if the ship is disabled, exploding or has as many rockets as slots;
        // otherwise it takes the first empty slot.
        if (isEnabled && !isExploding && rocketStatus < rocketsSlotPosition.length) {
            for (int i = 0; i < rocketsSlotPosition.length; i++) {
                if (rocketsSlots[i] == null) {
                    rocketsSlots[i] = r;
                    r.attached(this, rocketsSlotPosition[i]);
                    rocketStatus++;

                    if (r.rocketType == Rocket.RocketType.MASS) {
                        massRocketStatus++;
                    } else {
                        forceRocketStatus++;
                    }

                    // While docked, the parent also carries this ship's rocket mass, and subRocket
                    // removes it again.
                    addMass(r.mass);
                    if (isDocked) {
                        parentShip.addMass(r.mass);
                    }

                    break;
                }
            }
            return true;
        }

        return false;
    }

    public void subAllRockets() {
        for (int i = 0; i < rocketsSlotPosition.length; i++) {
            subRocket(i);
        }
    }

    /**
     * An empty slot returns null and leaves the counters and mass unchanged.
     */
    public Rocket subRocket(int s) {
        Rocket r = null;

        if (rocketsSlots[s] != null) {
            r = rocketsSlots[s];
            subMass(r.mass);
            if (isDocked) {
                parentShip.subMass(r.mass);
            }
            rocketStatus--;

            if (r.rocketType == Rocket.RocketType.MASS) {
                massRocketStatus--;
            } else {
                forceRocketStatus--;
            }

            r.detached();
            rocketsSlots[s] = null;
        }

        return r;
    }

    /**
     * Takes the lowest-index slot that holds type t.
     */
    public Rocket subRocket(Rocket.RocketType t) {
        for (int i = 0; i < rocketsSlotPosition.length; i++) {
            if (rocketsSlots[i] != null && rocketsSlots[i].rocketType == t) {
                return subRocket(i);
            }
        }

        return null;
    }

    private void refreshMainPower() {
        mainPower = enginePower / mass;
    }

    public void addMass(long m) {
        setMass(mass + m);
        refreshMainPower();
    }

    public void subMass(long m) {
        // A removal that would leave mass at zero or below is ignored entirely, so mass and
        // mainPower stay as they were.
        if (mass - m > 0) {
            setMass(mass - m);
            refreshMainPower();
        }
    }

    public void setAutoOrbit(boolean o) {
    }

    public void addFuel(int f) {
        fuel += f;
        addMass((int)(f * MASSOFFUEL));
    }

    public void subFuel(int f) {
        fuel -= f;
        subMass((int)(f * MASSOFFUEL));
    }

    public void touchDown(Vector2 v) {
        isTouch = true;
        // Stores the caller's vector itself rather than a copy of its value.
        dragOfCenter = v;
    }

    public void touchDragged(Vector2 v) {
        dragOfCenter = v;
    }

    public void touchUp() {
        isTouch = false;
    }
}
