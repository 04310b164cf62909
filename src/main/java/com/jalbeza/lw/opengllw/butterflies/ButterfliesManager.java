package com.jalbeza.lw.opengllw.butterflies;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.aquaAnimals.Entity;
import com.jalbeza.lw.opengllw.aquaAnimals.Fish;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Butterflies of the kinds stored under prefs_butterflies. They fly across the view from left to
 * right as fish of the left-to-right kinds swim, animated, and a touch speeds them up the same way.
 */
public class ButterfliesManager implements Const {

	private final List<Entity> entities = new ArrayList<>();

	public ButterfliesManager(OrthoCamera orthoCamera, String quantity, String speed, String size) {
		List<String> types = Tools.getAquaTypesStoredValues(PrefsButterflies);
		Assets.load(types, PrefsButterflies);
		int count = Few.equals(quantity) ? 5 : Many.equals(quantity) ? 20 : 10;
		float velocity = Slow.equals(speed) ? 1 : Fast.equals(speed) ? 3 : 2;
		float sizeDivider = Small.equals(size) ? 2 : Large.equals(size) ? 1 : 1.5f;
		while (entities.size() < count)
			entities.add(new Fish(velocity, sizeDivider,
					Assets.getTextureAtlas(types, PrefsButterflies, MathUtils.random(types.size() - 1)), orthoCamera, 0));
	}

	public void blow(float x, float y) {
		for (Entity e : entities)
			if (e.getRectangle().contains(x, y)) e.blow(x, y);
	}

	public void render(SpriteBatch batch) {
		for (Entity e : entities)
			e.render(batch);
	}

	public void update() {
		for (Entity e : entities)
			e.update();
	}

	public void dispose() {
		for (Entity e : entities)
			e.dispose();
		entities.clear();
	}
}
