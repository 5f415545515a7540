/*
 * Static entry points that create queues, groups and once objects, and that work out which queue
 * the calling thread belongs to. getCurrentQueue prefers the queue set by AbstractQueue's task
 * wrapper. Failing that, it falls back to the thread's Looper: the main queue for the main looper,
 * or a new LooperQueue for any other looper. getDefaultQueue and isMainQueue build on that lookup.
 */
package com.brivazo.android.dispatchqueue;

import android.os.Looper;

import com.brivazo.android.dispatchqueue.group.DefaultGroup;
import com.brivazo.android.dispatchqueue.once.DefaultOnce;
import com.brivazo.android.dispatchqueue.queue.CustomQueue;
import com.brivazo.android.dispatchqueue.queue.GlobalQueue;
import com.brivazo.android.dispatchqueue.queue.GlobalQueuePriority;
import com.brivazo.android.dispatchqueue.queue.IOQueue;
import com.brivazo.android.dispatchqueue.queue.LooperQueue;
import com.brivazo.android.dispatchqueue.queue.MainQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 各种工具方法合集
 */
public final class DispatchUtil {
	@NotNull
	public static Queue getGlobalQueue(@NotNull GlobalQueuePriority priority) {
		// Each call constructs a new GlobalQueue instance.
		return new GlobalQueue(priority);
	}

	@NotNull
	public static Queue createQueue(@NotNull String queueLabel, @NotNull QueueType type) {
		return new CustomQueue(queueLabel, type);
	}

	@NotNull
	public static Queue createQueue(@NotNull String queueLabel, int priority) {
		return new CustomQueue(queueLabel, priority);
	}

	@NotNull
	public static Queue createQueue(@NotNull Looper looper) {
		return new LooperQueue(looper);
	}

	@NotNull
	public static Queue getMainQueue() {
		return MainQueue.getMainQueue();
	}

	@Nullable
	public static Queue getCurrentQueue() {
		// This is non-null only while a wrapped task is running on this thread.
		Queue queue = AbstractQueue.THREAD_QUEUE.get();

		try {
			// A non-main looper gets a new LooperQueue on every call. Any throwable during the
			// lookup is ignored, and whatever queue was already found is returned.
			if (queue == null && Looper.myLooper() != null) {
				// 当前线程带有looper
				if (Looper.myLooper().equals(Looper.getMainLooper())) {
					// 主线程
					queue = getMainQueue();
				} else {
					// 创建looper queue
					queue = createQueue(Looper.myLooper());
				}
			}
		} catch (Throwable e) {
			// 忽略异常，返回当前已有的queue
		}

		return queue;
	}

	@NotNull
	public static Queue getDefaultQueue() {
		Queue queue = getCurrentQueue();
		if (queue == null) {
			// Threads with neither a running wrapped task nor a looper, such as plain pool
			// threads, fall back to the main queue.
			queue = getMainQueue();
		}
		return queue;
	}

	public static boolean isMainQueue() {
		Queue currentQueue = getCurrentQueue();
		if (currentQueue == null) {
			return false;
		} else if (getMainQueue().equals(currentQueue)) {
			return true;
		} else if (currentQueue instanceof LooperQueue) {
			LooperQueue looperQueue = (LooperQueue) currentQueue;
			if (Looper.getMainLooper().equals(looperQueue.getHandler().getLooper())) {
				return true;
			}
		}
		return false;
	}

	@NotNull
	public static Group createGroup() {
		return new DefaultGroup();
	}

	@NotNull
	public static Once createOnce() {
		return new DefaultOnce();
	}

	/**
	 * 用于IO操作的队列
	 */
	@NotNull
	public static Queue getIOQueue() {
		return IOQueue.instance();
	}

}
