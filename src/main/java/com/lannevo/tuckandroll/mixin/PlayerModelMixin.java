/*
 * Poses the player model into a curled tuck after the normal animation has run, scaling each
 * rotation by a curl amount that RollClientState gives for the entity. The hook overwrites the
 * rotations vanilla just set, then copies each part's rotation into the overlay that covers it.
 * All roll state lives in RollClientState.
 */
package com.lannevo.tuckandroll.mixin;

import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {
    /**
     * Injecting at TAIL lets these assignments override the ones setupAnim just made.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void tuckandroll$setupAnim(LivingEntity entity,
                                       float limbSwing,
                                       float limbSwingAmount,
                                       float ageInTicks,
                                       float netHeadYaw,
                                       float headPitch,
                                       CallbackInfo ci) {
        // setupAnim accepts any LivingEntity, so entities that are not players keep the vanilla
        // pose.
        if (!(entity instanceof Player)) {
            return;
        }

        // ageInTicks is tickCount plus the frame's partial tick, the one the body rotation uses.
        float curl = RollClientState.tuckAmount(entity.m_19879_(), ageInTicks - entity.f_19797_);
        // Returning here keeps the vanilla pose; without it a zero curl would still set f_102808_
        // to the 0.35 base.
        if (curl <= 0.001F) {
            return;
        }

        // The cast goes through Object because the compiler does not see the mixin as a
        // PlayerModel, though at runtime this is the model.
        PlayerModel<?> model = (PlayerModel<?>) (Object) this;
        // A 0.35 base plus up to 0.35 more, so curl 1 gives 0.70 and curl 0.5 gives 0.525.
        model.f_102808_.f_104203_ = 0.35F + 0.35F * curl;
        model.f_102808_.f_104204_ = 0.0F;

        // Only the first component is set, so the other two keep their vanilla values, which the
        // copy into f_103378_ then carries.
        model.f_102810_.f_104203_ = 0.22F * curl;

        model.f_102811_.f_104203_ = -1.15F * curl;
        model.f_102811_.f_104204_ = -0.45F * curl;
        model.f_102811_.f_104205_ = 0.35F * curl;

        // Mirrors f_102811_ with the last two signs flipped, so curl 1 gives -1.15, 0.45 and
        // -0.35.
        model.f_102812_.f_104203_ = -1.15F * curl;
        model.f_102812_.f_104204_ = 0.45F * curl;
        model.f_102812_.f_104205_ = -0.35F * curl;

        model.f_102813_.f_104203_ = -1.75F * curl;
        model.f_102813_.f_104204_ = 0.25F * curl;

        model.f_102814_.f_104203_ = -1.75F * curl;
        model.f_102814_.f_104204_ = -0.25F * curl;

        // Overlay layers follow the rotations of the parts they cover
        model.f_102809_.f_104203_ = model.f_102808_.f_104203_;
        // These copies must come after every assignment above because they read the values just
        // written.
        model.f_102809_.f_104204_ = model.f_102808_.f_104204_;
        model.f_102809_.f_104205_ = model.f_102808_.f_104205_;
        model.f_103378_.f_104203_ = model.f_102810_.f_104203_;
        model.f_103378_.f_104204_ = model.f_102810_.f_104204_;
        model.f_103378_.f_104205_ = model.f_102810_.f_104205_;
        model.f_103374_.f_104203_ = model.f_102812_.f_104203_;
        model.f_103374_.f_104204_ = model.f_102812_.f_104204_;
        model.f_103374_.f_104205_ = model.f_102812_.f_104205_;
        model.f_103375_.f_104203_ = model.f_102811_.f_104203_;
        model.f_103375_.f_104204_ = model.f_102811_.f_104204_;
        model.f_103375_.f_104205_ = model.f_102811_.f_104205_;
        model.f_103376_.f_104203_ = model.f_102814_.f_104203_;
        model.f_103376_.f_104204_ = model.f_102814_.f_104204_;
        model.f_103376_.f_104205_ = model.f_102814_.f_104205_;
        model.f_103377_.f_104203_ = model.f_102813_.f_104203_;
        model.f_103377_.f_104204_ = model.f_102813_.f_104204_;
        model.f_103377_.f_104205_ = model.f_102813_.f_104205_;
    }
}
