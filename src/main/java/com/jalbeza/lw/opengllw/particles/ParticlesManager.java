package com.jalbeza.lw.opengllw.particles;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * Particles that float up over the scene, pushed away by a touch, and a burst that starts where
 * the finger goes down and follows it while it drags.
 */
public class ParticlesManager implements Const {

    static final String ParticleTexture = "particles/particle.png";
    // Particles a burst adds each frame, how long it lasts (seconds), how long a burst particle
    // lives, and how near the finger a particle must be to be pushed.
    static final int BurstRate = 4;
    static final float BurstDuration = 0.5f;
    static final float BurstLife = 1f;
    static final float BlowRadius = 150f;

    static class Particle {
        final Vector2 position = new Vector2();
        final Vector2 velocity = new Vector2();
        final Vector2 drift = new Vector2();
        float life;
    }

    private final OrthoCamera orthoCamera;
    private final Texture texture;
    final Array<Particle> particles = new Array<>();
    final Array<Particle> burst = new Array<>();
    final Vector2 emitter = new Vector2();
    float burstTime;
    int quantity;
    float speed, size;

    public ParticlesManager(OrthoCamera orthoCamera, String quantity, String speed, String size) {
        this.orthoCamera = orthoCamera;
        this.quantity = Few.equals(quantity) ? 20 : Many.equals(quantity) ? 80 : 40;
        this.speed = Slow.equals(speed) ? 0.5f : Fast.equals(speed) ? 2f : 1f;
        this.size = Small.equals(size) ? 8f : Large.equals(size) ? 24f : 16f;
        texture = Assets.getTexture(ParticleTexture);
        while (particles.size < this.quantity) {
            Particle particle = new Particle();
            particle.position.set(MathUtils.random(orthoCamera.viewportWidth), MathUtils.random(orthoCamera.viewportHeight));
            particle.drift.set(MathUtils.random(-0.5f, 0.5f), 1).scl(this.speed);
            particle.velocity.set(particle.drift);
            particles.add(particle);
        }
    }

    /**
     * Pushes the particles within BlowRadius of the point straight away from it.
     */
    public void blowParticles(float x, float y) {
        for (Particle particle : particles) {
            float distance = particle.position.dst(x, y);
            if (distance < BlowRadius && distance > 0)
                particle.velocity.add((particle.position.x - x) * 4 * speed / distance,
                        (particle.position.y - y) * 4 * speed / distance);
        }
    }

    public void onTouchParticleEffect(float x, float y) {
        emitter.set(x, y);
        burstTime = BurstDuration;
    }

    public void updateEmitter(float x, float y) {
        onTouchParticleEffect(x, y);
    }

    /**
     * Adds the burst's particles while it lasts, ages the burst, and draws every particle.
     */
    public void render(SpriteBatch batch, float delta) {
        if (burstTime > 0) {
            burstTime -= delta;
            for (int i = 0; i < BurstRate; i++) {
                Particle particle = new Particle();
                particle.position.set(emitter);
                particle.velocity.set(2 * speed, 0).rotateDeg(MathUtils.random(360f));
                particle.life = BurstLife;
                burst.add(particle);
            }
        }
        for (int i = burst.size - 1; i >= 0; i--) {
            Particle particle = burst.get(i);
            particle.life -= delta;
            particle.position.add(particle.velocity);
            if (particle.life <= 0)
                burst.removeIndex(i);
        }
        for (Particle particle : particles)
            batch.draw(texture, particle.position.x - size / 2, particle.position.y - size / 2, size, size);
        for (Particle particle : burst)
            batch.draw(texture, particle.position.x - size / 4, particle.position.y - size / 4, size / 2, size / 2);
    }

    /**
     * Moves the floating particles, turns pushed ones back to their drift, and brings those that
     * leave the view back in on the other side.
     */
    public void update() {
        float width = orthoCamera.viewportWidth, height = orthoCamera.viewportHeight;
        for (Particle particle : particles) {
            particle.position.add(particle.velocity);
            particle.velocity.lerp(particle.drift, 0.02f);
            if (particle.position.y > height + size)
                particle.position.set(MathUtils.random(width), -size);
            if (particle.position.y < -size)
                particle.position.y = height + size;
            if (particle.position.x < -size)
                particle.position.x = width + size;
            if (particle.position.x > width + size)
                particle.position.x = -size;
        }
    }

    public void dispose() {
        particles.clear();
        burst.clear();
    }
}
