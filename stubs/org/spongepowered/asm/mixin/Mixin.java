/* Stand-in for the Mixin library: annotations only; the mixins are not applied on the stand-in. */
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
