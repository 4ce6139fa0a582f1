package fr.mivaro.lapostemobile.lplogger

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * LPLogger static class to wrap Log.x functions.
 *
 * In this build, the public logging functions do nothing.
 */
object LPLog {

    /**
     * This fair lock lets only one thread walk the stack at a time.
     */
    private val lockHeader = ReentrantLock(true)

    /**
     * Helper to get caller class name and method name.
     * Using Thread.currentThread().stackTrace function.
     * It will have some overhead.
     *
     * If something goes wrong, return default values.
     *
     * @return default value or [Class.method.line] value.
     */
    private fun getHeader(): String {
        // This waits at most 50 ms. On timeout the empty header is returned instead of blocking
        // the log call.
        if (!lockHeader.tryLock(50, TimeUnit.MILLISECONDS)) {
            return "[]: "
        }
        try {
            val loggingClassName: String = this.javaClass.name
            var loggingStack = false
            // Frames go from innermost outward. Leading runtime frames are skipped until one from
            // this object appears, and the first frame after that which lies outside it is the
            // caller.
            for (element: StackTraceElement in Thread.currentThread().stackTrace) {
                try {
                    // Search for first trace not in logger class.
                    if (loggingStack) {
                        // The prefix match also treats nested and lambda classes of this object as
                        // logger frames.
                        if (!element.className.startsWith(loggingClassName)) {
                            // The result looks like "[Caller.method.42]: ".
                            return "[${getClassName(Class.forName(element.className))}." +
                                "${element.methodName}.${element.lineNumber}]: "
                        }
                    } else {
                        if (element.className.startsWith(loggingClassName)) {
                            loggingStack = true
                        }
                    }
                } catch (_: ClassNotFoundException) {
                    // Skip frames whose class cannot be resolved.
                } catch (_: IncompatibleClassChangeError) {
                    // Skip frames whose class cannot be resolved.
                }
            }
            return "[]: "
        } catch (ex: InterruptedException) {
            return "[]: "
        } finally {
            lockHeader.unlock()
        }
    }

    /**
     * Simple helper to get class simple name.
     *
     * If name is not available, do a request on enclosing class.
     *
     * @param clazz - Use for reflection matter.
     *
     * @return class name or empty char sequence.
     */
    private fun getClassName(clazz: Class<*>?): String {
        return clazz?.run {
            // Anonymous and local classes have an empty simple name, so the enclosing class is
            // used instead. With no enclosing class the result is empty.
            if (simpleName.isNullOrEmpty()) {
                getClassName(enclosingClass)
            } else {
                simpleName
            }
        } ?: ""
    }

    /**
     * Prints the tagged message to standard output.
     *
     * @param tag - Tag that will identified the log.
     * @param message - Message to be logged, comments.
     * @param exception - Exception appended to the message.
     */
    private fun log(tag: String, message: String?) {
        // A null message prints as "null", separated from the tag by two spaces.
        val msg = "$tag  $message"
        println(msg)
    }

    private fun log(tag: String, message: String?, exception: Exception) {
        val msg = "$tag  $message  $exception"
        println(msg)
    }

    /**
     * Debug-only hook; does nothing in this build.
     */
    private inline fun inDebug(action: () -> Unit) {}

    /*
     * The following logging functions are no-ops.
     */
    fun d(tag: String, message: String?) {}
    fun d(tag: String, message: String?, exception: Exception) {}
    fun e(tag: String, message: String?) {}
    fun e(tag: String, message: String?, exception: Exception) {}
    fun i(tag: String, message: String?) {}
    fun i(tag: String, message: String?, exception: Exception) {}
    fun v(tag: String, message: String?) {}
    fun v(tag: String, message: String?, exception: Exception) {}
    fun w(tag: String, message: String?) {}
    fun w(tag: String, message: String?, exception: Exception) {}
    fun wtf(tag: String, message: String?) {}
    fun wtf(tag: String, message: String?, exception: Exception) {}
}
