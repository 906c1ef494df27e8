/*
 * Tilts and squashes the whole rendered player during a roll, adding pose-stack transforms after
 * PlayerRenderer's own body rotations. Tuck, pitch and squash come from RollClientState by entity
 * id.
 */
package com.lannevo.tuckandroll.mixin;

import com.lannevo.tuckandroll.client.RollClientState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin {
    /**
     * Multiplies the top pose by a rotation of the given radians about the Axis constant.
     */
    private static void rotateX(PoseStack poseStack, float radians) {
        poseStack.m_252781_(Axis.f_252529_.m_252961_(radians));
    }

    @Inject(method = "setupRotations(Lnet/minecraft/client/player/AbstractClientPlayer;Lcom/mojang/blaze3d/vertex/PoseStack;FFF)V", at = @At("TAIL"))
    private void tuckandroll$setupRotations(AbstractClientPlayer player,
                                            PoseStack poseStack,
                                            float bob,
                                            float yRot,
                                            float partialTicks,
                                            CallbackInfo ci) {
        float tuck = RollClientState.tuckAmount(player.m_19879_(), partialTicks);
        if (tuck <= 0.001F) {
            return;
        }

        // Squash is read without partialTicks, unlike tuck and pitch.
        float squash = RollClientState.squash(player.m_19879_());

        // Rotate and squash around a pivot 0.9 blocks above the feet
        poseStack.m_252880_(0.0F, 0.9F, 0.0F);
        // The pitch is negated, and the translations on either side make this rotation pivot at
        // the raised point.
        rotateX(poseStack, -RollClientState.pitch(player.m_19879_(), partialTicks));
        // At squash 1, width and depth grow to 1.16 and height drops to 0.76.
        poseStack.m_85841_(1.0F + squash * 0.16F, 1.0F - squash * 0.24F, 1.0F + squash * 0.16F);
        poseStack.m_252880_(0.0F, -0.9F, 0.0F);
    }
}
