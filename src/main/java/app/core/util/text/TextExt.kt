package app.core.util.text

import app.text.util.TextExtKt

/**
 * Kotlin extension forms of the plus-sign helpers in app.text.util.TextExtKt.
 */
fun CharSequence?.addPlusPrefix(): String = TextExtKt.addPlusPrefix(this)

fun CharSequence?.startsWithPlus(): Boolean = TextExtKt.startsWithPlus(this)
