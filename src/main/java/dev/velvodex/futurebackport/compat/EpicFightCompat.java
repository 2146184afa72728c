/*
 * Hooks the mod's spears into the optional Epic Fight mod without linking against it at compile
 * time: every Epic Fight type and method is found by reflection and then called through the Method
 * handles stored in static fields. register resolves those handles first, then registers two Proxy
 * listeners. When the proxies fire they forward to combo or cast, which read the firing player
 * through the cached handles. A failing reflective call anywhere goes through disable, which turns
 * every listener into a no-op and logs one warning.
 */
package dev.velvodex.futurebackport.compat;

import com.mojang.logging.LogUtils;

import dev.velvodex.futurebackport.client.compat.EpicFightClientBridge;
import dev.velvodex.futurebackport.mayhem.SpearCombat;
import dev.velvodex.futurebackport.mayhem.SpearItem;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public final class EpicFightCompat {
    /**
     * Set only after both listeners are registered and cleared by disable. It is volatile because
     * the proxies read it whenever Epic Fight fires an event.
     */
    private static volatile boolean installed;
    /**
     * Set before the reflective work starts, so a failed attempt is not retried on a later call.
     */
    private static boolean attempted;
    private static boolean warned;
    /**
     * Reflective handles filled in by register. combo and cast dereference them, so they are only
     * used after register has set them.
     */
    private static Method comboPatch, castPatch, original, container, slot, cancel, executable;

    private EpicFightCompat() {
    }

    public static boolean installed() {
        return installed;
    }

    public static void register() {
        // Does nothing if the mod is absent, so none of its classes are ever loaded.
        if (attempted || !ModList.get().isLoaded("epicfight")) return;
        attempted = true;
        try {
            Class<?> hooks = Class.forName("yesman.epicfight.api.event.EpicFightEventHooks$Player");
            Class<?> subscription = Class.forName("yesman.epicfight.api.event.subscription.DefaultEventSubscription");
            Class<?> comboEvent = Class.forName("yesman.epicfight.api.event.types.player.ComboAttackEvent");
            Class<?> castEvent = Class.forName("yesman.epicfight.api.event.types.player.SkillCastEvent");
            comboPatch = comboEvent.getMethod("getPlayerPatch");
            castPatch = castEvent.getMethod("getPlayerPatch");
            original = castPatch.getReturnType().getMethod("getOriginal");
            container = castEvent.getMethod("getSkillContainer");
            slot = container.getReturnType().getMethod("getSlot");
            cancel = Class.forName("yesman.epicfight.api.event.CancelableEvent").getMethod("cancel");
            executable = castEvent.getMethod("setSkillExecutable", boolean.class);
            Object combo = hooks.getField("COMBO_ATTACK").get(null);
            Object cast = hooks.getField("CAST_SKILL").get(null);
            Method registerCombo = combo.getClass().getMethod("registerEvent", subscription, String.class, int.class);
            Method registerCast = cast.getClass().getMethod("registerEvent", subscription, String.class, int.class);
            // Each listener is a dynamic implementation of the subscription interface that routes
            // its fire call to the given method reference.
            var comboListener = listener(subscription, "COMBO_ATTACK", EpicFightCompat::combo);
            var castListener = listener(subscription, "CAST_SKILL", EpicFightCompat::cast);
            registerCombo.invoke(combo, comboListener, "futurebackport:mayhem_combo_attack", 1000);
            registerCast.invoke(cast, castListener, "futurebackport:mayhem_cast_skill", 1000);
            // Reached only if every lookup and both registrations succeeded. Any exception before
            // this point leaves installed false.
            installed = true;
            LogUtils.getLogger().info("Registered scoped Future Backport spear/Nautilus integration through Epic Fight public events");
        } catch (ReflectiveOperationException | LinkageError | RuntimeException error) {
            // A partly finished setup is not rolled back. A listener that was already registered
            // stays inert, because fire checks installed.
            disable(error);
        }
    }

    private static Object listener(Class<?> type, String name, Consumer<Object> action) {
        // Handles the Object methods itself, so the proxy can be stored and compared without going
        // through the handler's default branch.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> switch (method.getName()) {
            // Passes the first argument, the event, to the action and returns null as the void
            // result. After disable, events still arrive but are ignored.
            case "fire" -> { if (installed) action.accept(arguments[0]); yield null; }
            case "toString" -> "futurebackport:" + name.toLowerCase(Locale.ROOT);
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == arguments[0];
            // Default interface methods run their own bodies. Any other abstract method gets null.
            default -> method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, arguments) : null;
        });
    }

    private static void combo(Object event) {
        try {
            // The event gives a player patch, and getOriginal on that patch gives the underlying
            // entity.
            Object entity = original.invoke(comboPatch.invoke(event));
            if (entity instanceof ServerPlayer player && player.getMainHandItem().getItem() instanceof SpearItem) {
                // Cancels Epic Fight's combo attack and runs the spear jab in its place. This only
                // happens on the server and only with a SpearItem in the main hand.
                cancel.invoke(event);
                SpearCombat.jab(player);
            }
        } catch (ReflectiveOperationException | LinkageError error) {
            disable(error);
        }
    }

    private static void cast(Object event) {
        try {
            // Unlike combo, this accepts any Player, so it also runs on the client.
            Object entity = original.invoke(castPatch.invoke(event));
            if (!(entity instanceof Player player)) return;
            Object skillSlot = slot.invoke(container.invoke(event));
            // The slot is matched by enum constant name, so only the GUARD slot is handled,
            // without linking against Epic Fight's enum class.
            if (!(skillSlot instanceof Enum<?> value) || !value.name().equals("GUARD")) return;
            boolean nativeUse = player.getMainHandItem().getItem() instanceof SpearItem;
            // On the client, a player without a spear can still claim the guard use when the
            // client bridge reports targetingNautilus.
            if (!nativeUse && player.level().isClientSide()) nativeUse = EpicFightClientBridge.targetingNautilus();
            if (nativeUse) {
                // Marks the skill as not executable and cancels the event, so the guard skill does
                // not run and the item's own use goes ahead.
                executable.invoke(event, false);
                cancel.invoke(event);
            }
        } catch (ReflectiveOperationException | LinkageError error) {
            disable(error);
        }
    }

    /**
     * Synchronized so that concurrent failures on client and server threads log only once between
     * them.
     */
    public static synchronized void disable(Throwable error) {
        installed = false;
        // Later failures still clear installed but log nothing more.
        if (warned) return;
        warned = true;
        LogUtils.getLogger().warn("Future Backport's optional Epic Fight spear/Nautilus bridge is disabled because its public API is incompatible. Native behavior remains available in vanilla mode.", error);
    }
}
