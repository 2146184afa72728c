/*
 * Checks the extras features on the live server and level that JobTest provides. Each method sets
 * up players, mobs or items at its own spot. It then drives one registry lookup, loot roll or
 * interaction through the game's normal entry points and asserts on the result. Cooldown timing is
 * counted in the ticks that tick advances. Spawned entities are handed to leave at the end, and
 * stray drops are discarded so they do not stay in the level.
 */
package dev.velvodex.futurebackport.extras;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import dev.velvodex.futurebackport.gameplay.GameplayContent;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The extras jobs, in x 8100..8199, z 8100 of the overworld. */
class ExtrasTest extends JobTest {

    /** EXT1: the pale leaf particle and the 42 extras sounds are registered. */
    @Test
    void extrasRegistrations() {
        assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(mc("pale_oak_leaves")));
        // Counts only holders whose key is in the futurebackport_extras_audio namespace, so a
        // missing or an extra sound there moves the count off 42, while sounds in other namespaces
        // are ignored.
        assertEquals(42, BuiltInRegistries.SOUND_EVENT.holders().filter(h -> h.key().location().getNamespace().equals("futurebackport_extras_audio")).count());
    }

    /** EXT2: the ancient city chest gives chiseled soulshale at weight 3 beside its two weight-1 entries. */
    @Test
    void ancientCityChestHoldsSoulshale() {
        // Loot tables are read from the server's reloadable registries, where data-loaded tables
        // live, not from the built-in registries.
        var table = LAUNCHER.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, mc("chests/ancient_city")));
        var soulshale = BuiltInRegistries.ITEM.get(mc("chiseled_soulshale"));
        // A chest loot context needs an origin; Vec3.ZERO serves because only the rolled stacks
        // are inspected, not where they would land.
        LootParams params = new LootParams.Builder(LEVEL).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        long found = 0;
        for (int roll = 0; roll < 200; roll++) {
            // Matching stacks are counted, not items, so one stack holding several soulshale
            // counts once.
            found += table.getRandomItems(params).stream().filter(stack -> stack.is(soulshale)).count();
        }
        // Over 200 chests the window 81..159 accepts roughly 0.4 to 0.8 soulshale stacks per
        // chest, wide enough that random rolls rarely fail it while a missing entry gives 0.
        assertTrue(found > 80 && found < 160, "soulshale " + found);
    }

    /** EXT3: an item on cooldown in the interacting hand cancels the entity interaction with PASS; once the cooldown has run out it acts. */
    @Test
    void cooldownBlocksEntityInteraction() {
        ServerPlayer player = LAUNCHER.player(8100, 64, 8100);
        Cow cow = add(EntityType.COW, 8101, 64, 8100);
        // A negative age makes the cow a baby, so the dandelion has a target it would act on, as
        // the later call shows.
        cow.setAge(-24000);
        player.setItemInHand(MAIN_HAND, new ItemStack(GameplayContent.GOLDEN_DANDELION.get()));
        // The cooldown is keyed by the item and lasts 20 ticks, the same span the later tick(20)
        // waits out.
        player.getCooldowns().addCooldown(player.getMainHandItem().getItem(), 20);
        assertEquals(InteractionResult.PASS, player.interactOn(cow, MAIN_HAND));
        // A count still at 1 shows that the PASS used up nothing.
        assertEquals(1, player.getMainHandItem().getCount());
        tick(20);
        // After exactly the cooldown's 20 ticks, the same interaction goes through.
        assertTrue(player.interactOn(cow, MAIN_HAND).consumesAction());
        leave(player, cow);
    }

    /** EXT4: shears drop a pig's saddle with its components, for one durability and the unequip sound; a cursed one stays unless in creative. */
    @Test
    void shearsTakeSaddleOff() {
        ServerPlayer player = LAUNCHER.player(8110, 64, 8110);
        Pig pig = add(EntityType.PIG, 8111, 64, 8110);
        ItemStack saddle = new ItemStack(Items.SADDLE);
        saddle.set(DataComponents.CUSTOM_NAME, Component.literal("Trusty"));
        // The pig gets a copy, so the local saddle keeps its name for comparison and can later be
        // enchanted and equipped itself.
        pig.equipSaddle(saddle.copy(), null);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.SHEARS));
        assertTrue(player.interactOn(pig, MAIN_HAND).consumesAction() && !pig.isSaddled());
        // Drops are searched in the pig's block inflated by 2; getFirst relies on the saddle being
        // the only item entity there.
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pig.blockPosition()).inflate(2), drop -> true);
        assertEquals(saddle.get(DataComponents.CUSTOM_NAME), drops.getFirst().getItem().get(DataComponents.CUSTOM_NAME));
        // Fresh shears start at damage 0, so a value of 1 means exactly one durability point was
        // spent.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        // The sound must match both the pig's exact x and the path item.saddle.unequip.
        assertTrue(LEVEL.playedSounds.stream().anyMatch(sound -> sound.x() == pig.getX() && sound.sound().value().getLocation().getPath().equals("item.saddle.unequip")));
        // The binding curse goes on the local saddle, which is then equipped itself rather than as
        // a copy.
        saddle.enchant(LEVEL.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, mc("binding_curse"))), 1);
        pig.equipSaddle(saddle, null);
        player.interactOn(pig, MAIN_HAND);
        // In survival, shearing leaves the cursed saddle on.
        assertTrue(pig.isSaddled());
        player.setGameMode(GameType.CREATIVE);
        // In creative, the same shears remove even the cursed saddle.
        player.interactOn(pig, MAIN_HAND);
        assertFalse(pig.isSaddled());
        leave(player, pig);
        // Both removals dropped a saddle near the pig, and these are discarded here.
        LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pig.blockPosition()).inflate(2), drop -> true).forEach(ItemEntity::discard);
    }

    /** EXT5: a raised shield facing a snowball stops its hit and broadcasts the shield-block event 29. */
    @Test
    void shieldBlocksSnowball() {
        ServerPlayer player = LAUNCHER.player(8130, 64, 8130);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.SHIELD));
        // Using the shield starts raising it; the blocking checked below depends on this use.
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), MAIN_HAND);
        player.yHeadRot = 0; // facing the snowball, south
        // The snowball sits three blocks south of the player, in front of the raised shield.
        Entity snowball = add(EntityType.SNOWBALL, 8130, 64, 8133);
        // A false result from hurt means the hit was not applied; the zero amount keeps the check
        // about blocking, not health.
        assertFalse(player.hurt(LEVEL.damageSources().thrown(snowball, null), 0.0F));
        assertTrue(LEVEL.entityEvents.stream().anyMatch(event -> event.entity() == player && event.event() == 29));
        leave(player, snowball);
    }
}
