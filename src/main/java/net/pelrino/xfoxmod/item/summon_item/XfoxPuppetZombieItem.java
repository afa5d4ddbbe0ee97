/*
 * Spawns an XfoxPuppetEntity of the PUPPET_ZOMBIE type when a player uses this item on a block,
 * then takes one item from the stack unless a player flag prevents it. All of the work is in
 * m_6225_, and it only happens when level.f_46443_ is false and the context has a player;
 * otherwise the method returns PASS and nothing changes.
 */
package net.pelrino.xfoxmod.item.summon_item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.monster.XfoxPuppetEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.jetbrains.annotations.NotNull;

public class XfoxPuppetZombieItem extends Item {

    public XfoxPuppetZombieItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();

        // Both checks guard the whole body. A null player would leave no rotation to copy and no
        // m_150110_ flag to read, so in that case no entity is made and the stack is left alone.
        if (!level.f_46443_ && player != null) {
            BlockPos clickedPos = context.m_8083_();
            Direction clickedFace = context.m_43719_();
            // spawnPos is clickedPos passed through m_121945_ together with the face that was
            // clicked, so the face decides where the puppet appears.
            BlockPos spawnPos = clickedPos.m_121945_(clickedFace);
            XfoxPuppetEntity puppet = new XfoxPuppetEntity((EntityType) XfoxmodModEntities.PUPPET_ZOMBIE.get(), level);
            // Only the first and third coordinates get 0.5 added. For a spawnPos of (4, 70, -2),
            // the puppet is placed at (4.5, 70.0, -1.5).
            puppet.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            puppet.m_146922_(player.m_146908_());
            puppet.m_146926_(player.m_146909_());
            level.m_7967_(puppet);

            // m_41774_(1) is called on the used stack only when f_35937_ on the player's m_150110_
            // is false; with that flag set, the same stack can spawn puppets any number of times.
            if (!player.m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
