package com.jalbeza.lw.aquarium;

/**
 * The app's own constants, shared by the wallpaper service and the settings screen.
 */
public interface Const {
}
