/*
 * Static event handlers add a bee reaction to eyeblossom items, make illagers flee Creaking, and
 * give wandering traders four extra offers. Each handler works alone on its own event and shares
 * no state with the others. The bee handler cancels the normal interaction for both eyeblossom
 * kinds, but only the open kind has an effect. The illager goal is added only on the server, and
 * the trades go into the generic pool.
 */
package dev.velvodex.futurebackport.garden;

import dev.velvodex.futurebackport.garden.mixin.GardenMobGoalsAccessor;

import java.util.Optional;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public final class GardenEvents {
    private GardenEvents() {}

    @SubscribeEvent
    public static void beeInteraction(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Bee bee)) {
            return;
        }

        ItemStack held = event.getItemStack();
        // Only an open or a closed eyeblossom in hand gets past here; any other item leaves the
        // interaction to its normal handling.
        boolean open = held.is(GardenContent.OPEN_EYEBLOSSOM.get().asItem());
        if (!open && !held.is(GardenContent.CLOSED_EYEBLOSSOM.get().asItem())) {
            return;
        }

        // Cancelling for both kinds stops the bee's usual response; the open kind reports success
        // for the side, while the closed kind reports PASS.
        event.setCanceled(true);
        event.setCancellationResult(open ? InteractionResult.sidedSuccess(event.getLevel().isClientSide) : InteractionResult.PASS);
        // Poison for 25 ticks and the use of one item happen on the server only, so the client
        // never changes state it doesn't own.
        if (open && !event.getLevel().isClientSide) {
            bee.addEffect(new MobEffectInstance(MobEffects.POISON, 25));
            held.consume(1, event.getEntity());
        }
    }

    @SubscribeEvent
    public static void illagerFear(EntityJoinLevelEvent event) {
        // Priority 0 puts the goal ahead of others; illagers flee a Creaking within 8 blocks, at
        // walk speed 0.8 or sprint speed 1.2.
        if (!event.getLevel().isClientSide && event.getEntity() instanceof AbstractIllager illager) {
            ((GardenMobGoalsAccessor) illager).futurebackport$gardenGoals()
                    .addGoal(0, new AvoidEntityGoal<>(illager, Creaking.class, 8.0F, 0.8D, 1.2D));
        }
    }

    @SubscribeEvent
    public static void wanderingTrades(WandererTradesEvent event) {
        // Each offer gives its cost, no second cost, the result, the maximum uses, 1 xp and a 0.05
        // price multiplier; here a sapling costs 5 emeralds, 8 uses.
        event.getGenericTrades().add((trader, random) -> new MerchantOffer(
                new ItemCost(Items.EMERALD, 5), Optional.empty(), new ItemStack(GardenContent.PALE_OAK_SAPLING.get()),
                8, 1, 0.05F));
        event.getGenericTrades().add((trader, random) -> new MerchantOffer(
                new ItemCost(Items.EMERALD), Optional.empty(), new ItemStack(GardenContent.PALE_MOSS.get(), 2),
                5, 1, 0.05F));
        event.getGenericTrades().add((trader, random) -> new MerchantOffer(
                new ItemCost(Items.EMERALD), Optional.empty(), new ItemStack(GardenContent.PALE_HANGING_MOSS.get(), 2),
                5, 1, 0.05F));
        // One emerald buys one open eyeblossom, with up to 12 uses, more than any of the other
        // three offers.
        event.getGenericTrades().add((trader, random) -> new MerchantOffer(
                new ItemCost(Items.EMERALD), Optional.empty(), new ItemStack(GardenContent.OPEN_EYEBLOSSOM.get()),
                12, 1, 0.05F));
    }
}
