/*
 * Runs the mod's client work once per client tick by handing the game client to RollClientState
 * after the rest of that tick has run.
 */
package com.lannevo.tuckandroll.forge;

import com.lannevo.tuckandroll.TuckAndRoll;
import com.lannevo.tuckandroll.client.RollClientState;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client game events, registered on the client dist only. */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = TuckAndRoll.MOD_ID, value = Dist.CLIENT)
public final class ForgeClientEvents {

    private ForgeClientEvents() {}

    /** Double-tap detection and the curl and landing animation. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Each client tick is posted twice, at START and END, so skipping START keeps the roll
        // state from advancing twice per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        RollClientState.tick(Minecraft.m_91087_());
    }
}
