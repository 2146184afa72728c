/*
 * Keeps the vanilla entity model types while giving their posing and drawing to a TinyRig. Each
 * adapter can therefore be handed to code that expects, for example, a CowModel. Each constructor
 * passes the same root ModelPart to its vanilla superclass and to a new rig keyed by a vanilla
 * model class. prepareMobModel forwards only the partial tick. setupAnim forwards the entity,
 * motion and look values plus the inherited attackTime and riding fields. renderToBuffer forwards
 * its buffer arguments unchanged. The zombie- and piglin-based adapters also copy the head pose to
 * the hat and place held items on a named rig joint.
 */
package dev.velvodex.futurebackport.tiny.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ArmadilloModel;
import net.minecraft.client.model.AxolotlModel;
import net.minecraft.client.model.BeeModel;
import net.minecraft.client.model.CamelModel;
import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.ChestedHorseModel;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.DolphinModel;
import net.minecraft.client.model.DrownedModel;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.FoxModel;
import net.minecraft.client.model.GoatModel;
import net.minecraft.client.model.HoglinModel;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.OcelotModel;
import net.minecraft.client.model.PandaModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.PiglinModel;
import net.minecraft.client.model.PolarBearModel;
import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.SnifferModel;
import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.StriderModel;
import net.minecraft.client.model.TurtleModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.ZombieVillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

/**
 * One tiny-aware model subclass per vanilla source class.
 * Each wraps a {@link TinyRig} built against the source class and calls
 * it from {@code prepareMobModel} (partial tick), {@code setupAnim}
 * (per-frame animation) and {@code renderToBuffer} (drawing).
 */
public final class TinyModelAdapters {
	/**
	 * Private, so the holder class is never instantiated; only the nested adapter classes are
	 * meant to be constructed.
	 */
	private TinyModelAdapters() {}

	// ---- Family sources ----

	/** Adapts {@link CowModel}. */
	public static final class Cow extends CowModel<LivingEntity> implements Adapted {
		/**
		 * One rig per model instance, final and assigned once in the constructor. prepare, animate
		 * and render all act on this same object, so anything the rig records in one call is
		 * visible to the next call on this model.
		 */
		private final TinyRig rig;
		/**
		 * Java requires super(root) to run first, so the vanilla parent resolves its parts from
		 * root before the rig is built over that same root. The class literal given to the rig is
		 * the same vanilla model this adapter extends.
		 */
		public Cow(ModelPart root) { super(root); this.rig = new TinyRig(root, CowModel.class); }
		/**
		 * Satisfies Adapted, so outside code can reach the rig through the interface without
		 * casting to Cow.
		 */
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * The entity, limb swing and limb speed are ignored here and super is not called; only the
		 * partial tick reaches the rig. For example, 0.5 means halfway between two game ticks.
		 */
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		/**
		 * young is cleared on every frame before animate runs, so any inherited code that reads it
		 * sees an adult model. attackTime and riding are read from fields on the base model, not
		 * from the method parameters.
		 */
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		/**
		 * Draws only through the rig, and the vanilla parent's renderToBuffer is not called, so
		 * none of the parent's parts are drawn here. Light l, overlay o and colour c pass through
		 * in the same order.
		 */
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link PigModel}. */
	public static final class Pig extends PigModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * Same wiring as Cow, with PigModel.class as the rig key. The key matches the superclass,
		 * so the parent and the rig both read the part layout that root was baked from.
		 */
		public Pig(ModelPart root) { super(root); this.rig = new TinyRig(root, PigModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link ChickenModel}. */
	public static final class Chicken extends ChickenModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * Chicken, Cow and Pig are typed on LivingEntity, not on a specific animal class, so any
		 * living entity may be passed to the hooks and on to the rig.
		 */
		public Chicken(ModelPart root) { super(root); this.rig = new TinyRig(root, ChickenModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Per-mob sources ----

	/** Adapts {@link SheepModel}. */
	public static final class Sheep extends SheepModel<net.minecraft.world.entity.animal.Sheep> implements Adapted {
		/**
		 * From here on, entity types are written fully qualified. Inside TinyModelAdapters, each
		 * nested adapter's simple name, such as Sheep, shadows the entity class of the same name.
		 */
		private final TinyRig rig;
		public Sheep(ModelPart root) { super(root); this.rig = new TinyRig(root, SheepModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * Takes the Sheep entity rather than LivingEntity, but passes only the partial tick on,
		 * just like the LivingEntity-typed adapters.
		 */
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Sheep e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Sheep e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link SheepFurModel}. */
	public static final class SheepFur extends SheepFurModel<net.minecraft.world.entity.animal.Sheep> implements Adapted {
		private final TinyRig rig;
		/**
		 * The fur model gets its own rig keyed by SheepFurModel.class, separate from the Sheep
		 * adapter's rig. The two are prepared, animated and rendered independently.
		 */
		public SheepFur(ModelPart root) { super(root); this.rig = new TinyRig(root, SheepFurModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Sheep e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Sheep e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link GoatModel}. */
	public static final class Goat extends GoatModel<net.minecraft.world.entity.animal.goat.Goat> implements Adapted {
		private final TinyRig rig;
		/**
		 * Goat is one of many adapters that only change the rig key and the entity type. The hook
		 * bodies are identical across these adapters.
		 */
		public Goat(ModelPart root) { super(root); this.rig = new TinyRig(root, GoatModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.goat.Goat e, float limb, float speed, float partial) { rig.prepare(partial); }
		/**
		 * The Goat entity is forwarded unchanged. rig.animate accepts every entity type used in
		 * this file, from LivingEntity and Mob down to single animal classes.
		 */
		@Override public void setupAnim(net.minecraft.world.entity.animal.goat.Goat e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link PolarBearModel}. */
	public static final class PolarBear extends PolarBearModel<net.minecraft.world.entity.animal.PolarBear> implements Adapted {
		private final TinyRig rig;
		public PolarBear(ModelPart root) { super(root); this.rig = new TinyRig(root, PolarBearModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * As in every adapter, super.prepareMobModel is not called, so the vanilla PolarBearModel
		 * does none of its own per-frame preparation here.
		 */
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.PolarBear e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.PolarBear e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link PandaModel}. */
	public static final class Panda extends PandaModel<net.minecraft.world.entity.animal.Panda> implements Adapted {
		private final TinyRig rig;
		/**
		 * PandaModel.class is the rig key. Changing it to another class would build the rig
		 * against a different source layout from the one the parent reads from root.
		 */
		public Panda(ModelPart root) { super(root); this.rig = new TinyRig(root, PandaModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Panda e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Panda e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link WolfModel}. */
	public static final class Wolf extends WolfModel<net.minecraft.world.entity.animal.Wolf> implements Adapted {
		private final TinyRig rig;
		public Wolf(ModelPart root) { super(root); this.rig = new TinyRig(root, WolfModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * super.prepareMobModel is never called, so anything the vanilla WolfModel does in this
		 * hook is skipped; the rig sees only the partial tick.
		 */
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Wolf e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Wolf e, float limb, float speed, float ticks, float yaw, float pitch) {
			// super.setupAnim is not called either, so WolfModel does not set its own part
			// rotations; posing is left entirely to rig.animate.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link CatModel}. */
	public static final class Cat extends CatModel<net.minecraft.world.entity.animal.Cat> implements Adapted {
		private final TinyRig rig;
		/**
		 * CatModel extends OcelotModel in vanilla, but each adapter keys its rig by its own class
		 * literal. The Cat and Ocelot rigs are therefore built separately, against different
		 * source classes.
		 */
		public Cat(ModelPart root) { super(root); this.rig = new TinyRig(root, CatModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Cat e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Cat e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link OcelotModel}. */
	public static final class Ocelot extends OcelotModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * Typed on LivingEntity, unlike Cat, which takes the Cat entity. Both pass the entity to
		 * animate in the same way.
		 */
		public Ocelot(ModelPart root) { super(root); this.rig = new TinyRig(root, OcelotModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link FoxModel}. */
	public static final class Fox extends FoxModel<net.minecraft.world.entity.animal.Fox> implements Adapted {
		private final TinyRig rig;
		public Fox(ModelPart root) { super(root); this.rig = new TinyRig(root, FoxModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * The Fox entity and its limb values go unused in this hook; they reach the rig only
		 * later, through setupAnim.
		 */
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Fox e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Fox e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		/**
		 * The five render arguments are forwarded in their declared order. Swapping l and o, for
		 * example, would light the model with the overlay value.
		 */
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link RabbitModel}. */
	public static final class Rabbit extends RabbitModel<net.minecraft.world.entity.animal.Rabbit> implements Adapted {
		private final TinyRig rig;
		public Rabbit(ModelPart root) { super(root); this.rig = new TinyRig(root, RabbitModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * Vanilla living-entity rendering calls prepareMobModel before setupAnim. The rig
		 * therefore gets the partial tick before the animation values for the same frame.
		 */
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Rabbit e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Rabbit e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Horse-class ----

	/** Adapts {@link HorseModel}. */
	public static final class Horse extends HorseModel<AbstractHorse> implements Adapted {
		private final TinyRig rig;
		/**
		 * Typed on AbstractHorse, so one adapter serves any horse subtype it is given. The rig key
		 * stays HorseModel.class whichever subtype is drawn.
		 */
		public Horse(ModelPart root) { super(root); this.rig = new TinyRig(root, HorseModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(AbstractHorse e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(AbstractHorse e, float limb, float speed, float ticks, float yaw, float pitch) {
			// Horse pose inputs such as limb and speed reach the rig untouched. Any vanilla
			// HorseModel rules for rearing or eating are not applied here, because super is not
			// called.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		@Override public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link ChestedHorseModel}. */
	public static final class ChestedHorse extends ChestedHorseModel<AbstractChestedHorse> implements Adapted {
		private final TinyRig rig;
		/**
		 * Keyed by ChestedHorseModel.class, not HorseModel.class, so this rig is built against the
		 * chested source class even though ChestedHorseModel is a HorseModel in vanilla.
		 */
		public ChestedHorse(ModelPart root) { super(root); this.rig = new TinyRig(root, ChestedHorseModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(AbstractChestedHorse e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(AbstractChestedHorse e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link LlamaModel}. */
	public static final class Llama extends LlamaModel<AbstractChestedHorse> implements Adapted {
		private final TinyRig rig;
		/**
		 * Llama uses the same AbstractChestedHorse entity type as ChestedHorse but keys its rig by
		 * LlamaModel.class, so the two adapters never share a source class.
		 */
		public Llama(ModelPart root) { super(root); this.rig = new TinyRig(root, LlamaModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(AbstractChestedHorse e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(AbstractChestedHorse e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Aquatic ----

	/** Adapts {@link TurtleModel}. */
	public static final class Turtle extends TurtleModel<net.minecraft.world.entity.animal.Turtle> implements Adapted {
		private final TinyRig rig;
		/**
		 * TurtleModel.class is the rig key. Turtle, Axolotl, Dolphin and Squid are all wired the
		 * same way and differ only in key and entity type.
		 */
		public Turtle(ModelPart root) { super(root); this.rig = new TinyRig(root, TurtleModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Turtle e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Turtle e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link AxolotlModel}. */
	public static final class Axolotl extends AxolotlModel<net.minecraft.world.entity.animal.axolotl.Axolotl> implements Adapted {
		private final TinyRig rig;
		public Axolotl(ModelPart root) { super(root); this.rig = new TinyRig(root, AxolotlModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.axolotl.Axolotl e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.axolotl.Axolotl e, float limb, float speed, float ticks, float yaw, float pitch) {
			// ticks is the age value the caller supplies, usually including the partial tick. It
			// goes to animate unchanged, so 120.25 stays 120.25.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link DolphinModel}. */
	public static final class Dolphin extends DolphinModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * Typed on LivingEntity, like Squid below, so neither adapter is tied to a particular
		 * aquatic entity class.
		 */
		public Dolphin(ModelPart root) { super(root); this.rig = new TinyRig(root, DolphinModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			// yaw and pitch are forwarded exactly as the caller supplies them; this adapter does
			// no unit conversion or clamping.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link SquidModel}. */
	public static final class Squid extends SquidModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		public Squid(ModelPart root) { super(root); this.rig = new TinyRig(root, SquidModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		/**
		 * Squid animation in vanilla happens in setupAnim, which is not called here, so only the
		 * rig's handling of these values matters.
		 */
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Special ----

	/** Adapts {@link BeeModel}. */
	public static final class Bee extends BeeModel<net.minecraft.world.entity.animal.Bee> implements Adapted {
		private final TinyRig rig;
		/**
		 * BeeModel.class is the rig key, and the Bee entity type is fixed by the type parameter.
		 */
		public Bee(ModelPart root) { super(root); this.rig = new TinyRig(root, BeeModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.Bee e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.Bee e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link ArmadilloModel}. */
	public static final class Armadillo extends ArmadilloModel implements Adapted {
		/**
		 * ArmadilloModel is not generic, so the entity type in the hook signatures below comes
		 * from the superclass rather than from a type argument chosen here.
		 */
		private final TinyRig rig;
		public Armadillo(ModelPart root) { super(root); this.rig = new TinyRig(root, ArmadilloModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.armadillo.Armadillo e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.armadillo.Armadillo e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link CamelModel}. */
	public static final class Camel extends CamelModel<net.minecraft.world.entity.animal.camel.Camel> implements Adapted {
		private final TinyRig rig;
		/**
		 * CamelModel.class is the rig key. The camel's entity type comes from the camel package,
		 * written fully qualified.
		 */
		public Camel(ModelPart root) { super(root); this.rig = new TinyRig(root, CamelModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.camel.Camel e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.camel.Camel e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		@Override public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link SnifferModel}. */
	public static final class Sniffer extends SnifferModel<net.minecraft.world.entity.animal.sniffer.Sniffer> implements Adapted {
		private final TinyRig rig;
		/**
		 * Same three-hook wiring, keyed by SnifferModel.class, with the Sniffer entity type.
		 */
		public Sniffer(ModelPart root) { super(root); this.rig = new TinyRig(root, SnifferModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.animal.sniffer.Sniffer e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.animal.sniffer.Sniffer e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Hostile non-humanoid ----

	/** Adapts {@link HoglinModel} for {@link net.minecraft.world.entity.monster.hoglin.Hoglin}. */
	public static final class Hoglin extends HoglinModel<net.minecraft.world.entity.monster.hoglin.Hoglin> implements Adapted {
		private final TinyRig rig;
		/**
		 * Both Hoglin and Zoglin extend HoglinModel; this adapter is typed on the Hoglin entity.
		 */
		public Hoglin(ModelPart root) { super(root); this.rig = new TinyRig(root, HoglinModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.hoglin.Hoglin e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.hoglin.Hoglin e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link HoglinModel} for {@link net.minecraft.world.entity.monster.Zoglin}. */
	public static final class Zoglin extends HoglinModel<net.minecraft.world.entity.monster.Zoglin> implements Adapted {
		private final TinyRig rig;
		/**
		 * Reuses HoglinModel.class as the rig key, so a Zoglin is rigged against the same source
		 * class as a Hoglin; only the entity type passed to animate differs.
		 */
		public Zoglin(ModelPart root) { super(root); this.rig = new TinyRig(root, HoglinModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.Zoglin e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.Zoglin e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Adapts {@link StriderModel}. */
	public static final class Strider extends StriderModel<net.minecraft.world.entity.monster.Strider> implements Adapted {
		private final TinyRig rig;
		/**
		 * StriderModel.class is the rig key; the Strider entity type is from the monster package.
		 */
		public Strider(ModelPart root) { super(root); this.rig = new TinyRig(root, StriderModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.Strider e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.Strider e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	// ---- Humanoid hostile ----

	/**
	 * Adapts {@link ZombieModel}.
	 * Adds {@link #translateToHand} so held items follow the rig's arm joint.
	 */
	public static final class Zombie extends ZombieModel<net.minecraft.world.entity.monster.Zombie> implements Adapted {
		private final TinyRig rig;
		/**
		 * ZombieModel.class is the rig key. This adapter and the following three also override
		 * translateToHand.
		 */
		public Zombie(ModelPart root) { super(root); this.rig = new TinyRig(root, ZombieModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float ticks, float yaw, float pitch) {
			// Order matters here: the hat copy below must come after animate so it takes whatever
			// head pose animate left for this frame, not the pose from the previous frame.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
			// Keep the hat layer in step with the rig-driven head each frame.
			this.hat.copyFrom(this.head);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }

		/** Positions held items on the rig's arm joint, scaled down by half. */
		public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
			// Any arm other than RIGHT, which here means LEFT, maps to left_arm. These strings
			// must match joint names the rig knows, or the lookup returns null.
			String name = arm == HumanoidArm.RIGHT ? "right_arm" : "left_arm";
			// Only the rig is consulted for the arm; the vanilla rightArm and leftArm fields are
			// not read here.
			ModelPart arm3d = rig.joint(name);
			// When the joint is missing, the pose stack gets no translation or rotation, and the
			// item is placed at the current origin with only the scale applied.
			if (arm3d != null) {
				arm3d.translateAndRotate(poseStack);
			}
			// The scale comes after the joint transform, so it acts in the arm's local frame. An
			// item 16 units across renders 8 units across.
			poseStack.scale(0.5F, 0.5F, 0.5F);
		}
	}

	/** Adapts {@link DrownedModel} — extends {@link ZombieModel}. */
	public static final class Drowned extends DrownedModel<net.minecraft.world.entity.monster.Zombie> implements Adapted {
		private final TinyRig rig;
		/**
		 * DrownedModel is a ZombieModel and is typed on the Zombie entity, so drowned mobs reach
		 * this adapter as Zombie instances. The rig key is DrownedModel.class.
		 */
		public Drowned(ModelPart root) { super(root); this.rig = new TinyRig(root, DrownedModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
			// Same hat sync as Zombie, placed after animate for the same reason.
			this.hat.copyFrom(this.head);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
		/**
		 * Same joint lookup, null check and half scale as Zombie.translateToHand, with the null
		 * check written on one line.
		 */
		public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
			String name = arm == HumanoidArm.RIGHT ? "right_arm" : "left_arm";
			ModelPart arm3d = rig.joint(name);
			if (arm3d != null) arm3d.translateAndRotate(poseStack);
			poseStack.scale(0.5F, 0.5F, 0.5F);
		}
	}

	/** Adapts {@link ZombieVillagerModel}. */
	public static final class ZombieVillager extends ZombieVillagerModel<net.minecraft.world.entity.monster.Zombie> implements Adapted {
		private final TinyRig rig;
		/**
		 * ZombieVillagerModel.class is the rig key; the entity type is Zombie, as for Drowned.
		 */
		public ZombieVillager(ModelPart root) { super(root); this.rig = new TinyRig(root, ZombieVillagerModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(net.minecraft.world.entity.monster.Zombie e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
			// The hat is kept in step with the head after animate, as in the other humanoid
			// adapters.
			this.hat.copyFrom(this.head);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
		/**
		 * Held items use the same joint names, so the rig for ZombieVillagerModel needs right_arm
		 * and left_arm joints for items to follow the arms.
		 */
		public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
			String name = arm == HumanoidArm.RIGHT ? "right_arm" : "left_arm";
			ModelPart arm3d = rig.joint(name);
			if (arm3d != null) arm3d.translateAndRotate(poseStack);
			poseStack.scale(0.5F, 0.5F, 0.5F);
		}
	}

	/** Adapts {@link PiglinModel}. */
	public static final class Piglin extends PiglinModel<Mob> implements Adapted {
		private final TinyRig rig;
		/**
		 * Typed on Mob rather than a piglin class, so any Mob may be posed through this adapter.
		 */
		public Piglin(ModelPart root) { super(root); this.rig = new TinyRig(root, PiglinModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(Mob e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(Mob e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
			// PiglinModel also has a hat part, so it gets the same head-to-hat copy after animate.
			this.hat.copyFrom(this.head);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
		/**
		 * Same placement rule: translate to the named rig joint if it exists, then scale by 0.5 on
		 * every axis.
		 */
		public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
			String name = arm == HumanoidArm.RIGHT ? "right_arm" : "left_arm";
			ModelPart arm3d = rig.joint(name);
			if (arm3d != null) arm3d.translateAndRotate(poseStack);
			poseStack.scale(0.5F, 0.5F, 0.5F);
		}
	}

	// ---- Other minimal ----

	/** Adapts {@link VillagerModel}. */
	public static final class Villager extends VillagerModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * VillagerModel gets only the three shared hooks here, with no hat copy or hand placement,
		 * even though it is humanoid-shaped.
		 */
		public Villager(ModelPart root) { super(root); this.rig = new TinyRig(root, VillagerModel.class); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/**
	 * Adapts {@link ElytraModel}. The rig is additionally given
	 * {@link ModelLayers#ELYTRA} as its layer.
	 */
	public static final class Elytra extends ElytraModel<LivingEntity> implements Adapted {
		private final TinyRig rig;
		/**
		 * The only adapter that uses the three-argument TinyRig constructor, adding
		 * ModelLayers.ELYTRA next to the class key. Every other rig in this file is built from
		 * root and a class alone.
		 */
		public Elytra(ModelPart root) { super(root); this.rig = new TinyRig(root, ElytraModel.class, ModelLayers.ELYTRA); }
		@Override public TinyRig tinyRig() { return rig; }
		@Override public void prepareMobModel(LivingEntity e, float limb, float speed, float partial) { rig.prepare(partial); }
		@Override public void setupAnim(LivingEntity e, float limb, float speed, float ticks, float yaw, float pitch) {
			// Even for elytra, young is forced false and the same limb, tick and look values are
			// forwarded, so the rig sees one set of inputs for every adapter type.
			this.young = false; rig.animate(e, limb, speed, ticks, yaw, pitch, this.attackTime, this.riding);
		}
		public void renderToBuffer(PoseStack p, VertexConsumer v, int l, int o, int c) { rig.render(p,v,l,o,c); }
	}

	/** Implemented by every adapter; exposes the {@link TinyRig} it drives. */
	public interface Adapted { TinyRig tinyRig(); }
}
