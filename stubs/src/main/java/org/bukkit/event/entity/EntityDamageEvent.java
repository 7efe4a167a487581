// Stand-in of the Bukkit API: damage done to a player, and its cause.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

	public enum DamageCause {
		BLOCK_EXPLOSION, CONTACT, CUSTOM, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION, FALL,
		FALLING_BLOCK, FIRE, FIRE_TICK, LAVA, LIGHTNING, MAGIC, PROJECTILE, STARVATION,
		SUFFOCATION, SUICIDE, THORNS, VOID, WITHER
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
