/*
 * Models a planet as a tailed SpaceObject whose mass is width squared over 10. Each hit wears down
 * both width and structure, then pushes the planet or disables it. Once exploding, update grows
 * the size up to massPayload and then disables the object.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.math.Vector2;

import pl.norbefen.GameWorld.GameWorld;

public class Planet extends SpaceObject {

    public static final int TAILLENGTH = 250;
    public static final int TAILSPACING = 5;

    public int initStructure;
    public int structure;

    public Planet() {

        super(GameWorld.SpaceObjectType.PLANET, TAILLENGTH, TAILSPACING);

        this.reset();

    }

    public void reset() {

        setTail(true);

        this.isTracer = true;

        // Sets size and mass from the current width before super.reset runs.
        this.setSize(width, width);

        super.reset();

    }

    public void update(float delta) {

        if (isExploding) {

            if (explosionCounter < massPayload) {

                if (massPayload > 0) {

                    explosionCounter += (massPayload / 20 * timeAcc);

                } else {

                    explosionCounter = massPayload;

                }

                setSize(explosionCounter, explosionCounter);

            } else {

                this.isEnabled = false;
                this.isExploding = false;

            }

        }

        super.update(delta);

    }

    @Override
    public void takeHit(int massPayload, int forcePayload, int distanceSurface, Vector2 distanceNor) {

        width -= massPayload;

        // structure falls by the same amount as width, but only width decides whether the planet
        // is disabled.
        structure -= massPayload;

        setSize(width, width);

        if (mass > 0 && width > 0) {

            // The push is force squared over mass against distanceNor. For example, width 1000
            // gives mass 100000, so a force of 1500 moves it by 22 (long division).
            velocity.add(distanceNor.scl(-forcePayload * forcePayload / mass));

        } else {

            this.disable();

        }

        super.takeHit(massPayload, forcePayload, distanceSurface, distanceNor);

    }

    public void setSize(int w, int h){

        super.setSize(w, h);

        setMass((long) (width * (width / 10f)));

    }

    public void setStructure() {

        // Structure is one hundredth of width, so width 5000 gives 50; initStructure keeps that
        // starting value.
        structure = (int) (width * 0.01f);

        initStructure = structure;

    }

}
