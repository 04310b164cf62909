/*
 * Builds a fixed set of falling entities from the settings words and drives them each frame. The
 * constructor reads the stored kinds for prefsKey, loads their assets, maps the quantity, speed
 * and size words to numbers, and fills the list through create, which subclasses override.
 * blowLeaves, update, render and dispose then pass the call on to every entity in turn.
 */
package com.jalbeza.lw.opengllw.leaves;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.aquaAnimals.Entity;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves or petals of the kinds stored under prefsKey ("Random" for every kind) falling across
 * the view.
 */
public class LeavesPetalsManager implements Const {

	private final List<Entity> entities = new ArrayList<>();

	public LeavesPetalsManager(OrthoCamera orthoCamera, String quantity, String speed, String size, String prefsKey) {
		List<String> types = Tools.getAquaTypesStoredValues(prefsKey);
		Assets.load(types, prefsKey);
		// Any word other than the two named ones gives the middle value. For example, Many gives
		// 20, Few gives 5, and a missing or unknown word gives 10.
		int count = Few.equals(quantity) ? 5 : Many.equals(quantity) ? 20 : 10;
		float velocity = Slow.equals(speed) ? 1 : Fast.equals(speed) ? 3 : 2;
		float sizeDivider = Small.equals(size) ? 2 : Large.equals(size) ? 1 : 1.5f;
		// Each entity gets the atlas of a randomly picked kind. MathUtils.random(n) includes n, so
		// every index of types can be picked.
		while (entities.size() < count)
			entities.add(create(velocity, sizeDivider,
					Assets.getTextureAtlas(types, prefsKey, MathUtils.random(types.size() - 1)), orthoCamera));
	}

	/**
	 * One falling leaf or petal. Runs inside the constructor.
	 */
	protected Entity create(float speed, float sizeDivider, TextureAtlas atlas, OrthoCamera orthoCamera) {
		return new Leaf(speed, sizeDivider, atlas, orthoCamera);
	}

	public void blowLeaves(float x, float y) {
		for (Entity e : entities)
			e.blow(x, y);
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
		// Emptying the list after disposing means later update or render calls reach no disposed
		// entity.
		entities.clear();
	}
}
