/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.fml;

import java.util.Arrays;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Loads a mod as Forge does: constructs its {@code @Mod} class and registers its subscribers. */
public final class ModLoader {

    private ModLoader() {}

    /**
     * Registers each of the given classes whose {@code @Mod.EventBusSubscriber} names this mod and
     * the running dist; Forge finds them by scanning the jar, the host here lists them.
     */
    public static Object load(Class<?> modClass, Class<?>... candidates) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        Object mod = modClass.getConstructor().newInstance();
        for (Class<?> candidate : candidates) {
            Mod.EventBusSubscriber subscriber = candidate.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                MinecraftForge.EVENT_BUS.register(candidate);
            }
        }
        return mod;
    }
}
