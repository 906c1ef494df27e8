/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {

    /** The positive x axis. */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);

    Quaternionf m_252961_(float radians);
}
