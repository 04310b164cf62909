package com.jalbeza.lw.opengllw.butterflies;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalbeza.lw.opengllw.aquaAnimals.Entity;
import com.jalbeza.lw.opengllw.aquaAnimals.Fish;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.leaves.LeavesPetalsManager;

/**
 * Butterflies of the kinds stored under prefs_butterflies, with the same settings as leaves. They
 * fly across the view from left to right as fish of the left-to-right kinds swim, animated, and a
 * touch speeds them up the same way.
 */
public class ButterfliesManager extends LeavesPetalsManager {

	public ButterfliesManager(OrthoCamera orthoCamera, String quantity, String speed, String size) {
		super(orthoCamera, quantity, speed, size, PrefsButterflies);
	}

	@Override
	protected Entity create(float speed, float sizeDivider, TextureAtlas atlas, OrthoCamera orthoCamera) {
		return new Fish(speed, sizeDivider, atlas, orthoCamera, 0);
	}

	public void blow(float x, float y) {
		blowLeaves(x, y);
	}
}
