/*
 * Collection helpers: an empty map, a list's last index, a list built from varargs, a list shrunk
 * for zero or one element, and conversion of pairs into maps. e picks an empty, singleton or
 * presized LinkedHashMap, and f fills it.
 */
@file:JvmName("d_2")

package f.k

import java.util.Collections
import java.util.LinkedHashMap

public fun <K, V> a(): Map<K, V> {
    return emptyMap()
}

/**
 * An empty list gives -1, and a list of size 3 gives 2.
 */
public fun <T> List<T>.b(): Int {
    return size - 1
}

public fun <T> c(vararg elements: T): List<T> {
    return if (elements.size > 0) elements.asList()
    else emptyList()
}

public fun <T> List<T>.d(): List<T> {
    return when (size) {
        0 -> emptyList()
        // A single element is placed in a new one-element list, and longer lists are returned as
        // they are.
        1 -> listOf(this[0])
        else -> this
    }
}

public fun <K, V> Iterable<Pair<K, V>>.e(): Map<K, V> {
    return when ((this as Collection<Pair<K, V>>).size) {
        0 -> a()
        1 -> {
            val entry = (this as List<Pair<K, V>>)[0]
            Collections.singletonMap(entry.first, entry.second)
        }
        else -> f(LinkedHashMap<K, V>(if (size < 3) size + 1 else ((size / 0.75f) + 1f).toInt()))
    }
}

public fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.f(destination: M): M {
    return destination.apply {
        for ((k, v) in this@f) {
            // A repeated key overwrites the earlier value, and in a LinkedHashMap it keeps its
            // first position.
            destination.put(k, v)
        }
    }
}
