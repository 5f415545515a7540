/*
 * Gives queue classes their shared task handling. Every submitted block is wrapped so that while
 * it runs, THREAD_QUEUE names the owning queue, the thread priority is set from getPriority, and
 * any throwable goes to the plugin handler. Subclasses supply asyncRun for immediate dispatch.
 * sync submits through async and blocks on the returned future. Delayed calls put a callable on
 * DelayQueueProcessor that dispatches the wrapped block when the timer fires. They return a
 * FutureDelegate that forwards to the timer's future until the real task future takes its place.
 */
package com.brivazo.android.dispatchqueue;

import android.os.Process;

import com.brivazo.android.dispatchqueue.plugins.QueuePlugins;
import com.brivazo.android.dispatchqueue.queue.DelayQueueProcessor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 为了避免重复，将通用性代码抽离到该类
 */
public abstract class AbstractQueue implements Queue {
	/**
	 * DispatchUtil.getCurrentQueue reads this. Each wrapped block sets it before running and
	 * removes it in a finally block, so a reused worker thread keeps no queue once the block ends.
	 */
	protected static final ThreadLocal<Queue> THREAD_QUEUE = new ThreadLocal<Queue>();
	private final QueueType queueType;
	//这个queue的状态
	protected AtomicReference<QueueState> queueState;

	protected AbstractQueue(@NotNull QueueType queueType) {
		queueState = new AtomicReference<QueueState>(QueueState.NORMAL);
		this.queueType = queueType;
	}

	@Override
	public QueueType getType() {
		return queueType;
	}

	@Override
	public QueueState getState() {
		return queueState.get();
	}

	@Override
	public Queue async(@NotNull final Runnable block) {
		asyncRun(getRunBlock(block, this));
		return this;
	}

	@Override
	public Queue sync(@NotNull final Runnable block) {
		try {
			// The runnable is turned into a callable that returns null, so both sync overloads
			// share one waiting path.
			sync(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					block.run();
					return null;
				}
			});
		} catch (Throwable e) {
			// ExecutionException or InterruptedException from waiting is rethrown unchecked, so
			// this overload declares no checked exceptions.
			throw new RuntimeException("queue sync run error", e);
		}
		return this;
	}

	@Override
	public <T> T sync(Callable<T> callable) throws ExecutionException, InterruptedException {
		// The callable is wrapped like any async task. If it throws, the handler gets the
		// throwable and get returns null instead of throwing, unless the handler itself throws.
		Future<T> future = async(callable);
		return future.get();
	}

	@Override
	public <T> Future<T> async(Callable<T> block) {
		Callable<T> runCallable = getRunBlock(block, this);
		return asyncRun(runCallable);
	}

	/**
	 * 对callable block进行封装处理，注入threadLocal处理和异常捕获第一步
	 */
	private <T> Callable<T> getRunBlock(final Callable<T> block, final Queue currentQueue) {
		return new Callable<T>() {
			public T call() throws Exception {
				T result = null;
				// Set before the priority change and the body, so code inside the block sees this
				// queue from getCurrentQueue.
				THREAD_QUEUE.set(currentQueue);
				try {
					int priority = getPriority();
					// THREAD_PRIORITY_LOWEST is 19, so the value is applied only when it is 19 or
					// lower. For example, 10 is applied and 20 is skipped. Any failure from
					// setThreadPriority is swallowed so that the block still runs.
					if (priority <= Process.THREAD_PRIORITY_LOWEST) {
						Process.setThreadPriority(priority);
					}
				} catch (Throwable t) {
					//消化异常
				}
				try {
					result = block.call();
				} catch (Throwable t) {
					// result stays null. An exception thrown by the handler itself is not caught
					// here, so it leaves call and fails the future.
					QueuePlugins.getInstance().getQueueThrowableHandler().handleThrowable(t);
				} finally {
					THREAD_QUEUE.remove();
				}
				return result;
			}

		};
	}

	/**
	 * 对runnable block进行封装处理，注入threadLocal处理和异常捕获第一步
	 */
	private Runnable getRunBlock(final Runnable block, final Queue currentQueue) {
		return new Runnable() {
			@Override
			public void run() {
				THREAD_QUEUE.set(currentQueue);
				try {
					int priority = getPriority();
					if (priority <= Process.THREAD_PRIORITY_LOWEST) {
						Process.setThreadPriority(priority);
					}
				} catch (Throwable t) {
					//消化异常
				}

				try {
					block.run();
				} catch (Throwable t) {
					// run cannot throw checked exceptions, so a checked exception from the handler
					// is wrapped in RuntimeException, and unchecked ones pass through unchanged.
					try {
						QueuePlugins.getInstance().getQueueThrowableHandler().handleThrowable(t);
					} catch (Exception e) {
						if (e instanceof RuntimeException) {
							throw (RuntimeException) e;
						}
						throw new RuntimeException(e);
					}
				} finally {
					THREAD_QUEUE.remove();
				}
			}
		};
	}

	@Override
	public <T> Future<T> async(Callable<T> callable, long delay, TimeUnit unit) {
		// The block is wrapped now, so the thread-local and priority handling take effect when the
		// task finally runs, not when the timer fires.
		return asyncRun(getRunBlock(callable, this), delay, unit);
	}

	@Override
	public abstract int getPriority();

	/**
	 * Implementations dispatch the already wrapped block as given. The base class adds no wrapping
	 * of its own here.
	 */
	protected abstract <T> Future<T> asyncRun(@NotNull Callable<T> block);
	protected abstract void asyncRun(@NotNull Runnable block);

	/**
	 * With delay 500 ms, the timer fires after 500 ms and calls asyncRun(block) to put the task on
	 * this queue. The delegate then switches from the scheduled future to the task's own future.
	 */
	protected <T> Future<T> asyncRun(@NotNull final Callable<T> block, long delay, TimeUnit unit) {
		final FutureDelegate<T> delegate = new FutureDelegate<T>();
		ScheduledFuture<Future<T>> scheduledFuture = DelayQueueProcessor.getInstance().schedule(
				new Callable<Future<T>>() {
					@Override
					public Future<T> call() throws Exception {
						Future<T> future = asyncRun(block);
						delegate.setDelegate(future);
						return future;
					}
				}, delay, unit);
		// This runs after schedule returns. If the timer has already fired and setDelegate has
		// run, setScheduleDelegate is ignored, so the real future is not replaced.
		delegate.setScheduleDelegate(scheduledFuture);
		return delegate;
	}

	/**
	 * 用于在delay future和真正执行future之间切换
	 * @param <T>
	 */
	private static class FutureDelegate<T> implements Future<T> {
		/**
		 * At most one of the two fields is non-null, because setDelegate clears the scheduled one
		 * and setScheduleDelegate is ignored once the real one is set, both under the same lock.
		 */
		private Future<T> delegate;
		private ScheduledFuture<Future<T>> scheduleDelegate;

		public void setDelegate(Future<T> delegate) {
			synchronized (this) {
				this.delegate = delegate;
				// Dropping the scheduled future means cancel and get reach the running task after
				// the switch, not the finished timer.
				this.scheduleDelegate = null;
			}
		}

		public void setScheduleDelegate(ScheduledFuture<Future<T>> scheduleDelegate) {
			synchronized (this) {
				if (this.delegate == null) {
					this.scheduleDelegate = scheduleDelegate;
				}
			}
		}

		@Nullable
		private Future getCurrentFuture() {
			synchronized (this) {
				if (delegate != null) {
					return delegate;
				} else if (scheduleDelegate != null){
					return scheduleDelegate;
				} else {
					return null;
				}
			}
		}

		@NotNull
		private FutureContainer<T> getCurrentFutureContainer() {
			synchronized (this) {
				FutureContainer<T> container = new FutureContainer<T>();
				if (delegate != null) {
					container.delegate = delegate;
				} else if (scheduleDelegate != null){
					container.scheduleDelegate = scheduleDelegate;
				}
				return container;
			}
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			Future future = getCurrentFuture();
			// With no future yet, cancel and isCancelled report true and isDone reports false.
			// Cancelling before the timer fires stops the dispatch itself.
			return (future == null || future.cancel(mayInterruptIfRunning));
		}

		@Override
		public boolean isCancelled() {
			Future future = getCurrentFuture();
			return (future == null || future.isCancelled());
		}

		@Override
		public boolean isDone() {
			Future future = getCurrentFuture();
			return (future != null && future.isDone());
		}

		@Override
		public T get() throws InterruptedException, ExecutionException {
			// Both fields are read under one lock for a consistent pair. The blocking get happens
			// outside the lock, so the timer thread's setDelegate is not held up.
			FutureContainer<T> futureContainer = getCurrentFutureContainer();
			Future<T> delegate = futureContainer.delegate;
			ScheduledFuture<Future<T>> scheduleDelegate = futureContainer.scheduleDelegate;
			T result = null;
			if (delegate != null) {
				result = delegate.get();
			} else if (scheduleDelegate != null) {
				// This waits first for the timer to fire and dispatch, then for the task itself.
				// If neither future is set, the result is null.
				Future<T> future = scheduleDelegate.get();
				result = future.get();
			}
			return result;
		}

		@Override
		public T get(long timeout, @NotNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			FutureContainer<T> futureContainer = getCurrentFutureContainer();
			Future<T> delegate = futureContainer.delegate;
			ScheduledFuture<Future<T>> scheduleDelegate = futureContainer.scheduleDelegate;
			T result = null;
			if (delegate != null) {
				result = delegate.get(timeout, unit);
			} else if (scheduleDelegate != null) {
				// Example: timeout 1000 ms and the timer wait takes 300 ms, so the task future
				// gets the remaining 700 ms. If the whole budget is used up, the wait is zero,
				// which returns only an already finished result and otherwise throws
				// TimeoutException.
				long time1 = System.currentTimeMillis();
				Future<T> future = scheduleDelegate.get(timeout, unit);
				long time2 = System.currentTimeMillis();
				long remainTimeMillis = unit.toMillis(timeout) - (time2 - time1);
				if (remainTimeMillis > 0) {
					result = future.get(remainTimeMillis, TimeUnit.MILLISECONDS);
				} else {
					result = future.get(0, TimeUnit.NANOSECONDS);
				}
			}
			return result;
		}

		/**
		 * 用于获取两个future的一致性会用
		 * @param <T>
		 */
		private static class FutureContainer<T> {
			/**
			 * Holds at most one of the two futures, copied under the delegate's lock.
			 */
			private Future<T> delegate;
			private ScheduledFuture<Future<T>> scheduleDelegate;
		}
	}

}
