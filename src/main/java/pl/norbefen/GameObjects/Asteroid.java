/*
 * Models an asteroid as a tailed SpaceObject whose mass follows its size. randomize and setAttack
 * place it around a target point, choose a size and grey shade, and aim its velocity at the
 * target. takeHit shrinks it, then either pushes it away from the hit or makes it explode. Once
 * exploding, update grows the size step by step up to massPayload and then disables the object.
 */
package pl.norbefen.GameObjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameWorld.GameWorld;

public class Asteroid extends SpaceObject {

    public static final int TAILLENGTH = 100;
    public static final int TAILSPACING = 5;

    public Color color;

    private Random ran = new Random();

    public Asteroid() {

        super(GameWorld.SpaceObjectType.ASTEROID, TAILLENGTH, TAILSPACING);

        this.reset();

    }

    @Override
    public void reset() {

        super.reset();

        setTail(true);

        this.isTracer = true;
        this.isDistance = true;

    }

    @Override
    public void randomize(Vector2 target) {

        super.randomize(target);

        // (1, 1) gives a non-zero vector for setAngle to turn; its length is about 1.414, so
        // scaling by 100000 puts the asteroid about 141421 units from the target.
        position.set(1, 1);
        position.setAngle(ran.nextInt(360));
        position.scl(100000);
        position.add(target);

        // Width falls in 50..849, and the override below makes the asteroid square.
        setSize(ran.nextInt(800) + 50, 1);

        int c = ran.nextInt(150) + 50;
        setColor(new Color(c / 255f, c / 255f, c / 255f, 1));

        // A speed of 500 set on both axes gives a vector about 707 long; setAngle keeps that
        // length and points it at the target.
        int speed = ran.nextInt(900) + 500;
        velocity.set(speed, speed);
        velocity.setAngle(target.cpy().sub(position).angle());

    }

    @Override
    public void explode() {

        super.explode();

        AssetLoader.play(AssetLoader.mass);

    }

    @Override
    public void setAttack(Vector2 target, int direction, int distance, int speed) {

        this.reset();

        position.set(1, 1);
        position.setAngle(direction);
        position.scl(distance);

        // The random offset is 0..999 on each axis, so it only shifts the spawn point toward
        // positive x and y.
        position.add(target.cpy().add(ran.nextInt(1000), ran.nextInt(1000)));

        setSize(ran.nextInt(800) + 50, 1);

        int c = ran.nextInt(150) + 30;
        setColor(new Color(c / 255f, c / 255f, c / 255f, 1));

        velocity.set(speed, speed);
        velocity.setAngle(target.cpy().sub(position).angle());

        setTail(true);

    }

    public void setColor(Color c) {

        this.color = c;

    }

    @Override
    public void setSize(int w, int h) {

        super.setSize(w, w);

        // Mass is width squared over 20; for example, width 100 gives a mass of 500.
        setMass((long) (width * (width / 20f)));

    }

    @Override
    public void takeHit(int massPayload, int forcePayload, int distanceSurface, Vector2 distanceNor) {

        if (!this.isExploding) {

            width -= massPayload;

            setSize(width, width);

            // Width drops by massPayload on each hit. The asteroid explodes once width is 10 or
            // less, or once mass is no longer positive.
            if (mass > 0 && width > 10) {

                // The product is negative, so velocity moves against distanceNor. Long division
                // gives, for example, 200*200/500 = 80. The call scales the caller's distanceNor
                // in place.
                velocity.add(distanceNor.scl(-forcePayload * forcePayload / mass));

            } else {

                this.explode();

            }

        }

        super.takeHit(massPayload, forcePayload, distanceSurface, distanceNor);
    }

    @Override
    public void update(float delta) {

        if (isExploding) {

            if (explosionCounter < massPayload) {

                if (massPayload > 0) {

                    explosionCounter += (massPayload / 20 * timeAcc);

                } else {

                    // With a zero or negative payload the counter jumps to it at once, so the next
                    // update disables the object.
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

}
