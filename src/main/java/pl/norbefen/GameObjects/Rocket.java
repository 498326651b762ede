/*
 * Models a rocket projectile of two types: MASS carries a large mass payload and a small force,
 * FORCE the reverse. A deactivated rocket waits in a slot. activateRocket starts a countdown,
 * after which update arms the rocket and drains its life, blinking the siren faster as life runs
 * out. When life reaches zero the rocket explodes; the explosion grows until it reaches its
 * payload-based size, and then the rocket is reset and disabled.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameWorld.GameWorld;

public class Rocket extends SpaceObject {

    public enum RocketType {MASS, FORCE}

    /**
     * setPayload reads this, so the type must be set before setSize or setPayload for the payloads
     * to match.
     */
    public RocketType rocketType = RocketType.MASS;

    public static final int HIGHERMASSPAYLOAD = 300;
    public static final int HIGHERFORCEPAYLOAD = 1500;
    public static final int LOWERMASSPAYLOAD = 50;
    public static final int LOWERFORCEPAYLOAD = 200;

    public static final int TAILLENGTH = 10;
    public static final int TAILSPACING = 5;

    public static final int WIDTH = 10;
    public static final int HEIGHT = 10;

    public boolean isSiren;

    /**
     * deactivateRocket sets armedTimer to ARMEDTIME + 1, which is 91. That value fails both the
     * countdown test (at most 90) and the armed test (at most 0), so a held rocket neither counts
     * down nor arms.
     */
    public static final int ARMEDTIME = 90;
    public static final int ARMEDLIFETIME = 5000;
    public static final int DETACHTIME = 100;

    public int armedTimer = 0;
    public int sirenTimer = 0;
    public int armedLifeTimer = 0;

    private Random ran = new Random();

    public Rocket() {

        super(GameWorld.SpaceObjectType.ROCKET, TAILLENGTH, TAILSPACING);

        this.reset();

    }

    @Override
    public void reset() {

        super.reset();

        setSize(WIDTH, HEIGHT);

        this.deactivateRocket();

        this.parentShip = null;

    }

    @Override
    public void update(float delta) {

        if (isExploding) {

            // A MASS explosion grows by 30 per unit of timeAcc up to 300. A FORCE explosion grows
            // by 15 up to 150.
            if (rocketType == RocketType.MASS && explosionCounter < massPayload) {

                explosionCounter += (massPayload / 10 * timeAcc);

                setSize(explosionCounter, explosionCounter);

            } else if (rocketType == RocketType.FORCE && explosionCounter < (forcePayload / 10)) {

                explosionCounter += (forcePayload / 100 * timeAcc);

                setSize(explosionCounter, explosionCounter);

            } else {

                this.reset();
                isEnabled = false;
                isExploding = false;

            }

        } else if (!isAttached) {

            if (armedTimer > 0 && armedTimer <= ARMEDTIME) {

                armedTimer -= timeAcc;

            } else if (armedTimer <= 0) {

                isArmed = true;

                if (armedLifeTimer > 0) {

                    sirenTimer += timeAcc;

                    // The on/off window shrinks as life runs down: at full life the siren is on
                    // below 50 and off below 100, at half life below 25 and 50.
                    if (sirenTimer < 50 * (armedLifeTimer / (float) ARMEDLIFETIME)) {

                        isSiren = true;

                    } else if (sirenTimer < 100 * (armedLifeTimer / (float) ARMEDLIFETIME)) {

                        isSiren = false;

                    } else {

                        sirenTimer = 0;

                    }

                    armedLifeTimer -= timeAcc;

                } else {

                    this.explode();

                }

            }

        }

        super.update(delta);

    }

    public void takeHit(int massPayload, int forcePayload, int distanceSurface, Vector2 distanceNor) {

        // Any hit makes the rocket explode, whatever the payload values.
        this.explode();

    }

    public void explode() {

        super.explode();

        if (rocketType == RocketType.MASS) {

            AssetLoader.play(AssetLoader.mass);

        } else {

            AssetLoader.play(AssetLoader.force);

        }

    }

    public void attachedUpdate() {

        super.attachedUpdate();

        // While attached, position follows the parent ship minus attachedPosition on every update.
        position.set(parentShip.position).sub(attachedPosition);

        rotation.set(parentShip.rotation);

    }

    public void setSize(int w, int h) {

        super.setSize(w, h);

        // Mass is ten times width, so 100 at the default size.
        setMass(width * 10);
        setPayload();

    }

    public void setPayload() {

        // Payloads stay frozen during an explosion, so the target size does not change while
        // update calls setSize each step.
        if (!isExploding) {

            if (rocketType == RocketType.MASS) {

                this.massPayload = HIGHERMASSPAYLOAD;
                this.forcePayload = LOWERFORCEPAYLOAD;

            } else if (rocketType == RocketType.FORCE) {

                this.massPayload = LOWERMASSPAYLOAD;
                this.forcePayload = HIGHERFORCEPAYLOAD;

            }

        }

    }

    public void attached(Ship ship, Vector2 slotspositions) {

        super.attached(ship, slotspositions);

        // Attaching always disarms the rocket and hides its tail.
        this.deactivateRocket();

    }

    public void activateRocket() {

        this.armedTimer = ARMEDTIME;
        this.armedLifeTimer = ARMEDLIFETIME;
        this.setTail(true);

    }

    public void deactivateRocket() {

        this.isArmed = false;
        this.armedTimer = ARMEDTIME + 1;
        this.armedLifeTimer = 0;
        this.isSiren = false;
        this.setTail(false);

    }

}
