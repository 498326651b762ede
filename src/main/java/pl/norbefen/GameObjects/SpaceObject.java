/*
 * Holds the state and motion shared by world objects: position, velocity, accelerations, size,
 * mass, a sampled position trail, explosion flags and attachment to a parent Ship. update either
 * integrates free flight, scaled by timeAcc and delta, or defers to attachedUpdate while attached,
 * and then records the trail. attached and detached switch between those two modes, and detached
 * passes the parent's velocity to the object. Subclasses override reset, takeHit, explode and the
 * attachment hooks and call back into these versions.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import pl.norbefen.GameWorld.GameWorld;

public class SpaceObject {
    public Vector2 position, velocity,
            thrustAcceleration, gravityAcceleration,
            rotation, halfSizeVector,
            tmpV;

    public GameWorld.SpaceObjectType type;

    /**
     * tailCount is the index of the newest trail point; tailSpacingCounter counts updates since
     * the last sample.
     */
    public int height, width,
            halfHeight, halfWidth,
            tailCount, tailLenght, tailSpacing, tailSpacingCounter,
            enabledTimer,
            massPayload,
            forcePayload ;

    public boolean isDistance,
            isEnabled, isExploding,
            isArmed, isOnScreen ;

    public int explosionCounter;

    public long mass;

    public Color tracerColor;

    public boolean isTail, isTracer;

    public float timeAcc;

    public boolean isAttached;
    public Ship parentShip;
    public Vector2 attachedPosition;

    /**
     * Ring buffer of tailLenght points, allocated once so update only copies into it.
     */
    public Vector2[] tail;

    public SpaceObject(GameWorld.SpaceObjectType type, int tailLenght, int tailSpacing) {
        this.type = type;
        tmpV = new Vector2();
        position = new Vector2();
        halfSizeVector = new Vector2();
        velocity = new Vector2();
        thrustAcceleration = new Vector2();
        gravityAcceleration = new Vector2();
        rotation = new Vector2();
        attachedPosition = new Vector2();
        this.tailLenght = tailLenght;
        this.tailSpacing = tailSpacing;
        tail = new Vector2[this.tailLenght];
        for (int i = 0; i < tail.length; i++) {
            tail[i] = new Vector2();
        }
    }

    public void reset() {
        isEnabled = true;
        enabledTimer = 0;
        isExploding = false;
        isAttached = false;
        isArmed = false;
        explosionCounter = 0;
        isDistance = false;

        velocity.set(0, 0);
        rotationSpeed = 0;
        thrustAcceleration.set(0, 0);
        gravityAcceleration.set(0, 0);
        // Points along negative y with length equal to the current height; the shown code reads
        // and changes only its angle.
        rotation.set(0, -height);
        attachedPosition.set(0, 0);
    }

    public void randomize(Vector2 v) {
        reset();
    }

    public void setAttack(Vector2 v, int t, int d, int s) {
    }

    public void takeHit(int m, int f, int direction, Vector2 nor) {
    }

    public void disable() {
        isEnabled = false;
    }

    public void setEnabledTimer(int r) {
        enabledTimer = r;
        isEnabled = false;
    }

    public void setMass(long m) {
        // A non-positive mass is not stored; the object is disabled instead and keeps its previous
        // mass.
        if (m > 0) {
            mass = m;
        } else {
            isEnabled = false;
        }
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        halfWidth = width / 2;
        halfHeight = height / 2;
        halfSizeVector.set(halfWidth, halfHeight);

        // Payloads are frozen while exploding, so growing the explosion through setSize keeps its
        // target; e.g. width 40 gives massPayload 80 and forcePayload 40.
        if (!isExploding) {
            massPayload = width * 2;
            forcePayload = width;
        }
    }

    public void setTail(boolean t) {
        isTail = t;

        // Collapses every trail point onto the current position whether the trail is turned on or
        // off, so a re-enabled trail starts from here.
        for (int i = 0; i < tail.length; i++) {
            tail[i].set(position);
        }
    }

    public void tailChange() {
        if (isTail) {
            setTail(false);
        } else {
            setTail(true);
        }
    }

    public void update(float delta) {
        if (isAttached) {
            attachedUpdate();
        } else {
            velocity.add(thrustAcceleration.scl(timeAcc).scl(delta));
            velocity.add(gravityAcceleration.scl(timeAcc).scl(delta));
            // Copies velocity so that scaling it for the position step leaves velocity itself
            // unchanged.
            tmpV.set(velocity);
            position.add(tmpV.scl(timeAcc).scl(delta));
        }

        if (isTail) {
            tailSpacingCounter++;

            // Every tailSpacing updates writes the next ring slot, wrapping at tailLenght, so with
            // 200 points the index cycles 1 to 199 and then 0.
            if (tailSpacingCounter >= tailSpacing) {
                tailCount++;
                if (tailCount == tailLenght) {
                    tailCount = 0;
                }
                tail[tailCount].set(position);
                tailSpacingCounter = 0;
            }
        }
    }

    public void attachedUpdate() {
        velocity.set(0, 0);
    }

    public void attached(Ship s, Vector2 v) {
        // Clears the timer and then re-enables, undoing the disable that setEnabledTimer performs.
        setEnabledTimer(0);
        isEnabled = true;
        parentShip = s;
        attachedPosition.set(v);
        // The attachment offset's direction becomes the object's facing.
        rotation.setAngle(v.angle());
        isAttached = true;
        attachedUpdate();
    }

    public void detached() {
        if (isAttached) {
            attachedPosition.set(0, 0);
            // The object keeps the parent's momentum when it leaves.
            velocity.add(parentShip.velocity);
            parentShip = null;
            isAttached = false;
        }
    }

    public void explode() {
        // Repeated calls while already exploding do not restart the explosion.
        if (!isExploding) {
            isExploding = true;
            isArmed = false;
            explosionCounter = 0;
        }
    }

    public float rotationSpeed;

    public void setRotation(float degrees) {
        rotation.setAngle(degrees);
    }

    public float getRadius() {
        return halfSizeVector.x;
    }
}
