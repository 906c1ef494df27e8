/* Stand-in for Forge 47 (Minecraft 1.20.1): only the members the mod calls. */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Calls each registered listener whose one parameter takes the posted event. */
public final class EventBus {

    private final List<Method> listeners = new ArrayList<>();

    /** Registers the static {@code @SubscribeEvent} methods of a class. */
    public void register(Object target) {
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)
                    && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                method.setAccessible(true);
                listeners.add(method);
            }
        }
    }

    public void post(Object event) {
        for (Method method : listeners) {
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
