/*
 * Hands out three shared executors. The injected no-argument constructor builds a single-thread
 * disk executor, so disk tasks run one at a time in submission order. It also builds a fixed pool
 * of three threads for network work and a main-thread executor. The primary constructor lets
 * callers supply any executors instead.
 */
package net.brarelin.prana.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppExecutors(private val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor) {
    @Inject
    constructor() : this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), MainThreadExecutor())

    fun diskIO(): Executor {
        return diskIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    fun networkIO(): Executor {
        return networkIO
    }

    class MainThreadExecutor : Executor {
        /**
         * The Handler is bound to the main Looper, so every command runs on the main thread later,
         * even if execute is called from the main thread itself.
         */
        val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
