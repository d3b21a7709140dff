// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine;

import com.quanotec.utils.time.Timeable;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Discrete-event engine. Model time is a double counted in {@link #timeUnit()} from {@link #beginDate()}. Events run
 * in the order of their time, then of their priority (lower first, default 0), then of their scheduling. A run goes
 * on until the queue is empty, a scheduled stop is reached, {@link #stop()} is called or (when exceptions are
 * caught) an event throws. Out of fast mode the model time follows the wall clock, 10 time units a second.
 */
public class Engine implements Timeable {

	private static final double TIME_UNITS_PER_SECOND = 10;

	private record Event(double time, int priority, long seq, Runnable action) {
	}

	private final PriorityQueue<Event> events = new PriorityQueue<>(Comparator.comparingDouble(Event::time)
			.thenComparingInt(Event::priority).thenComparingLong(Event::seq));
	private long seq;
	private volatile double time;
	private volatile long executedEventsCount;
	private LocalDateTime beginDate = LocalDate.now().atStartOfDay();
	private ChronoUnit timeUnit = ChronoUnit.DAYS;
	private volatile boolean running;
	private volatile boolean stopRequested;
	private volatile boolean fastMode;
	private boolean catchExceptions;
	private final List<Exception> exceptions = new CopyOnWriteArrayList<>();
	private final List<Runnable> stateListeners = new CopyOnWriteArrayList<>();
	private Thread thread;
	private long wallAnchorNanos;
	private double timeAnchor;

	public void setTemporal(LocalDateTime beginDate, ChronoUnit timeUnit) {
		this.beginDate = beginDate;
		this.timeUnit = timeUnit;
	}

	@Override
	public LocalDateTime beginDate() {
		return beginDate;
	}

	@Override
	public ChronoUnit timeUnit() {
		return timeUnit;
	}

	public double time() {
		return time;
	}

	public LocalDateTime date() {
		return timeToDate(time);
	}

	public void scheduleAbsolute(double time, Runnable action) {
		schedule(time, 0, action);
	}

	public void scheduleRelative(double delay, Runnable action) {
		schedule(this.time + delay, 0, action);
	}

	public void scheduleRelative(double delay, int priority, Runnable action) {
		schedule(this.time + delay, priority, action);
	}

	/** The engine stops when this event is reached; events of the same time that precede it still run. */
	public void scheduleStop(double time, String message) {
		schedule(time, 0, () -> stopRequested = true);
	}

	private void schedule(double time, int priority, Runnable action) {
		synchronized (events) {
			events.add(new Event(time, priority, seq++, action));
		}
	}

	/** Runs in a background thread and returns at once. */
	public void run() {
		run(false);
	}

	/** Runs in the calling thread until the run ends when {@code inCurrentThread}, else as {@link #run()}. */
	public synchronized void run(boolean inCurrentThread) {
		if (running) {
			return;
		}
		running = true;
		stopRequested = false;
		anchor();
		fireStateChanged();
		if (inCurrentThread) {
			loop();
		} else {
			thread = new Thread(this::loop, "Engine");
			thread.setDaemon(true);
			thread.start();
		}
	}

	private void loop() {
		try {
			while (!stopRequested) {
				Event event;
				synchronized (events) {
					event = events.peek();
				}
				if (event == null || !waitFor(event.time())) {
					break;
				}
				synchronized (events) {
					events.poll();
				}
				time = event.time();
				try {
					event.action().run();
				} catch (RuntimeException e) {
					if (!catchExceptions) {
						throw e;
					}
					exceptions.add(e);
					break;
				}
				executedEventsCount++;
			}
		} finally {
			running = false;
			stopRequested = false;
			fireStateChanged();
		}
	}

	/** Out of fast mode, waits until the wall clock reaches the model time; false if a stop came meanwhile. */
	private boolean waitFor(double eventTime) {
		while (!fastMode && !stopRequested) {
			long waitNanos = wallAnchorNanos + (long) ((eventTime - timeAnchor) / TIME_UNITS_PER_SECOND * 1e9) - System.nanoTime();
			if (waitNanos <= 0) {
				return true;
			}
			try {
				Thread.sleep(Math.min(waitNanos / 1_000_000 + 1, 50));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return !stopRequested;
	}

	private void anchor() {
		wallAnchorNanos = System.nanoTime();
		timeAnchor = time;
	}

	/** Asks a running engine to stop after the current event. */
	public void stop() {
		if (running) {
			stopRequested = true;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setFastMode(boolean fastMode) {
		anchor();
		this.fastMode = fastMode;
	}

	/** Stops the engine, waits for its thread and clears events, time, counters and exceptions. */
	public void reset() {
		stop();
		Thread t = thread;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		thread = null;
		synchronized (events) {
			events.clear();
		}
		time = 0;
		executedEventsCount = 0;
		exceptions.clear();
		fireStateChanged();
	}

	public long executedEventsCount() {
		return executedEventsCount;
	}

	/** When set, an exception thrown by an event is kept in {@link #getExceptions()} and ends the run. */
	public void setCatchExceptions(boolean catchExceptions) {
		this.catchExceptions = catchExceptions;
	}

	public List<Exception> getExceptions() {
		return new ArrayList<>(exceptions);
	}

	/** Called on the engine's state changes: run started, run ended, reset. */
	public void addStateListener(Runnable listener) {
		stateListeners.add(listener);
	}

	private void fireStateChanged() {
		stateListeners.forEach(Runnable::run);
	}
}
