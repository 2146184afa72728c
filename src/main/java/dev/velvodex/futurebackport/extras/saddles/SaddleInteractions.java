/*
 * Lets a player remove a saddle from a mob that implements NativeSaddleAccess by using shears on
 * it. The handler bails out early on several conditions, then reads the saddle through the access
 * interface. On the server it clears the saddle, spawns the saddle as a dropped item, damages the
 * shears, plays a sound and emits a shear event. Both sides then cancel the event with a success
 * result.
 */
package dev.velvodex.futurebackport.extras.saddles;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "futurebackport")
public final class SaddleInteractions {
    private SaddleInteractions() {
    }

    @SubscribeEvent
    public static void shear(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        Entity entity = event.getTarget();
        ItemStack shears = event.getItemStack();

        // Ignored for spectators, dead targets, targets carrying passengers, items other than
        // shears, shears on cooldown, and entities without saddle access. Returning here leaves
        // the event uncancelled.
        if (player.isSpectator() || !entity.isAlive() || entity.isVehicle() || !shears.is(Items.SHEARS)
                || player.getCooldowns().isOnCooldown(shears.getItem())
                || !(entity instanceof NativeSaddleAccess storage)) {
            return;
        }

        ItemStack saddle = storage.futurebackport$saddle();

        // An unsaddled mob reports EMPTY, so vanilla handles the interaction.
        if (!saddle.is(Items.SADDLE)) {
            return;
        }

        // A saddle carrying an enchantment with the prevent-armor-change effect stays on, unless
        // the player is in creative.
        if (!player.isCreative() && EnchantmentHelper.has(saddle, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) {
            return;
        }

        // Only the server changes state. The client goes straight to the success result below.
        if (entity.level() instanceof ServerLevel level) {
            // The saddle is cleared before the drop spawns. If the spawn fails, it is put back,
            // the event ends with FAIL, and the shears take no damage.
            storage.futurebackport$saddle(ItemStack.EMPTY);
            // The drop appears at 70% of the mob's height. For example, a bounding box 0.9 high
            // puts it 0.63 above the mob's feet.
            ItemEntity drop = new ItemEntity(level, entity.getX(), entity.getY() + entity.getBbHeight() * 0.7, entity.getZ(), saddle.copy());
            drop.setDefaultPickUpDelay();

            if (!level.addFreshEntity(drop)) {
                storage.futurebackport$saddle(saddle);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Costs one durability from the shears in the slot of the hand used.
            shears.hurtAndBreak(1, player, LivingEntity.getSlotForHand(event.getHand()));
            entity.playSound(ExtrasSounds.get("item.saddle.unequip"), 1.0F, 1.0F);
            entity.gameEvent(GameEvent.SHEAR, player);
        }

        // sidedSuccess picks the result variant for the side, and cancelling stops further
        // handling of this interaction.
        event.setCancellationResult(InteractionResult.sidedSuccess(entity.level().isClientSide));
        event.setCanceled(true);
    }
}
