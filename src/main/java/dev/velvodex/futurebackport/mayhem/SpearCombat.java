/*
 * Runs the server-side spear attacks: a quick jab triggered by the player, an optional lunge after
 * the jab, and a held charge driven each use tick by players or mobs. Jab and charge both find
 * targets with the same eye-line ray in contacts() and damage them through hit(). Two weak-keyed
 * maps hold per-entity state: a jab cooldown and the current charge's hit record. stop() must be
 * called when a charge ends, so that the next charge starts with fresh per-target cooldowns and a
 * fresh distinct-hit count.
 */
package dev.velvodex.futurebackport.mayhem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Spear jab, lunge and charge attacks for players and mobs. */
public final class SpearCombat {
    /**
     * lunge() looks this key up in the enchantment registry each time, so if it is not registered
     * the lunge level is 0 and no lunge happens.
     */
    public static final ResourceKey<Enchantment> LUNGE = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.withDefaultNamespace("lunge")
    );
    /**
     * hit() resolves this key with getHolderOrThrow, so this damage type must be registered before
     * any spear hit lands.
     */
    private static final ResourceKey<DamageType> DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.withDefaultNamespace("spear")
    );
    /**
     * Weak keys let an entry disappear once its entity is no longer referenced elsewhere;
     * otherwise an entry lasts until stop() removes it.
     */
    private static final Map<LivingEntity, ChargeState> CHARGES = new WeakHashMap<>();
    /**
     * Maps each entity to the game tick at which it may next jab.
     */
    private static final Map<LivingEntity, Long> NEXT_JAB = new WeakHashMap<>();

    private SpearCombat() {
    }

    /**
     * Dropping the state resets both the 10-tick per-target cooldowns and the distinct-hit count
     * used for the advancement.
     */
    public static void stop(LivingEntity user) {
        CHARGES.remove(user);
    }

    /**
     * Returns false when nothing happens: on the client, for dead players or spectators, when the
     * main hand holds no spear, while an item is in use, or during the jab cooldown. It returns
     * true once the jab is performed, even when nothing is hit.
     */
    public static boolean jab(Player player) {
        ItemStack stack = player.getMainHandItem();
        if (!(player.level() instanceof ServerLevel) || !player.isAlive() || player.isSpectator()
                || !(stack.getItem() instanceof SpearItem spear) || player.isUsingItem()) {
            return false;
        }

        long now = player.level().getGameTime();
        // With Long.MIN_VALUE as the default, the first jab always passes. Example: a wooden spear
        // has 13 jab ticks, so a jab at tick 100 blocks further jabs until tick 113.
        if (now < NEXT_JAB.getOrDefault(player, Long.MIN_VALUE)) return false;
        NEXT_JAB.put(player, now + spear.stats().jabTicks());

        player.resetAttackStrengthTicker();
        player.swing(InteractionHand.MAIN_HAND, true);
        player.playSound(MayhemSounds.get(
                spear.stats() == SpearStats.WOODEN ? "item.spear_wood.attack" : "item.spear.attack"), 1.0f, 1.0f);

        boolean hit = false;
        for (LivingEntity target : contacts(player)) {
            // The damage is the player's full attack damage attribute, which includes the spear's
            // own modifier. The non-short-circuit |= makes every contact get hit, even after an
            // earlier one succeeded.
            hit |= hit(player, target, stack, (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE), true, false);
        }
        // Durability drops by one per jab, however many targets were struck.
        if (hit) stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        // A lunge is tried after every jab that got this far, and its result is ignored.
        lunge(player, stack);
        return true;
    }

    /**
     * The lunge is refused while riding, in water, or gliding, and outside creative when food is
     * below 7. The lunge strength is the stack's level of the lunge enchantment.
     */
    public static boolean lunge(Player player, ItemStack stack) {
        if (player.isPassenger() || player.isInWater() || player.isFallFlying()
                || (!player.getAbilities().instabuild && player.getFoodData().getFoodLevel() < 7)) {
            return false;
        }
        Optional<Holder.Reference<Enchantment>> holder = player.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolder(LUNGE);
        int level = holder.map(found -> EnchantmentHelper.getItemEnchantmentLevel(found, stack)).orElse(0);
        if (level == 0) return false;

        Vec3 look = player.getLookAngle();
        // Pushes the player horizontally along the look direction at 0.458 per level. For example,
        // level 2 looking straight along x adds 0.916 to x velocity. hurtMarked flags the velocity
        // change so it is sent to the client.
        player.push(look.x * 0.458D * level, 0.0D, look.z * 0.458D * level);
        player.hurtMarked = true;
        player.causeFoodExhaustion(4.0f * level);
        stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        // The sound variant is capped at _3, so levels above 3 reuse the level-3 sound.
        player.playSound(MayhemSounds.get("item.spear.lunge_" + Math.min(level, 3)), 1.0f, 1.0f);
        return true;
    }

    /**
     * The elapsed value is the number of ticks the spear has been held. Hits only happen between
     * delayTicks and delayTicks plus damageTicks, inclusive. For a wooden spear (15 and 300) that
     * is ticks 15 through 315.
     */
    public static void charge(LivingEntity user, ItemStack stack, int elapsed) {
        if (!(user.level() instanceof ServerLevel) || !(stack.getItem() instanceof SpearItem spear)) return;
        SpearStats stats = spear.stats();
        if (elapsed < stats.delayTicks || elapsed > stats.delayTicks + stats.damageTicks) return;
        ChargeState charge = CHARGES.computeIfAbsent(user, ignored -> new ChargeState());
        long gameTime = user.level().getGameTime();
        Vec3 forward = user.getLookAngle();
        Vec3 userMotion = motion(user);
        boolean mob = !(user instanceof Player);
        // Mobs need only half the players' speed for every threshold below.
        float speedScale = mob ? 0.5f : 1.0f;
        // The user's own forward speed in blocks per second; moving backwards counts as 0.
        float movingSpeed = (float) Math.max(0.0D, userMotion.dot(forward));

        int active = elapsed - stats.delayTicks;
        for (LivingEntity target : contacts(user)) {
            if (gameTime < charge.contacts.getOrDefault(target.getUUID(), Long.MIN_VALUE)) continue;
            // Closing speed is the user's motion minus the target's, measured along the look
            // direction. A target running away at the same speed gives 0 and is skipped. Players
            // need 4.6 blocks per second and mobs need 2.3.
            float relative = (float) Math.max(0.0D, userMotion.subtract(motion(target)).dot(forward));
            if (relative < 4.6f * speedScale) continue;

            // Knockback and dismount only apply early in the window. Example with a wooden spear
            // (knockback 200 ticks, dismount 100 ticks at 14 blocks per second): a player moving
            // at 15 blocks per second gets both at active tick 50, and only knockback at active
            // tick 150.
            boolean knockback = active <= stats.knockbackTicks && movingSpeed >= 5.1f * speedScale;
            boolean dismount = active <= stats.dismountTicks && movingSpeed >= stats.dismountSpeed * speedScale;
            // Example: a closing speed of 8 blocks per second with an iron spear (0.95) gives 7.6
            // damage before enchantment changes.
            float damage = relative * stats.damageMultiplier;
            if (hit(user, target, stack, damage, knockback, dismount)) {
                // The same target cannot be struck again by this charge for 10 ticks.
                charge.contacts.put(target.getUUID(), gameTime + 10L);
                charge.hit.add(target.getUUID());
                // Durability is taken from whichever hand is using the spear.
                stack.hurtAndBreak(1, user, user.getUsedItemHand() == InteractionHand.OFF_HAND
                        ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
                // The set counts distinct targets since the last stop(). From the fifth distinct
                // target on, every successful hit tries to award the criterion.
                if (charge.hit.size() >= 5 && user instanceof ServerPlayer player) {
                    AdvancementHolder advancement = player.server.getAdvancements()
                            .get(ResourceLocation.withDefaultNamespace("adventure/spear_many_mobs"));
                    if (advancement != null) player.getAdvancements().award(advancement, "spear_many_mobs");
                }
            }
        }
    }

    /** Per-second velocity of the entity's root vehicle, capped at 40 blocks per second. */
    private static Vec3 motion(Entity entity) {
        Entity root = entity.getRootVehicle();
        // Position change over the last tick times 20 gives blocks per second. The larger of this
        // and the stored delta movement is used, so either source can register speed.
        Vec3 delta = root.position().subtract(new Vec3(root.xo, root.yo, root.zo)).scale(20.0D);
        Vec3 moved = root.getDeltaMovement().scale(20.0D);
        Vec3 result = delta.lengthSqr() > moved.lengthSqr() ? delta : moved;
        // Here 1600 is 40 squared. For example, 2.5 blocks in one tick (50 blocks per second) is
        // scaled down to length 40.
        return result.lengthSqr() > 1_600.0D ? result.normalize().scale(40.0D) : result;
    }

    /**
     * Traces a segment from the eyes along the look direction and collects living entities whose
     * hitbox, grown by 0.125, the segment crosses, sorted nearest first. Reach is 6.5 for creative
     * players, 4.5 for other players and 2.25 for mobs. A block collider in the way shortens the
     * segment to the hit point.
     */
    private static List<LivingEntity> contacts(LivingEntity attacker) {
        double reach = attacker instanceof Player player
                ? (player.getAbilities().instabuild ? 6.5D : 4.5D) : 2.25D;
        double minimum = attacker instanceof Player ? 2.0D : 1.0D;
        Vec3 start = attacker.getEyePosition();
        Vec3 end = start.add(attacker.getLookAngle().scale(reach));
        BlockHitResult block = attacker.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, attacker));
        if (block.getType() != HitResult.Type.MISS) end = block.getLocation();

        List<LivingEntity> result = new ArrayList<>();
        for (LivingEntity target : attacker.level().getEntitiesOfClass(LivingEntity.class,
                new AABB(start, end).inflate(0.125D), entity -> entity != attacker && entity.isAlive()
                && !entity.isSpectator() && !entity.isAlliedTo(attacker)
                && entity.getRootVehicle() != attacker.getRootVehicle())) {
            Optional<Vec3> intersection = target.getBoundingBox().inflate(0.125D).clip(start, end);
            // A crossing point closer than 2 blocks to the eyes for players, or 1 block for mobs,
            // is ignored, so targets pressed right up against the attacker are not hit.
            if (intersection.isPresent() && start.distanceTo(intersection.get()) >= minimum) result.add(target);
        }
        result.sort(Comparator.comparingDouble(attacker::distanceToSqr));
        return result;
    }

    /**
     * Returns false and skips sound, enchantment effects, knockback and dismount whenever hurt()
     * rejects the damage. Callers must already have confirmed the level is a ServerLevel, because
     * of the cast below.
     */
    private static boolean hit(LivingEntity attacker, LivingEntity target, ItemStack stack,
                               float baseDamage, boolean knockback, boolean dismount) {
        ServerLevel level = (ServerLevel) attacker.level();
        DamageSource source = new DamageSource(level.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DAMAGE), attacker);
        // Lets enchantments on the spear adjust the base damage for this target and source.
        float damage = EnchantmentHelper.modifyDamage(level, stack, target, source, baseDamage);
        if (!target.hurt(source, damage)) return false;

        attacker.playSound(MayhemSounds.get(stack.getItem() instanceof SpearItem spear
                && spear.stats() == SpearStats.WOODEN ? "item.spear_wood.hit" : "item.spear.hit"), 1.0f, 1.0f);
        EnchantmentHelper.doPostAttackEffects(level, target, source);
        // Passing the negated look vector pushes the target along the attacker's look direction,
        // at strength 0.4.
        if (knockback) target.knockback(0.4D, -attacker.getLookAngle().x, -attacker.getLookAngle().z);
        if (dismount) target.stopRiding();
        attacker.setLastHurtMob(target);
        return true;
    }

    /**
     * contacts maps each target UUID to the game tick when it may be hit again. hit holds the UUID
     * of every distinct target struck during the charge.
     */
    private static final class ChargeState {
        final Map<UUID, Long> contacts = new HashMap<>();
        final Set<UUID> hit = new HashSet<>();
    }
}
