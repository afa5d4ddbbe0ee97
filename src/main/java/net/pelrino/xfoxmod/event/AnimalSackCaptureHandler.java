/*
 * Captures a living entity into an empty animal sack when a player uses the sack on it. The
 * interact handler drops out unless the held item is the sack and the stack holds nothing yet,
 * then on the server hands the target to tryCapture. tryCapture checks the target's kind and
 * owner, writes the entity's data onto the stack, removes the entity and plays a sound. Only a
 * SUCCESS result cancels the event, so a refused capture leaves the interaction to other handling.
 */
package net.pelrino.xfoxmod.event;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.useful_item.XfoxAnimalSackItem;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class AnimalSackCaptureHandler {

    /**
     * A stack carrying either key counts as full in hasStoredEntity; only STORED_ENTITY is written
     * in this class, STORED_UUID is only read.
     */
    private static final String STORED_ENTITY = "StoredEntity";
    private static final String STORED_UUID = "StoredUUID";

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21120_(event.getHand());
        Entity target = event.getTarget();

        // 1. 아이템 종류를 먼저 확인하여 관계없는 아이템은 빠르게 제외
        boolean isAnimalSack = stack.m_150930_(XfoxmodModItems.XFOX_ANIMAL_SACK.get());

        if (!isAnimalSack) {
            return;
        }

        // 2. 이미 담긴 경우 조기 종료
        if (hasStoredEntity(stack)) {
            return;
        }

        // 3. 서버 사이드에서만 상호작용을 처리
        if (!player.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            InteractionResult result = tryCapture(stack, player, livingTarget, event.getHand());
            if (result == InteractionResult.SUCCESS) {
                // 성공 시 상호작용 이벤트 전파 중단
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

    /**
     * 포획 가능 여부를 판정하고 아이템 데이터에 엔티티 정보를 저장합니다.
     */
    private static InteractionResult tryCapture(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // 4. 대상 적합성 판정 (동물, 주민, 주인이 있는 엔티티)
        if (target instanceof Animal || target instanceof Villager || hasOwner(target)) {

            // 5. 소유권 검사: 주인이 있는 엔티티(길들여진 TamableAnimal 포함)는 주인만 포획 가능
            if (target instanceof OwnableEntity pet) {
                // An untamed TamableAnimal skips the owner check, while any other OwnableEntity is
                // always checked; a null owner id passes, so a pet with no owner can be taken by
                // anyone.
                if (!(pet instanceof TamableAnimal tamable) || tamable.m_21824_()) {
                    UUID ownerId = pet.m_21805_();
                    if (ownerId != null && !ownerId.equals(player.m_20148_())) {
                        player.m_5661_(Component.m_237115_("item.xfoxmod.animal_sack.stop"), true);
                        return InteractionResult.FAIL;
                    }
                }
            }

            // The wander center is cleared before storing, so whatever the sack saves is taken
            // after the clear.
            if (target instanceof XfoxEntity xfox) {
                xfox.clearWanderCenter();
            }

            if (stack.m_41720_() instanceof XfoxAnimalSackItem sackItem) {
                // With the f_35937_ ability flag set, a new filled sack of the same item is put
                // into that hand instead of filling the held stack.
                if (player.m_150110_().f_35937_) {
                    ItemStack newStack = new ItemStack(stack.m_41720_());
                    sackItem.storeEntity(newStack, target);
                    player.m_21008_(hand, newStack);
                } else {
                    sackItem.storeEntity(stack, target);
                }
            } else {
                // XfoxAnimalSackItem이 아닌 경우 아이템 태그에 직접 저장
                CompoundTag entityTag = new CompoundTag();
                // Fallback for a sack of another item class: the entity's own tag plus its type id
                // and display name go under STORED_ENTITY, which hasStoredEntity then sees as
                // full.
                target.m_20240_(entityTag);
                
                // 엔티티 종류와 표시 이름 추가
                entityTag.m_128359_("id", EntityType.m_20613_(target.m_6095_()).toString());
                entityTag.m_128359_("DisplayName", target.m_5446_().getString());

                stack.m_41784_().m_128365_(STORED_ENTITY, entityTag);
            }

            // 6. 대상 제거 및 피드백
            target.m_146870_();
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12013_, SoundSource.PLAYERS, 1.0F, 1.0F);

            return InteractionResult.SUCCESS;
        }

        // Targets that are not animals, villagers or owned entities get FAIL, which leaves the
        // event uncancelled.
        return InteractionResult.FAIL;
    }

    private static boolean hasStoredEntity(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag at all is treated as empty.
        if (tag == null) return false;
        return tag.m_128441_(STORED_ENTITY) || tag.m_128441_(STORED_UUID);
    }

    private static boolean hasOwner(LivingEntity entity) {
        // Only an OwnableEntity with a non-null owner id counts, letting owned entities outside
        // the Animal and Villager types pass the kind check.
        return entity instanceof OwnableEntity ownable && ownable.m_21805_() != null;
    }
}
