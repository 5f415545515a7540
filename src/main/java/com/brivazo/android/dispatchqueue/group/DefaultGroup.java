/*
 * Tracks outstanding work with a counter: enter raises it, leave lowers it and wakes waiters, and
 * async wraps a queued task between the two. await blocks until the count reaches zero, and notify
 * runs a callback after that wait. setAsyncNotify registers a callback that leave hands to a
 * RunQueueContext whenever a leave brings the count to exactly zero.
 */
package com.brivazo.android.dispatchqueue.group;

import com.brivazo.android.dispatchqueue.DispatchUtil;
import com.brivazo.android.dispatchqueue.Group;
import com.brivazo.android.dispatchqueue.Queue;
import com.brivazo.android.dispatchqueue.RunQueueContext;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultGroup implements Group{
	private final AtomicLong refCount = new AtomicLong(0);
	private AtomicReference<RunQueueContext> notifyRunQueueContext = new AtomicReference<RunQueueContext>();
	private AtomicReference<Runnable> notifyRunnable = new AtomicReference<Runnable>();
	private final Lock groupLock = new ReentrantLock(true);
	private final Condition condition = groupLock.newCondition();

	@Override
	public Group async(final Runnable block, Queue queue) {
		// enter happens before submission, so the count cannot reach zero before the task runs.
		// leave sits in finally, so a throwing block still decrements.
		enter();
		queue.async(new Runnable() {
			@Override
			public void run() {
				try{
					block.run();
				}finally {
					leave();
				}
			}
		});

		return this;
	}

	@Override
	public Group enter() {
		groupLock.lock();
		refCount.getAndIncrement();
		groupLock.unlock();
		return this;
	}

	@Override
	public Group leave() {
		groupLock.lock();
		long count = refCount.decrementAndGet();
		// Every leave wakes all waiters, and each waiter rechecks the count in its loop.
		condition.signalAll();
		groupLock.unlock();

		// Checked outside the lock, so the callback fires each time the count returns to zero,
		// possibly more than once. A count pushed below zero fires nothing.
		if (count == 0) {
			Runnable notifyRun = notifyRunnable.get();
			if (notifyRun != null) {
				RunQueueContext context = notifyRunQueueContext.get();
				if (context != null) {
					context.run(notifyRun);
				}
			}
		}

		return this;
	}

	@Override
	public void await() {
		groupLock.lock();
		while(refCount.get() > 0) {
			try {
				condition.await();
			} catch (InterruptedException e) {
				// An interrupt does not end the wait. The loop keeps waiting until the count is
				// zero.
				condition.signal();
			}
		}
		groupLock.unlock();
	}

	@Override
	public void notify(Runnable runnable, Queue queue) {
		// This blocks the caller. A null queue runs the callback on the calling thread.
		await();
		if (runnable != null) {
			if (queue == null) {
				runnable.run();
			} else {
				queue.async(runnable);
			}
		}
	}

	@Override
	public void setAsyncNotify(Runnable runnable, Queue ensureQueue) {
		notifyRunnable.set(runnable);
		// With no queue given, the default queue is the one resolved on the thread calling
		// setAsyncNotify, not the thread that later calls leave.
		notifyRunQueueContext.set(new RunQueueContext(ensureQueue == null ? DispatchUtil.getDefaultQueue() : ensureQueue));
	}

}
