/*
 * Handles two game events for the skies content: when the piglin bartering loot table loads, it
 * appends a Dried Ghast entry to that table's first pool, and when a player right-clicks an
 * entity, it handles moving leads and cutting them with shears. The interaction checks run in a
 * fixed order: taking a lead with a lead in hand, then a sneak hand-over, then shears. Each branch
 * that acts cancels the event and returns, so one click triggers at most one of them. World
 * changes happen only on the server, while both sides report the same result.
 */
package dev.velvodex.futurebackport.skies;

import dev.velvodex.futurebackport.skies.mixin.SkiesLootPoolAccessor;
import dev.velvodex.futurebackport.skies.mixin.SkiesLootTableAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "futurebackport")
public final class SkiesInteractions {

    private SkiesInteractions() {}

    /** Adds the Dried Ghast to the first pool of the piglin bartering table. */
    @SubscribeEvent
    public static void barter(LootTableLoadEvent event) {
        // Only the exact vanilla bartering id matches; every other table is left unchanged.
        if (!event.getName().equals(ResourceLocation.withDefaultNamespace("gameplay/piglin_bartering"))) {
            return;
        }
        // Goes through the accessor mixin because the pools field is not public; a table with no
        // pools gets nothing added.
        List<LootPool> pools = ((SkiesLootTableAccessor) event.getTable()).futurebackport$pools();
        if (pools.isEmpty()) {
            return;
        }
        SkiesLootPoolAccessor pool = (SkiesLootPoolAccessor) pools.getFirst();
        // Copies into a mutable list, because the pool's own list may not accept additions. The
        // result is written back as a new immutable list through the mutable setter.
        List<LootPoolEntryContainer> entries = new ArrayList<>(pool.futurebackport$entries());
        // A weight of 10 sets how often this entry is picked, relative to the summed weights of
        // the pool's other entries.
        entries.add(LootItem.lootTableItem(SkiesContent.DRIED_GHAST.get()).setWeight(10).build());
        pool.futurebackport$entries(List.copyOf(entries));
    }

    /** The passing-around gestures: shears snip, a lead hands from holder to holder. */
    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity target = event.getTarget();
        // Spectators and dead targets fall through to normal handling untouched.
        if (player.isSpectator() || !target.isAlive()) {
            return;
        }
        // A lead held by anything other than a player moves to the player.
        if (event.getItemStack().is(Items.LEAD) && target instanceof Leashable leash
                && leash.isLeashed() && leash.getLeashHolder() != player) {
            // A lead held by another player cannot be taken, and neither can one that
            // GhastTowing.validTransfer rejects. Cancelling with FAIL stops vanilla lead handling
            // from running instead.
            if (leash.getLeashHolder() instanceof Player || !GhastTowing.validTransfer(target, player)) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }
            if (!target.level().isClientSide) {
                // The old attachment is dropped before the new one is tied, and one lead is taken
                // from the player's stack.
                leash.dropLeash(true, true);
                leash.setLeashedTo(player, true);
                event.getItemStack().consume(1, player);
            }
            // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
            // server.
            event.setCancellationResult(InteractionResult.sidedSuccess(target.level().isClientSide));
            event.setCanceled(true);
            return;
        }

        // A single search, reaching 16 blocks around the target and excluding the target itself,
        // feeds both branches below. The filter keeps only Leashable entities, which makes the
        // later casts hold.
        List<Entity> near = target.level().getEntities(target, target.getBoundingBox().inflate(16.0),
                entity -> entity instanceof Leashable);

        // Sneak-using a living entity hands everything the player holds on a lead over to it.
        if (player.isSecondaryUseActive() && target instanceof LivingEntity) {
            List<Entity> transferable = near.stream()
                    .filter(entity -> ((Leashable) entity).getLeashHolder() == player)
                    .filter(entity -> GhastTowing.validTransfer(entity, target))
                    .toList();
            // When nothing can be handed over, the code does not cancel and moves on to the shears
            // check.
            if (!transferable.isEmpty()) {
                if (!target.level().isClientSide) {
                    for (Entity entity : transferable) {
                        ((Leashable) entity).setLeashedTo(target, true);
                    }
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(target.level().isClientSide));
                event.setCanceled(true);
                return;
            }
        }

        // Shears snip the target's own lead and every lead it holds.
        if (event.getItemStack().is(Items.SHEARS)) {
            // Collects the entities whose lead is held by the target.
            List<Entity> attachments = near.stream()
                    .filter(entity -> ((Leashable) entity).getLeashHolder() == target)
                    .toList();
            // The target's own lead counts only when its holder is not a player or is this player,
            // so a lead held by someone else is left alone.
            boolean own = target instanceof Leashable ownLeash && ownLeash.isLeashed()
                    && (!(ownLeash.getLeashHolder() instanceof Player holder) || holder == player);
            // With nothing to cut, the event stays uncancelled, so ordinary shearing still
            // happens.
            if (own || !attachments.isEmpty()) {
                if (!target.level().isClientSide) {
                    if (own) {
                        ((Leashable) target).dropLeash(true, true);
                    }
                    for (Entity attached : attachments) {
                        ((Leashable) attached).dropLeash(true, true);
                    }
                    // The shears lose one durability point per click, however many leads are cut.
                    event.getItemStack().hurtAndBreak(1, player, LivingEntity.getSlotForHand(event.getHand()));
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(target.level().isClientSide));
                event.setCanceled(true);
            }
        }
    }
}
