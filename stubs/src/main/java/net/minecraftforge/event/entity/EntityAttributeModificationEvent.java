// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent: plain host code written from the mod's callers.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
}
