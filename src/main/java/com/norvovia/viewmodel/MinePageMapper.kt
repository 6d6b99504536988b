package com.norvovia.viewmodel

import java.util.Comparator

object MinePageMapper {

    // Sections are ordered by primary key, then secondary key, then tertiary key.
    class PrimaryKeyComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as IndexedSection).primaryKey, (o2 as IndexedSection).primaryKey)
        }
    }

    class SecondaryKeyComparator<T>(
        val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val p = comparator.compare(o1, o2)
            return if (p != 0) p else compareValues((o1 as IndexedSection).secondaryKey, (o2 as IndexedSection).secondaryKey)
        }
    }

    class TertiaryKeyComparator<T>(
        val comparator: Comparator<T>
    ) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val p = comparator.compare(o1, o2)
            return if (p != 0) p else compareValues((o1 as IndexedSection).tertiaryKey, (o2 as IndexedSection).tertiaryKey)
        }
    }

}
