package dev.velvodex.futurebackport.extras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.extras.saddles.NativeSaddleAccess;
import dev.velvodex.futurebackport.gameplay.GameplayContent;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The extras jobs, run in x 8100..8199 of the overworld. */
class ExtrasTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;

    private static <T extends Entity> T add(EntityType<T> type, double x) {
        T entity = type.create(LEVEL);
        entity.moveTo(x, 64, 8100);
        LEVEL.addFreshEntity(entity);
        return entity;
    }

    /** EXT1: the pale leaf particle, the 42 extras sounds and the resin sound type are registered. */
    @Test
    void extrasRegistrations() {
        assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(ResourceLocation.withDefaultNamespace("pale_oak_leaves")));
        assertEquals(42, BuiltInRegistries.SOUND_EVENT.holders().filter(h -> h.key().location().getNamespace().equals("futurebackport_extras_audio")).count());
        SoundType resin = ExtrasSounds.RESIN;
        assertEquals(ResourceLocation.fromNamespaceAndPath("futurebackport_extras_audio", "block.resin.break"), resin.getBreakSound().getLocation());
    }

    /** EXT2: the ancient city chest's first pool gains chiseled soulshale at weight 3 when the table loads. */
    @Test
    void ancientCityChestHoldsSoulshale() {
        var table = LAUNCHER.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.withDefaultNamespace("chests/ancient_city")));
        var soulshale = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("chiseled_soulshale"));
        LootParams params = new LootParams.Builder(LEVEL).withParameter(LootContextParams.ORIGIN, new Vec3(8100, 64, 8100)).create(LootContextParamSets.CHEST);
        int found = 0;
        for (int roll = 0; roll < 200; roll++) {
            found += table.getRandomItems(params).stream().filter(stack -> stack.is(soulshale)).count();
        }
        // Weight 3 of 5: about 120 in 200 rolls.
        assertTrue(found > 80 && found < 160, "soulshale " + found);
    }

    /** EXT3: an item on cooldown in the interacting hand cancels the entity interaction with PASS. */
    @Test
    void cooldownBlocksEntityInteraction() {
        ServerPlayer player = LAUNCHER.player(8100, 64, 8100);
        Cow cow = add(EntityType.COW, 8101);
        cow.setAge(-24000);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GameplayContent.GOLDEN_DANDELION.get()));
        player.getCooldowns().addCooldown(GameplayContent.GOLDEN_DANDELION.get().asItem(), 20);
        assertEquals(InteractionResult.PASS, player.interactOn(cow, InteractionHand.MAIN_HAND));
        assertEquals(1, player.getMainHandItem().getCount());
        cow.discard();
        LAUNCHER.server.getPlayerList().remove(player);
    }

    private static List<ItemEntity> drops(Entity near) {
        return LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(near.blockPosition()).inflate(2), drop -> true);
    }

    /** EXT4: shears take a named saddle off a pig as a drop, cost one durability and play the unequip sound. */
    @Test
    void shearsTakeSaddleOff() {
        ServerPlayer player = LAUNCHER.player(8110, 64, 8100);
        Pig pig = add(EntityType.PIG, 8111);
        ItemStack saddle = new ItemStack(Items.SADDLE);
        saddle.set(DataComponents.CUSTOM_NAME, Component.literal("Trusty"));
        pig.equipSaddle(saddle, SoundSource.NEUTRAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        assertTrue(player.interactOn(pig, InteractionHand.MAIN_HAND).consumesAction());
        assertFalse(pig.isSaddled());
        List<ItemEntity> dropped = drops(pig);
        assertEquals(1, dropped.size());
        assertEquals(Component.literal("Trusty"), dropped.getFirst().getItem().get(DataComponents.CUSTOM_NAME));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(LEVEL.playedSounds.stream().anyMatch(sound -> sound.x() == pig.getX()
                && sound.sound().value().getLocation().getPath().equals("item.saddle.unequip")));
        dropped.forEach(Entity::discard);
        pig.discard();
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** A saddle enchanted to prevent armour change stays on under shears, unless the player is in creative. */
    @Test
    void bindingSaddleStaysUnlessCreative() {
        ServerPlayer player = LAUNCHER.player(8120, 64, 8100);
        Pig pig = add(EntityType.PIG, 8121);
        ItemStack saddle = new ItemStack(Items.SADDLE);
        saddle.enchant(LEVEL.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("binding_curse"))), 1);
        pig.equipSaddle(saddle, null);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(pig, InteractionHand.MAIN_HAND);
        assertTrue(pig.isSaddled());
        player.setGameMode(GameType.CREATIVE);
        player.interactOn(pig, InteractionHand.MAIN_HAND);
        assertFalse(pig.isSaddled());
        assertTrue(((NativeSaddleAccess) pig).futurebackport$saddle().isEmpty());
        drops(pig).forEach(Entity::discard);
        pig.discard();
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** EXT5: a raised shield facing the snowball stops its hit: no hurt, and the shield-block event 29 is broadcast. */
    @Test
    void shieldBlocksSnowball() {
        ServerPlayer player = LAUNCHER.player(8130, 64, 8100);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Facing south (+z), toward the snowball.
        player.yHeadRot = 0;
        Snowball snowball = add(EntityType.SNOWBALL, 8130);
        snowball.moveTo(8130, 65, 8103);
        assertFalse(player.hurt(LEVEL.damageSources().thrown(snowball, null), 0.0F));
        assertTrue(LEVEL.entityEvents.stream().anyMatch(event -> event.entity() == player && event.event() == 29));
        assertEquals(0, player.hurtTime);
        snowball.discard();
        LAUNCHER.server.getPlayerList().remove(player);
    }
}
