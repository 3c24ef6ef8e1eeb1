/*
 * A single object of aliases over Apollo Kotlin's built-in adapters, so that operations,
 * hand-written adapters and Java callers can reach them by any name they use. Java callers reach
 * them through @JvmField and plain methods. The scalar fields all point to Apollo's own adapter
 * instances rather than wrapping them, so every name for a scalar behaves identically. The
 * functions wrap Apollo's extension functions nullable, list, obj and present. Many names share
 * one implementation, and for obj the boolean passed, under whatever parameter name, always
 * reaches obj as its one flag.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.list as apolloList
import com.apollographql.apollo3.api.nullable as apolloNullable
import com.apollographql.apollo3.api.obj as apolloObj
import com.apollographql.apollo3.api.present as apolloPresent

/**
 * The app's access to Apollo's built-in adapters. Apollo declares them as top-level values and
 * extension functions, which cannot be reached as `Adapters.x`; the operations and adapters call
 * them through this object under several names. Every member hands on to Apollo's own adapter or function.
 */
object Adapters {
    // String and ID (an ID travels as a string)
    @JvmField val StringAdapter: Adapter<String> = com.apollographql.apollo3.api.StringAdapter
    /**
     * Every name in this group is the same StringAdapter instance, not a copy.
     */
    @JvmField val stringAdapter: Adapter<String> = StringAdapter
    @JvmField val stringAdapter2: Adapter<String> = StringAdapter
    @JvmField val string: Adapter<String> = StringAdapter
    @JvmField val notNullString: Adapter<String> = StringAdapter
    @JvmField val IdAdapter: Adapter<String> = StringAdapter
    @JvmField val IDAdapter: Adapter<String> = StringAdapter
    @JvmField val idAdapter: Adapter<String> = StringAdapter
    @JvmField val ID: Adapter<String> = StringAdapter
    /**
     * ValueAdapter and ItemAdapter carry no other behavior: they read and write plain non-null
     * strings.
     */
    @JvmField val ValueAdapter: Adapter<String> = StringAdapter
    @JvmField val ItemAdapter: Adapter<String> = StringAdapter

    /**
     * A JSON null reads as null, and a null value is written as JSON null.
     */
    @JvmField val NullableStringAdapter: Adapter<String?> = com.apollographql.apollo3.api.NullableStringAdapter
    @JvmField val nullableStringAdapter: Adapter<String?> = NullableStringAdapter
    @JvmField val nullableString: Adapter<String?> = NullableStringAdapter
    @JvmField val NullableString: Adapter<String?> = NullableStringAdapter
    /**
     * scalarAdapter reads and writes a nullable string and nothing more.
     */
    @JvmField val scalarAdapter: Adapter<String?> = NullableStringAdapter

    // Int
    @JvmField val IntAdapter: Adapter<Int> = com.apollographql.apollo3.api.IntAdapter
    @JvmField val intAdapter: Adapter<Int> = IntAdapter
    /**
     * Int is a property of this object, and types and values live in separate namespaces, so an
     * unqualified Int in a type position here still means kotlin.Int.
     */
    @JvmField val Int: Adapter<Int> = IntAdapter

    @JvmField val NullableIntAdapter: Adapter<Int?> = com.apollographql.apollo3.api.NullableIntAdapter
    @JvmField val nullableIntAdapter: Adapter<Int?> = NullableIntAdapter
    @JvmField val nullableInt: Adapter<Int?> = NullableIntAdapter

    // Boolean
    @JvmField val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo3.api.BooleanAdapter
    @JvmField val booleanAdapter: Adapter<Boolean> = BooleanAdapter
    @JvmField val notNullBoolean: Adapter<Boolean> = BooleanAdapter
    /**
     * Unlike booleanAdapter, booleanAdapter2 is the nullable boolean adapter, so a JSON null reads
     * as null.
     */
    @JvmField val booleanAdapter2: Adapter<Boolean?> = com.apollographql.apollo3.api.NullableBooleanAdapter
    @JvmField val Boolean: Adapter<Boolean> = BooleanAdapter

    @JvmField val NullableBooleanAdapter: Adapter<Boolean?> = com.apollographql.apollo3.api.NullableBooleanAdapter
    @JvmField val nullableBooleanAdapter: Adapter<Boolean?> = NullableBooleanAdapter
    @JvmField val nullableBoolean: Adapter<Boolean?> = NullableBooleanAdapter
    @JvmField val NullableBoolean: Adapter<Boolean?> = NullableBooleanAdapter

    // Double and Any
    @JvmField val DoubleAdapter: Adapter<Double> = com.apollographql.apollo3.api.DoubleAdapter
    @JvmField val doubleAdapter: Adapter<Double> = DoubleAdapter
    @JvmField val NullableDoubleAdapter: Adapter<Double?> = com.apollographql.apollo3.api.NullableDoubleAdapter
    @JvmField val nullableDoubleAdapter: Adapter<Double?> = NullableDoubleAdapter
    /**
     * AnyAdapter reads any JSON value into maps, lists and scalars, and it does not accept null.
     */
    @JvmField val AnyAdapter: Adapter<Any> = com.apollographql.apollo3.api.AnyAdapter

    // A null in the JSON reads as null, and null is written as a JSON null.
    fun <T : Any> nullable(adapter: Adapter<T>): NullableAdapter<T> = adapter.apolloNullable()
    /**
     * This builds the same wrapper as nullable(); the name only matches Apollo's NullableAdapter
     * class.
     */
    fun <T : Any> NullableAdapter(adapter: Adapter<T>): NullableAdapter<T> = adapter.apolloNullable()

    /**
     * Wraps an element adapter to read and write a JSON array of those elements. The list adapter
     * itself is non-null, so a nullable list also needs nullable around it.
     */
    fun <T> list(adapter: Adapter<T>): ListAdapter<T> = adapter.apolloList()
    fun <T> ListAdapter(adapter: Adapter<T>): ListAdapter<T> = adapter.apolloList()

    // A composite object; the flag is Apollo's `buffered` (the object is read whole first, so that
    // its fragments can rewind over it).
    fun <T> obj(adapter: Adapter<T>, writeTypename: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(writeTypename)
    // The same, for the adapters that pass the flag by the name `nonNull` (the vararg only keeps the two apart).
    @JvmName("objNonNull")
    fun <T> obj(adapter: Adapter<T>, nonNull: Boolean, vararg unused: Unit): ObjectAdapter<T> = adapter.apolloObj(nonNull)
    // With the flag, as some operations' response adapters are written: an object adapter.
    fun <T> nullable(adapter: Adapter<T>, buffered: Boolean): ObjectAdapter<T> = adapter.apolloObj(buffered)
    /**
     * Whatever their parameter names (isList, withDefaultValues, buffered), these all pass the
     * boolean to obj and return an object adapter, as does the two-argument nullable above. isList
     * does not make a list adapter.
     */
    fun <T> objectAdapter(responseAdapter: Adapter<T>, isList: Boolean = false): ObjectAdapter<T> = responseAdapter.apolloObj(isList)
    fun <T> responseAdapter(adapter: Adapter<T>, withDefaultValues: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(withDefaultValues)
    fun <T> adapterOf(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)
    fun <T> typed(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)
    fun <T> fragment(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)
    fun <T> forObject(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)
    fun <T> withNullable(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)
    /**
     * Inside the body, adapter names the parameter, so this calls obj on the parameter rather than
     * calling this method again.
     */
    fun <T> adapter(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.apolloObj(buffered)

    // Writes the value of an Optional.Present variable or input field. The operations hold some
    // variables as Present<Int> where the adapter is the nullable one (Present<Int?>); Apollo's
    // Present is invariant, so the writer takes any Present of a subtype.
    fun <T> present(adapter: Adapter<T>): Adapter<in Optional.Present<out T>> = presentOf(adapter)
    /**
     * Example: a variable held as Optional.Present<Int> with the nullable Int adapter
     * (Adapter<Int?>) is accepted, since Present<Int> is a Present<out Int?>.
     */
    fun <T> presentAdapter(adapter: Adapter<T>): Adapter<in Optional.Present<out T>> = presentOf(adapter)
    fun <T> optional(adapter: Adapter<T>): Adapter<in Optional.Present<out T>> = presentOf(adapter)
    fun <T> OptionalAdapter(adapter: Adapter<T>): Adapter<in Optional.Present<out T>> = presentOf(adapter)

    /**
     * The cast only widens the declared type. Generics are erased, so at runtime the same present
     * adapter writes the Present's value with the wrapped adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> presentOf(adapter: Adapter<T>): Adapter<in Optional.Present<out T>> =
        adapter.apolloPresent() as Adapter<in Optional.Present<out T>>
}
