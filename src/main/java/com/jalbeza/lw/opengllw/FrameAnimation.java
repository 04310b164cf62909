/*
 * Plays a looping sequence of texture regions, where each frame lasts its own time. addFrame
 * builds the frame list and a running total of their durations. update advances a clock that wraps
 * at that total, and render draws the frame the clock currently falls in.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Frames that each last their own time, played in a loop.
 */
public class FrameAnimation {

    private final Array<TextureRegion> frames = new Array<>();
    private final FloatArray durations = new FloatArray();
    private float totalDuration;
    private float time;

    public void addFrame(TextureRegion region, float duration) {
        frames.add(region);
        durations.add(duration);
        totalDuration += duration;
    }

    public void update(float delta) {
        // With no frames the total is zero, and a float modulo by zero would give NaN, so the
        // clock is left unchanged.
        if (totalDuration > 0)
            time = (time + delta) % totalDuration;
    }

    /**
     * The frame shown at the current time.
     */
    TextureRegion getFrame() {
        // Adds up durations until the running end passes the clock. For example, with durations
        // 0.2 and 0.2 and time 0.3, the first end 0.2 is passed, so the second frame is returned.
        float end = 0;
        for (int i = 0; i < frames.size; i++) {
            end += durations.get(i);
            if (time < end)
                return frames.get(i);
        }
        // Reached when the summed durations do not exceed the clock, which float rounding can
        // cause; in that case the last frame is shown.
        return frames.peek();
    }

    public void render(SpriteBatch batch, float x, float y, float originX, float originY, float width,
                       float height, float scaleX, float scaleY, float rotation) {
        batch.draw(getFrame(), x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
