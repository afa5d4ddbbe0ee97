/*
 * A puppet entity that only supplies its model folder name and inherits all behaviour from
 * XfoxPuppetEntity.
 */
package net.pelrino.xfoxmod.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public  class PuppetZombieEntity extends XfoxPuppetEntity {


    public PuppetZombieEntity(EntityType<PuppetZombieEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public String modelFolder() {
        return "puppet_zombie";
    }
}
