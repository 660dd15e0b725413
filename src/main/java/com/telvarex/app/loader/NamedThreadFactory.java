/*
 * Names pool threads with a prefix and a counter starting at 1, such as "DataLoader # 1" and
 * "DataLoader # 2" for the shared loader pool. A null name falls back to this class's simple name.
 */
package com.telvarex.app.loader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    final ThreadPool pool;
    private final AtomicInteger threadCount;
    private final String prefix;
    
    public NamedThreadFactory(ThreadPool pool, String name) {
        this.pool = pool;
        
        this.threadCount = new AtomicInteger(1);
        if(name == null)
            this.prefix = NamedThreadFactory.class.getSimpleName();
        else
            this.prefix = name;
    }

    public Thread newThread(Runnable r) {
    	String threadName = String.format("%s # %s", prefix, threadCount.getAndIncrement());
        return new Thread(r, threadName);
    }
}
