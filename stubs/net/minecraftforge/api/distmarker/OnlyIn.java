/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that exists on one dist only. */
@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
