/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** The current model transform. */
public class PoseStack {

    public final Matrix4f pose = new Matrix4f();

    public void m_252880_(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    public void m_85841_(float x, float y, float z) {
        pose.scale(x, y, z);
    }
}
