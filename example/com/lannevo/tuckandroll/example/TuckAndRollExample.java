package com.lannevo.tuckandroll.example;

import com.lannevo.tuckandroll.RollTracker;
import com.lannevo.tuckandroll.client.RollClientState;
import com.lannevo.tuckandroll.forge.ForgeClientEvents;
import com.lannevo.tuckandroll.forge.ForgeCommonEvents;
import com.lannevo.tuckandroll.forge.RollNet;
import com.lannevo.tuckandroll.forge.RollTriggerPacket;
import com.lannevo.tuckandroll.forge.TuckAndRollForge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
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

/**
 * Plays the host's part for the mod in one process. As Forge it sets the client dist, constructs
 * the mod and registers its subscribers; as Minecraft it keeps an integrated server with two
 * players, the local one and another, and a client level that holds both. Steps come from standard
 * input, one a line, and after each it prints what the mod did. The mixins are not applied on the
 * stand-in, so it prints the values that they read.
 */
public final class TuckAndRollExample {

    public static final int LOCAL_ID = 1;
    public static final int OTHER_ID = 2;

    /** Forge loads a mod once a process. */
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer local = new ServerPlayer(server, LOCAL_ID, UUID.randomUUID());
    public final ServerPlayer other = new ServerPlayer(server, OTHER_ID, UUID.randomUUID());
    public final Minecraft mc = Minecraft.m_91087_();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer localClient = new LocalPlayer(LOCAL_ID, local.m_20148_());
    public final AbstractClientPlayer otherClient = new AbstractClientPlayer(OTHER_ID, other.m_20148_());
    private String damage = "";

    public TuckAndRollExample() throws ReflectiveOperationException {
        if (!loaded) {
            FMLEnvironment.dist = Dist.CLIENT;
            ModLoader.load(TuckAndRollForge.class, ForgeCommonEvents.class, ForgeClientEvents.class);
            loaded = true;
        }
        // Drops what an earlier world left behind.
        leaveWorld();
        NetworkRegistry.localClient = null;
        mc.f_91066_.f_92090_.setDown(false);
        server.m_6846_().m_11314_().add(other);
        level.add(localClient);
        level.add(otherClient);
        mc.f_91073_ = level;
        mc.f_91074_ = localClient;
    }

    public static void main(String[] args) throws Exception {
        TuckAndRollExample host = new TuckAndRollExample();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                host.step(line);
                host.report();
            }
        }
    }

    /** Runs one step: login, jump, tap, wait MS, land, tick N, fall DAMAGE, hurt DAMAGE, other-roll, logout. */
    public void step(String line) throws InterruptedException {
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "login" -> login();
            case "jump" -> setOnGround(false);
            case "tap" -> tap();
            case "wait" -> Thread.sleep(Long.parseLong(word[1]));
            case "land" -> setOnGround(true);
            case "tick" -> {
                for (int i = Integer.parseInt(word[1]); i > 0; i--) {
                    tick();
                }
            }
            case "fall" -> hurt(true, Float.parseFloat(word[1]));
            case "hurt" -> hurt(false, Float.parseFloat(word[1]));
            case "other-roll" -> RollNet.CHANNEL.receiveFrom(other, new RollTriggerPacket());
            case "logout" -> logout();
            default -> System.out.println("  unknown step: " + word[0]);
        }
    }

    /** The local client joins the server, which says hello if it runs the mod. */
    public void login() {
        join(true);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(local));
    }

    /** Joins without the login event: a server that does not run the mod. */
    public void connect() {
        join(false);
    }

    private void join(boolean serverRunsMod) {
        if (!NetworkRegistry.handshake(serverRunsMod)) {
            throw new IllegalStateException("the client refused the server");
        }
        server.m_6846_().m_11314_().add(local);
        NetworkRegistry.localClient = local;
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(local));
        server.m_6846_().m_11314_().remove(local);
        NetworkRegistry.localClient = null;
        leaveWorld();
    }

    /** The client leaves the world; out of it, the mod drops its client state on the next tick. */
    private void leaveWorld() {
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        clientTick();
    }

    public void setOnGround(boolean onGround) {
        localClient.onGround = onGround;
        otherClient.onGround = onGround;
    }

    /** Presses sneak for a tick and releases it for a tick. */
    public void tap() {
        mc.f_91066_.f_92090_.setDown(true);
        tick();
        mc.f_91066_.f_92090_.setDown(false);
        tick();
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        serverTick();
        clientTick();
    }

    public void serverTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    public void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Damage to the local player on the server; returns what is left of it after the mod. */
    public float hurt(boolean fall, float amount) {
        DamageSource source = fall ? new DamageSource(DamageTypeTags.f_268549_) : new DamageSource();
        LivingHurtEvent event = new LivingHurtEvent(local, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        damage = String.format("  damage %.1f -> %.1f%n", amount, event.getAmount());
        return event.getAmount();
    }

    public boolean armed(ServerPlayer player) {
        return RollTracker.isArmed(player.m_20148_(), RollTracker.serverTicks());
    }

    private void report() {
        System.out.printf("  client knows server has mod: %b; armed on server: local %b, other %b%n",
                RollClientState.serverHasMod(), armed(local), armed(other));
        for (int id : new int[] {LOCAL_ID, OTHER_ID}) {
            System.out.printf("  %s: tuck %.2f pitch %.2f squash %.2f%n", id == LOCAL_ID ? "local" : "other",
                    RollClientState.tuckAmount(id, 0f), RollClientState.pitch(id, 0f), RollClientState.squash(id));
        }
        System.out.printf("  sounds %s, particles %d%n%s", level.sounds, level.particles, damage);
        level.sounds.clear();
        level.particles = 0;
        damage = "";
    }
}
