/*
 * Multi-consumer task queue that can remove the first task whose mode is the given one.
 */
package kotlinx.coroutines.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue

internal class GlobalQueue : LockFreeTaskQueue<Task>(singleConsumer = false) {
    fun removeFirstWithModeOrNull(mode: TaskMode): Task? {
        return removeFirstOrNullIf { it.mode === mode }
    }
}
