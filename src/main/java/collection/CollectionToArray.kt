/*
 * Copies a collection's elements into an array, treating size only as a first guess: the iterator
 * decides how many elements there really are, and the array is grown or trimmed to match.
 * toArrayImpl returns a fresh Any? array, or the shared EMPTY one. toTypedArrayImpl fills the
 * caller's array when it is big enough and nulls the slot after the last element. Otherwise it
 * allocates an array of the same component type.
 */
package collection

private val EMPTY = arrayOfNulls<Any>(0)

internal fun Collection<*>.toArrayImpl(): Array<Any?>
{
	val size = this.size
	if (size != 0)
	{
		val iterator = iterator()
		if (iterator.hasNext())
		{
			var result = arrayOfNulls<Any>(size)
			var i = 0
			while (true)
			{
				result[i++] = iterator.next()
				if (i >= result.size)
				{
					if (!iterator.hasNext()) return result
					// grow by about half, capped just below Int.MAX_VALUE
					var newSize = (i * 3 + 1).ushr(1)
					// For i = 4, newSize is 13 ushr 1 = 6. For a large i, i * 3 wraps around, and
					// the result may not exceed i.
					if (newSize <= i)
					{
						if (i >= (Int.MAX_VALUE - 2)) throw OutOfMemoryError()
						newSize = Int.MAX_VALUE - 2
					}
					result = java.util.Arrays.copyOf(result, newSize)
				}
				else if (!iterator.hasNext()) return java.util.Arrays.copyOf(result, i)
			}
		}
	}
	// Reached when size is 0 or the iterator yields nothing, so every such call gets the same
	// EMPTY array.
	return EMPTY
}



@Suppress("UNCHECKED_CAST")
internal fun <T> Collection<T>.toTypedArrayImpl(array: Array<T>): Array<T>
{
	val size = this.size
	if (size == 0)
	{
		if (array.isNotEmpty()) array[0] = null as T
	}
	else
	{
		val iterator = iterator()
		if (iterator.hasNext())
		{
			var result                    = when
			{
				size <= array.size -> array
				else               -> java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T>
			}
			var i = 0
			while (true)
			{
				result[i++] = iterator.next()
				if (i >= result.size)
				{
					if (!iterator.hasNext()) return result
					// grow by about half, capped just below Int.MAX_VALUE
					var newSize = (i * 3 + 1).ushr(1)
					if (newSize <= i)
					{
						if (i >= (Int.MAX_VALUE - 2)) throw OutOfMemoryError()
						newSize = Int.MAX_VALUE - 2
					}
					result = java.util.Arrays.copyOf(result, newSize)
				}
				else if (!iterator.hasNext())
				{
					// If fewer elements arrived than the caller's array holds, the next slot is
					// nulled to mark the end.
					if (result === array)
					{
						array[i] = null as T
						return array
					}
					return java.util.Arrays.copyOf(result, i)
				}
			}
		}
		if (array.isNotEmpty()) array[0] = null as T
	}
	return array
}
