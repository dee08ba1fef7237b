/*
 * Checks two behaviours of TaskScheduler in one run. Tasks sharing a group name run one at a time
 * in the order they were submitted. A task given 200 as its second argument starts no sooner than
 * 200 ms after submission. A latch of four waits up to five seconds for all four tasks.
 */
package org.brisarex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    @Test
    public void groupRunsOneAtATimeInOrderAndDelayedTaskWaits() throws Exception {
        final List<String> order = new ArrayList<String>();
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger mostAtOnce = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(4);
        for (final String name : new String[] {"a", "b", "c"}) {
            TaskScheduler.execute(new TaskScheduler.Task("", 0, "group") {
                @Override
                public void doWork() {
                    // Keeps the highest count of group tasks seen running together; it must stay
                    // 1.
                    mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                    try {
                        // The sleep keeps each task running long enough that any overlap would
                        // raise the count above 1.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    synchronized (order) {
                        order.add(name);
                    }
                    running.decrementAndGet();
                    done.countDown();
                }
            });
        }
        final long start = System.nanoTime();
        final long[] waited = new long[1];
        TaskScheduler.execute(new TaskScheduler.Task("", 200, "") {
            @Override
            public void doWork() {
                // Measured from just before submission, so a value below 200 means the delay was
                // not kept.
                waited[0] = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                done.countDown();
            }
        });

        // Four counts, three from the group and one from the delayed task; a false result means
        // some task never ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("a", "b", "c"), order);
        assertEquals(1, mostAtOnce.get());
        assertTrue(waited[0] >= 200);
    }
}
