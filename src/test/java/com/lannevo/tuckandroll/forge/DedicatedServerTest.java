/*
 * Shows the mod doing its server work on a dedicated server. A nested Runnable is loaded through
 * its own class loader, built from the code locations of the mod, this test and netty. It loads
 * the mod for the server dist, logs a player in, receives a roll trigger, runs a tick and checks
 * that a ten-point fall is halved. Afterwards the test asks that loader whether it defined any
 * client class and fails if it did.
 */
package com.lannevo.tuckandroll.forge;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.lannevo.tuckandroll.RollTracker;

import io.netty.buffer.ByteBuf;
import io.netty.util.ReferenceCounted;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** On a dedicated server the mod does its server jobs and loads no client class. */
class DedicatedServerTest {

    /** A class loader of its own, as a fresh server process would have, that tells what it loaded. */
    private static final class ServerLoader extends URLClassLoader {
        ServerLoader(URL... urls) {
            // With the platform loader as parent, the application class path is left out. Mod,
            // game and test classes are therefore defined again by this loader, each with its own
            // static state.
            super(urls, ClassLoader.getPlatformClassLoader());
        }

        Class<?> loaded(String name) {
            // findLoadedClass reports only classes this loader defined itself, so a client class
            // that the job pulled in would show here.
            return findLoadedClass(name);
        }
    }

    /** Runs inside the server's class loader: a client's roll, then its fall. */
    public static final class ServerOnly implements Runnable {
        @Override
        public void run() {
            try {
                // The dist is set before load, so subscribers marked for the client dist are left
                // out.
                FMLEnvironment.dist = Dist.DEDICATED_SERVER;
                ModLoader.load(TuckAndRollForge.class, ForgeCommonEvents.class, ForgeClientEvents.class);
            } catch (ReflectiveOperationException e) {
                // The checked reflection failure is wrapped because run cannot throw it.
                throw new IllegalStateException(e);
            }
            MinecraftServer server = new MinecraftServer();
            ServerPlayer player = new ServerPlayer(server, 1, UUID.randomUUID());
            server.m_6846_().m_11314_().add(player);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            RollNet.CHANNEL.receiveFrom(player, new RollTriggerPacket());
            // One END tick runs the server tick subscriber on this path too, while the roll is
            // still inside its window for the fall below.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            LivingHurtEvent fall = new LivingHurtEvent(player, new DamageSource(DamageTypeTags.f_268549_), 10f);
            MinecraftForge.EVENT_BUS.post(fall);
            // A plain exception reports the failure because JUnit's assertion classes are not on
            // this loader's class path.
            if (fall.getAmount() != 5f) {
                throw new IllegalStateException("fall damage " + fall.getAmount() + " instead of 5");
            }
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        }
    }

    /** The host names ForgeClientEvents to the loader, as Forge's scan would, so it is not checked. */
    @Test
    void dedicatedServerRollsAndTouchesNoClientClass() throws Exception {
        try (ServerLoader loader = new ServerLoader(
                where(TuckAndRollForge.class), where(DedicatedServerTest.class),
                where(ByteBuf.class), where(ReferenceCounted.class))) {
            // ServerOnly is loaded by name through this loader, so its classes come from the new
            // loader. It is cast only to Runnable, which both loaders share from the platform.
            Class<?> job = loader.loadClass(ServerOnly.class.getName());
            ((Runnable) job.getConstructor().newInstance()).run();
            for (String client : new String[] {"com.lannevo.tuckandroll.client.RollClientState",
                    "com.lannevo.tuckandroll.forge.ForgeClientNet", "com.lannevo.tuckandroll.forge.ClientPacketHandlers",
                    "net.minecraft.client.Minecraft"}) {
                assertNull(loader.loaded(client), client);
            }
        }
    }

    private static URL where(Class<?> type) {
        // The code source location is the jar or classes directory that the type was loaded from.
        return type.getProtectionDomain().getCodeSource().getLocation();
    }
}
