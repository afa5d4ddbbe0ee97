// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: plain host code written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
	public CompletableFuture<Void> enqueueWork(Runnable work) {
		// This runs the work at once, unlike Forge, which queues it.
		work.run();
		return CompletableFuture.completedFuture(null);
	}
}
