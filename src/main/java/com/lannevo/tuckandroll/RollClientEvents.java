package com.lannevo.tuckandroll;

import com.lannevo.tuckandroll.client.RollClientState;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

/**
 * Client-side visual effects. When a player is tucking &amp; rolling we force them into a
 * crouch and tilt their model forward.
 *
 * Rotation is applied with raw GL matrix calls (translate to a pivot above the feet &rarr;
 * rotate around the horizontal axis perpendicular to the body yaw &rarr; translate back)
 * captured between {@link RenderPlayerEvent.Pre} and {@link RenderPlayerEvent.Post}, so
 * players appear to dive in the direction their body faces.
 */
public final class RollClientEvents {

    /**
     * Keyed by entity id. An entry lives only from Pre to Post of one render.
     */
    private static final Map<Integer, Boolean> PREVIOUS_SNEAK = new HashMap<>();

    private RollClientEvents() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new RollClientEvents());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase, so client state advances once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        RollClientState.tick(Minecraft.func_71410_x());
    }

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        float partialTicks = event.getPartialRenderTick();
        int entityId = event.getEntityPlayer().func_145782_y();
        if (!RollClientState.isRolling(entityId)) return;

        float pitchDeg = RollClientState.pitchDegrees(entityId, partialTicks);
        // Post pops whenever Pre left an entry, so push and pop stay paired.
        GL11.glPushMatrix();
        // The rotation pivot sits 0.85 blocks above the render position.
        GL11.glTranslated(event.getX(), event.getY() + 0.85, event.getZ());
        // Body yaw interpolated between ticks, e.g. 10 and 30 at partialTicks 0.5 gives 20.
        float yaw = event.getEntityPlayer().field_70760_ar
                + (event.getEntityPlayer().field_70761_aq - event.getEntityPlayer().field_70760_ar) * partialTicks;
        double yawRad = Math.toRadians(yaw);
        // The axis (cos yaw, 0, sin yaw) is horizontal and perpendicular to the facing direction.
        GL11.glRotatef(pitchDeg, (float) Math.cos(yawRad), 0.0f, (float) Math.sin(yawRad));
        GL11.glTranslated(-event.getX(), -(event.getY() + 0.85), -event.getZ());

        // Remember the real sneak state so Post can restore it after the forced crouch.
        PREVIOUS_SNEAK.put(entityId, event.getEntityPlayer().func_70093_af());
        // Forces the crouch pose for this render only.
        event.getEntityPlayer().func_70095_a(true);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // The entry, not isRolling, tells whether Pre pushed: the roll may end between the two.
        Boolean previous = PREVIOUS_SNEAK.remove(event.getEntityPlayer().func_145782_y());
        if (previous == null) return;
        event.getEntityPlayer().func_70095_a(previous);
        GL11.glPopMatrix();
    }
}
