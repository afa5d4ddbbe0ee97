/*
 * Declares the mod's entity types in a deferred registry under the "xfoxmod" namespace and hooks
 * them into Forge's mod-bus lifecycle. Each public RegistryObject field goes through one of five
 * helpers. The helper fixes a base-class bound and mob category, then stores a supplier that
 * builds the type only when the registry fires. After registration, registerAttributes reads those
 * fields with get() to attach an attribute set to each living type. During common setup, init
 * queues the listed entity classes' static init() methods onto the main thread.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.entity.Projectile.VampirePEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxProjectileEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxSwordlightEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTalismanEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTridentEntity;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;
import net.pelrino.xfoxmod.entity.doll.BlackSkullMaidEntity;
import net.pelrino.xfoxmod.entity.doll.DrownedGirlEntity;
import net.pelrino.xfoxmod.entity.doll.EnderAssassinEntity;
import net.pelrino.xfoxmod.entity.doll.EnderLordEnitity;
import net.pelrino.xfoxmod.entity.doll.FlameWitchEntity;
import net.pelrino.xfoxmod.entity.doll.HuskGirlEntity;
import net.pelrino.xfoxmod.entity.doll.IronKnightEnitity;
import net.pelrino.xfoxmod.entity.doll.KillerQueenCreeperEntity;
import net.pelrino.xfoxmod.entity.doll.OutlanderEntity;
import net.pelrino.xfoxmod.entity.doll.PiglinGirlEntity;
import net.pelrino.xfoxmod.entity.doll.VampirePrincessEntity;
import net.pelrino.xfoxmod.entity.doll.WardenMikuEntity;
import net.pelrino.xfoxmod.entity.doll.WhiteSkullMaidEntity;
import net.pelrino.xfoxmod.entity.doll.WitherPrincessEnitity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.entity.doll.YaoyaoEntity;
import net.pelrino.xfoxmod.entity.doll.ZombieGirlEntity;
import net.pelrino.xfoxmod.entity.monster.PuppetZombieEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxBigmouthEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxDefilerEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxDemonEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxGnashEntity;
import net.pelrino.xfoxmod.entity.pet.GroupPiggyEntityS;
import net.pelrino.xfoxmod.entity.pet.SoulScytheEntityS;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.entity.pet.TntPetEntityS;
import net.pelrino.xfoxmod.entity.pet.XfoxPetEntity;
import net.pelrino.xfoxmod.entity.pet.XfoxSwordEntityS;
import net.pelrino.xfoxmod.entity.villager.XfoxBunnyNurseEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxCalfBlacksmithEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxClassmateEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxLambMaidEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxLlamaAdventurerEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxSuccubusSisterEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxVillagerEntity;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxmodModEntities {
    /**
     * Must stay above every RegistryObject field, because static fields initialise in source
     * order: a field calling REGISTRY.register before this line ran would see null. Entries are
     * only queued here. They become real types once this register is attached to the mod event bus
     * and its registry event fires.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "xfoxmod");


    /**
     * Dolls use registerXfoxDoll, so each constructor must yield a TamableAnimal that also
     * implements XfoxmodEntity. All sixteen doll entries pass CREATURE with a 0.6 wide, 1.6 high
     * box.
     */
    public static final RegistryObject<EntityType<YaoyaoEntity>> YAOYAO = registerXfoxDoll(
            "yaoyao", YaoyaoEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<HuskGirlEntity>> HUSK_GIRL = registerXfoxDoll(
            "husk_girl", HuskGirlEntity::new, MobCategory.CREATURE, 0.6F, 1.6F
    );

    public static final RegistryObject<EntityType<ZombieGirlEntity>> ZOMBIE_GIRL = registerXfoxDoll(
            "zombie_girl", ZombieGirlEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<PiglinGirlEntity>> PIGLIN_GIRL = registerXfoxDoll(
            "piglin_girl", PiglinGirlEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<DrownedGirlEntity>> DROWNED_GIRL = registerXfoxDoll(
            "drowned_girl", DrownedGirlEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    /**
     * The registry path is "outlander" rather than a form of the field name, so saved entities and
     * commands refer to xfoxmod:outlander.
     */
    public static final RegistryObject<EntityType<OutlanderEntity>> XFOX_OUTLANDER = registerXfoxDoll(
            "outlander", OutlanderEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<KillerQueenCreeperEntity>> KILLER_QUEEN_CREEPER = registerXfoxDoll(
            "killer_queen_creeper", KillerQueenCreeperEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<BlackSkullMaidEntity>> BLACK_SKULL_MAID = registerXfoxDoll(
            "black_skull_maid", BlackSkullMaidEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<WhiteSkullMaidEntity>> WHITE_SKULL_MAID = registerXfoxDoll(
            "white_skull_maid", WhiteSkullMaidEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<WitherPrincessEnitity>> WITHER_PRINCESS = registerXfoxDoll(
            "wither_princess", WitherPrincessEnitity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<EnderLordEnitity>> ENDER_LORD = registerXfoxDoll(
            "ender_lord", EnderLordEnitity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<IronKnightEnitity>> IRON_KNIGHT = registerXfoxDoll(
            "iron_knight", IronKnightEnitity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<WardenMikuEntity>> WARDEN_MIKU = registerXfoxDoll(
            "warden_miku", WardenMikuEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<EnderAssassinEntity>> ENDER_ASSASSIN = registerXfoxDoll(
            "ender_assassin", EnderAssassinEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<FlameWitchEntity>> FLAME_WITCH = registerXfoxDoll(
            "flame_witch", FlameWitchEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

    public static final RegistryObject<EntityType<VampirePrincessEntity>> VAMPIRE_PRINCESS = registerXfoxDoll(
            "vampire_princess", VampirePrincessEntity::new, MobCategory.CREATURE, 0.6f, 1.6f
    );

//攻击类
    public static final RegistryObject<EntityType<GroupPiggyEntityS>> GROUP_PIGGY_S = registerXfoxPet(
            "group_piggy_s", GroupPiggyEntityS::new, MobCategory.CREATURE, 0.6f, 0.6f
    );

    /**
     * Pets go through registerXfoxPet. Each pet's box is square (width equals height), from 0.6
     * for the first two down to 0.3 for XFOX_SWORD_S.
     */
    public static final RegistryObject<EntityType<SoulScytheEntityS>> SOUL_SCYTHE_S = registerXfoxPet(
            "soul_scythe_s", SoulScytheEntityS::new, MobCategory.CREATURE, 0.6f, 0.6f
    );

    public static final RegistryObject<EntityType<TntPetEntityS>> TNT_PET_S = registerXfoxPet(
            "tnt_pet_s", TntPetEntityS::new, MobCategory.CREATURE, 0.4f, 0.4f
    );

    public static final RegistryObject<EntityType<SwordFoxEntityS>> SWORD_FOX_S = registerXfoxPet(
            "sword_fox_s", SwordFoxEntityS::new, MobCategory.CREATURE, 0.4f, 0.4f
    );

    public static final RegistryObject<EntityType<XfoxSwordEntityS>> XFOX_SWORD_S = registerXfoxPet(
            "xfox_sword_s", XfoxSwordEntityS::new, MobCategory.CREATURE, 0.3f, 0.3f
    );

//怪物
    public static final RegistryObject<EntityType<XfoxDefilerEntity>> XFOX_DEFILER = registerXfoxDemon(
            "xfox_defiler", XfoxDefilerEntity::new, 0.6f, 1.8f
    );

    /**
     * registerXfoxDemon fixes the category itself, so no MobCategory is passed. Heights vary per
     * monster, for example 0.8 here against 1.8 for XFOX_DEFILER.
     */
    public static final RegistryObject<EntityType<XfoxGnashEntity>> XFOX_GNASH = registerXfoxDemon(
            "xfox_gnash", XfoxGnashEntity::new, 0.6f, 0.8f
    );

    public static final RegistryObject<EntityType<XfoxBigmouthEntity>> XFOX_BIGMOUTH = registerXfoxDemon(
            "xfox_bigmouth", XfoxBigmouthEntity::new, 0.6f, 1f
    );

    public static final RegistryObject<EntityType<PuppetZombieEntity>> PUPPET_ZOMBIE = registerXfoxDemon(
            "puppet_zombie", PuppetZombieEntity::new, 0.6f, 1.8f
    );

//村民
    public static final RegistryObject<EntityType<XfoxBunnyNurseEntity>> BUNNY_NURSE = registerXfoxVillager(
            "bunny_nurse", XfoxBunnyNurseEntity::new, 0.6f, 1.6f
    );

    /**
     * registerXfoxVillager needs no category either. All six villager subtypes share a 0.6 by 1.6
     * box.
     */
    public static final RegistryObject<EntityType<XfoxLambMaidEntity>> LAMB_MAID = registerXfoxVillager(
        "lamb_maid", XfoxLambMaidEntity::new, 0.6f, 1.6f
    );
    public static final RegistryObject<EntityType<XfoxClassmateEntity>> XFOX_CLASSMATE = registerXfoxVillager(
            "xfox_classmate", XfoxClassmateEntity::new, 0.6f, 1.6f
    );
    /**
     * The field is spelled LlAMA_ADVENTURER while its registry path is "llama_adventurer";
     * registerAttributes refers to it by this spelling.
     */
    public static final RegistryObject<EntityType<XfoxLlamaAdventurerEntity>> LlAMA_ADVENTURER = registerXfoxVillager(
            "llama_adventurer", XfoxLlamaAdventurerEntity::new, 0.6f, 1.6f
    );
    public static final RegistryObject<EntityType<XfoxSuccubusSisterEntity>> SUCCUBUS_SISTER = registerXfoxVillager(
            "succubus_sister", XfoxSuccubusSisterEntity::new, 0.6f, 1.6f
    );
    public static final RegistryObject<EntityType<XfoxCalfBlacksmithEntity>> CALF_BLACKSMITH = registerXfoxVillager(
            "calf_blacksmith", XfoxCalfBlacksmithEntity::new, 0.6f, 1.6f
    );

//投掷物
    public static final RegistryObject<EntityType<VampirePEntity>> VAMPIRE_P = registerXfoxProjectile(
            "vampire_p", VampirePEntity::new, 0.5f, 0.5f
    );
    /**
     * Projectiles must extend XfoxProjectileEntity to fit registerXfoxProjectile, and all three
     * use a 0.5 square box.
     */
    public static final RegistryObject<EntityType<XfoxTridentEntity>> XFOX_TRIDENT = registerXfoxProjectile(
            "xfox_trident", XfoxTridentEntity::new, 0.5f, 0.5f
    );
    public static final RegistryObject<EntityType<XfoxSwordlightEntity>> XFOX_SWORDLIGHT = registerXfoxProjectile(
            "xfox_swordlight", XfoxSwordlightEntity::new, 0.5f, 0.5f
    );

    /**
     * Generic path for any Entity subclass: the caller hands over an already prepared builder.
     * Only the final m_20712_ call with the same name runs inside the supplier.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(final String registryname, final EntityType.Builder<T> entityTypeBuilder) {
        return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
    }

    /**
     * The intersection bound T extends TamableAnimal & XfoxmodEntity makes the compiler reject any
     * constructor whose entity lacks either type. The whole builder chain sits inside the
     * supplier, so nothing is built until the registry event calls it. Name serves as both the
     * registry key and the m_20712_ argument, keeping the two identical.
     */
    private static <T extends TamableAnimal & XfoxmodEntity> RegistryObject<EntityType<T>> registerXfoxDoll(String name, EntityType.EntityFactory<T> constructor, MobCategory category, float width, float height) {
        return REGISTRY.register(name, () -> {
            // Wraps the caller's factory in a fresh lambda that forwards type and level to its
            // m_20721_, giving m_20704_ a factory typed on T.
            EntityType.EntityFactory<T> factory = (type, level) -> constructor.m_20721_(type, level);
            // Shared Forge settings: velocity updates are on. A tracking range of 64 is counted in
            // chunks, so clients can follow the entity up to 64 × 16 = 1024 blocks away before
            // other limits apply. An interval of 3 ticks means about 20 / 3 ≈ 6.7 position syncs
            // per second.
            return EntityType.Builder.m_20704_(factory, category)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .m_20699_(width, height)
                    .m_20712_(name);
        });
    }

    /**
     * Same chain as registerXfoxDoll, and the category is still the caller's choice. Only the
     * bound differs: PathfinderMob instead of TamableAnimal, so pets need not be tameable.
     */
    private static <T extends PathfinderMob & XfoxmodEntity> RegistryObject<EntityType<T>> registerXfoxPet(String name, EntityType.EntityFactory<T> constructor, MobCategory category, float width, float height) {
        return REGISTRY.register(name, () -> {
            EntityType.EntityFactory<T> factory = (type, level) -> constructor.m_20721_(type, level);
            return EntityType.Builder.m_20704_(factory, category)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .m_20699_(width, height)
                    .m_20712_(name);
        });
    }

    /**
     * The bound is XfoxDemonEntity plus XfoxmodEntity. The category is hard-wired to MONSTER,
     * which places these types under the game's hostile mob category for spawning limits.
     */
    private static <T extends XfoxDemonEntity & XfoxmodEntity> RegistryObject<EntityType<T>> registerXfoxDemon(String name, EntityType.EntityFactory<T> constructor, float width, float height) {
        return REGISTRY.register(name, () -> {
            EntityType.EntityFactory<T> factory = (type, level) -> constructor.m_20721_(type, level);
            return EntityType.Builder.m_20704_(factory, MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .m_20699_(width, height)
                    .m_20712_(name);
        });
    }

    /**
     * Villager subtypes must extend Villager and implement XfoxmodEntity. They are always filed as
     * CREATURE, with the same network settings as the other helpers.
     */
    private static <T extends Villager & XfoxmodEntity> RegistryObject<EntityType<T>> registerXfoxVillager(String name, EntityType.EntityFactory<T> constructor, float width, float height) {
        return REGISTRY.register(name, () -> {
            EntityType.EntityFactory<T> factory = (type, level) -> constructor.m_20721_(type, level);
            return EntityType.Builder.m_20704_(factory,MobCategory.CREATURE)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .m_20699_(width, height)
                    .m_20712_(name);
        });
    }

    /**
     * Projectiles need only XfoxProjectileEntity, since XfoxmodEntity is not part of this bound.
     * They are filed under MISC, the category for entities that are not counted as mobs.
     */
    private static <T extends XfoxProjectileEntity> RegistryObject<EntityType<T>> registerXfoxProjectile(String name, EntityType.EntityFactory<T> constructor, float width, float height) {
        return REGISTRY.register(name, () -> {
            EntityType.EntityFactory<T> factory = (type, level) -> constructor.m_20721_(type, level);
            return EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .m_20699_(width, height)
                    .m_20712_(name);
        });
    }


    /**
     * Registered inline rather than through a helper. It gets a 0.25 square box and calls
     * m_20702_(4) and m_20717_(10) in place of the Forge velocity, tracking and interval setters.
     * The name string appears twice, so both literals must change together.
     */
    public static final RegistryObject<EntityType<XfoxTalismanEntity>> XFOX_TALISMAN_ENTITY = REGISTRY.register("xfox_talisman_entity", () -> EntityType.Builder.<XfoxTalismanEntity>m_20704_(XfoxTalismanEntity::new, MobCategory.MISC)
            .m_20699_(0.25f, 0.25f)
            .m_20702_(4)
            .m_20717_(10)
            .m_20712_("xfox_talisman_entity"));

    /**
     * Runs once during common setup, on both client and server.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // enqueueWork defers the calls to the main thread after the parallel setup phase. This
        // lets each static init() touch shared game state without racing other mods' setup.
        event.enqueueWork(() -> {
            YaoyaoEntity.init();
            HuskGirlEntity.init();
            ZombieGirlEntity.init();
            PiglinGirlEntity.init();
            DrownedGirlEntity.init();
            KillerQueenCreeperEntity.init();
            BlackSkullMaidEntity.init();
            WhiteSkullMaidEntity.init();
            WitherPrincessEnitity.init();
            EnderLordEnitity.init();
            OutlanderEntity.init();
            WardenMikuEntity.init();
            EnderAssassinEntity.init();
            FlameWitchEntity.init();
            VampirePrincessEntity.init();

            GroupPiggyEntityS.init();
            SoulScytheEntityS.init();
            TntPetEntityS.init();
            SwordFoxEntityS.init();
            XfoxSwordEntityS.init();

            // Monster classes follow, then the villager subtypes; projectile classes get no init()
            // call in this block.
            XfoxDefilerEntity.init();
            XfoxGnashEntity.init();
            XfoxBigmouthEntity.init();
            PuppetZombieEntity.init();

            XfoxBunnyNurseEntity.init();
            XfoxLambMaidEntity.init();
            XfoxClassmateEntity.init();
            XfoxLlamaAdventurerEntity.init();
            XfoxSuccubusSisterEntity.init();
            XfoxCalfBlacksmithEntity.init();

        });
    }

    /**
     * Each living entity type needs an attribute map before Forge lets it spawn. This event fires
     * after entity registration, which is why get() on the RegistryObject fields is valid here.
     * Doll, pet, monster and villager types get entries; the projectile and talisman types get
     * none.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(YAOYAO.get(), YaoyaoEntity.createAttributes().m_22265_());
        // Nine dolls, from HUSK_GIRL on, reuse XfoxEntity.createAttributes(), so a change there
        // moves all nine at once. The other seven dolls supply their own createAttributes().
        event.put(HUSK_GIRL.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(ZOMBIE_GIRL.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(PIGLIN_GIRL.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(DROWNED_GIRL.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(XFOX_OUTLANDER.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(KILLER_QUEEN_CREEPER.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(BLACK_SKULL_MAID.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(WHITE_SKULL_MAID.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(WITHER_PRINCESS.get(), WitherPrincessEnitity.createAttributes().m_22265_());
        event.put(ENDER_LORD.get(), EnderLordEnitity.createAttributes().m_22265_());
        event.put(IRON_KNIGHT.get(), IronKnightEnitity.createAttributes().m_22265_());
        event.put(WARDEN_MIKU.get(), WardenMikuEntity.createAttributes().m_22265_());
        event.put(ENDER_ASSASSIN.get(), XfoxEntity.createAttributes().m_22265_());
        event.put(FLAME_WITCH.get(), FlameWitchEntity.createAttributes().m_22265_());
        event.put(VAMPIRE_PRINCESS.get(), VampirePrincessEntity.createAttributes().m_22265_());

        // All five pets share XfoxPetEntity.createAttributes(), so they start from one stat set
        // whatever their own class is.
        event.put(GROUP_PIGGY_S.get(), XfoxPetEntity.createAttributes().m_22265_());
        event.put(SOUL_SCYTHE_S.get(), XfoxPetEntity.createAttributes().m_22265_());
        event.put(TNT_PET_S.get(), XfoxPetEntity.createAttributes().m_22265_());
        event.put(SWORD_FOX_S.get(), XfoxPetEntity.createAttributes().m_22265_());
        event.put(XFOX_SWORD_S.get(), XfoxPetEntity.createAttributes().m_22265_());

        // Each monster class supplies its own createAttributes().
        event.put(XFOX_DEFILER.get(), XfoxDefilerEntity.createAttributes().m_22265_());
        event.put(XFOX_GNASH.get(), XfoxGnashEntity.createAttributes().m_22265_());
        event.put(XFOX_BIGMOUTH.get(), XfoxBigmouthEntity.createAttributes().m_22265_());
        event.put(PUPPET_ZOMBIE.get(), PuppetZombieEntity.createAttributes().m_22265_());

        // All six villager types take attributes from XfoxVillagerEntity.m_35503_() instead of a
        // per-class method.
        event.put(BUNNY_NURSE.get(), XfoxVillagerEntity.m_35503_().m_22265_());
        event.put(LAMB_MAID.get(), XfoxVillagerEntity.m_35503_().m_22265_());
        event.put(XFOX_CLASSMATE.get(), XfoxVillagerEntity.m_35503_().m_22265_());
        event.put(LlAMA_ADVENTURER.get(), XfoxVillagerEntity.m_35503_().m_22265_());
        event.put(SUCCUBUS_SISTER.get(), XfoxVillagerEntity.m_35503_().m_22265_());
        event.put(CALF_BLACKSMITH.get(), XfoxVillagerEntity.m_35503_().m_22265_());
    }
}
