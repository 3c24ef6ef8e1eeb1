/*
 * Gathers unrelated static helpers in the companion of an abstract Adapter class: XMP name and
 * path checks, Base64 encoding and decoding, reflection lookups gated by BelveRa, access-token
 * parsing and checks, database-wrapper caching, and Android text, tooltip and settings helpers. In
 * the XMP group, parseXmpPath resolves its first step through resolveSchemaName, which calls
 * checkXmlName, and validates later name steps with checkQualifiedName; all of them signal bad
 * input with XmpException. anyLeaf is the evaluator behind evaluateWithAdapter, and ofName and
 * ofTypes build the nodes it handles. setBoldLinkText and setClickableLink go through setClickSpan
 * before assigning text. androidPresent, the companion's only field, is filled lazily by
 * isAndroidPresent.
 */
package app.util3

import evaluation.EvaluationBlock
import database.DatabaseWrapper
import database.HelperHolder
import follow.FollowCallback
import accesstoken.AccessTokenManager
import accesstoken.AccessTokenSource
import accesstoken.ParcelableSource
import accesstoken.PrivacyFeature
import environment.AppEnvironment
import xmp.XmpException
import xmp.XmpMetaFactory
import xmlnames.XmlChars
import xmppath.ListItem
import crashreporting.AppComponent
import jsonutil.JsonArrays
import app.callbacks.CallbackAdapter
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.dispatch4.TooltipApi26
import app.dispatch4.TooltipPopup
import app.graphql.Adapter
import app.graphql.BooleanLeaf
import app.graphql.CompiledNamedType
import app.graphql.NamedType
import app.graphql.NotNode
import app.graphql.TypeUnion
import app.session.Base64Tables
import app.support.core.NoWhenBranchException
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment
import com.google.android.gms.internal.cast.Q_2
import app.util.CommonHelpers
import belvera.BelveRa
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.StringTokenizer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import org.json.JSONObject

/**
 * Has no instance members of its own; every helper lives in the companion and carries JvmStatic,
 * so Java callers reach them as static methods on KeyNameMapper.
 */
abstract class KeyNameMapper : Adapter {
    companion object {
        /**
         * Tri-state cache for isAndroidPresent: null until the first probe, then true or false.
         * Because it is a public JvmField, any code may preset it, and resetting it to null makes
         * the next isAndroidPresent call probe again.
         */
        @JvmField
        var androidPresent: Boolean? = null

        /**
         * Wraps one type name in a NamedType inside a CompiledNamedType; anyLeaf evaluates such a
         * node by handing its inner part to the EvaluationBlock.
         */
        @JvmStatic
        fun ofName(name: String) =
            CompiledNamedType(NamedType(name))

        /**
         * The names are collected with toSet, so duplicates collapse: ofTypes("A", "B", "A")
         * builds a TypeUnion of two names, and a call with no arguments builds an empty union.
         */
        @JvmStatic
        fun ofTypes(vararg typenames: String) =
            CompiledNamedType(TypeUnion(typenames.toSet()))

        /**
         * Packs the variables, the callback and s into a fresh EvaluationBlock, with its third
         * slot null, and evaluates env through anyLeaf, so the result follows the same recursive
         * rules.
         */
        @JvmStatic
        fun evaluateWithAdapter(env: AppEnvironment, variables: Set<Any>, s: String?, adapterContext: FollowCallback): Boolean {
            return anyLeaf(env, EvaluationBlock(variables, adapterContext, null, s))
        }

        /**
         * Accepts only the prefix:local form whose prefix is a valid NCName known to the XMP
         * schema registry; the text after the colon is not examined here. For "ns:title" only "ns"
         * is checked. A missing colon, a colon at index 0, or a prefix that is not an NCName all
         * fall through to the ill-formed error, while a well-formed but unregistered prefix gets
         * its own message. Both errors use code 102.
         */
        @JvmStatic
        @Throws(XmpException::class)
        fun checkQualifiedName(s:String) {
            val colon=s.indexOf(':')
            if(colon > 0) {
                val prefix = s.substring(0, colon)
                if(XmlChars.isNcName(prefix)) {
                    val ns= XmpMetaFactory.schemaRegistry.getNamespaceForPrefix(prefix)
                    if(ns != null) {
                        return
                    } else
                        throw XmpException("Unknown namespace prefix for qualified name", 102)
                }
            }
            throw XmpException("Ill-formed qualified name", 102)
        }

        /**
         * Checks the first char with isNameStartChar and every later char with isNameChar,
         * throwing on the first failure. The empty string passes, because the first test is
         * skipped and the loop runs zero times.
         */
        @JvmStatic
        @Throws(XmpException::class)
        fun checkXmlName(s:String) {
            val name=XmlChars.nameFlags
            if(s.isNotEmpty() && !XmlChars.isNameStartChar(s[0]))
                throw XmpException("Bad XML name", 102)
            for(i in 1 until s.length) {
                if(!XmlChars.isNameChar(s[i]))
                    throw XmpException("Bad XML name", 102)
            }
        }

        /**
         * Turns the first step of an XMP path into a prefixed name for schema ns. The step may not
         * start with '?' or '@' and may not contain '/' or '['. An unprefixed name gets the
         * registered prefix of ns prepended. A prefixed name is returned unchanged once its prefix
         * text matches the registered prefix. Code 101 marks namespace problems and 102 marks path
         * syntax.
         */
        @JvmStatic
        @Throws(XmpException::class)
        fun resolveSchemaName(ns: String?, path:String):String {
            if(ns.isNullOrEmpty())
                throw XmpException("Schema namespace URI is required", 101)
            // path[0] is read without a length check, so callers must pass a non-empty path;
            // parseXmpPath meets this by rejecting an empty first step before calling.
            if(path[0]=='?' || path[0]=='@')
                throw XmpException("Top level name must not be a qualifier", 102)
            if(path.indexOf('/')>=0 || path.indexOf('[')>=0)
                throw XmpException("Top level name must be simple", 102)
            val schemaReg=XmpMetaFactory.schemaRegistry
            val prefix=schemaReg.getPrefixForNamespace(ns)
                    ?: throw XmpException("Unregistered schema namespace URI", 101)
            val colon=path.indexOf(':')
            if(colon<0) {
                checkXmlName(path)
                return prefix+path
            } else {
                checkXmlName(path.substring(0, colon))
                checkXmlName(path.substring(colon))
                // path1 keeps the colon, because the end index colon+1 is exclusive: "ns:title"
                // gives "ns:". It therefore matches only a registered prefix stored with its
                // trailing colon, which is the same form that makes prefix+path above come out as
                // a prefixed name.
                val path1= path.substring(0, colon+1)
                val prefix2=schemaReg.getPrefixForNamespace(ns)
                    ?: throw XmpException("Unknown schema namespace prefix", 101)
                if(path1!=prefix2)
                    throw XmpException("Schema namespace URI and prefix mismatch", 101)
                return path
            }
        }

        /**
         * Builds arguments for SelectPhotosContainerFragment under that fragment's own key
         * constants. The selection-limit flag is always written. The category key is written only
         * for a non-null category, so a reader finds the key absent rather than holding null.
         */
        @JvmStatic
        fun createBundle(limited: Boolean, category: String?): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(SelectPhotosContainerFragment.selectionLimitKey, limited)

            if(category != null) {
                bundle.putString(SelectPhotosContainerFragment.categoryKey, category)
            }

            return bundle
        }

        /**
         * Merges two strings char by char, starting with s1. s1 must be as long as s2 or exactly
         * one char longer; any other difference throws IllegalArgumentException. Example: "abc"
         * and "de" give diff 1 and produce "adbec", and "ab" and "cd" produce "acbd". Without the
         * check, a longer s2 would lose its tail, because the loop runs only over s1.
         */
        @JvmStatic
        fun interleave(s1: String, s2: String): String {
            val diff = s1.length - s2.length

            if(diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val sb = StringBuilder(s1.length + s2.length)

            for(i in s1.indices) {
                sb.append(s1[i])

                // Guards the last round when s1 is one char longer: at i == s2.length there is no
                // partner char to append.
                if(s2.length > i) {
                    sb.append(s2[i])
                }
            }

            return sb.toString()
        }

        /**
         * Reads a serializable Map from the bundle and returns an unmodifiable copy holding only
         * entries whose key and value are both non-null, so {1=2, null=3, 4=null} yields {1=2}.
         * The generic cast is unchecked. A stored value that is not a Map at all fails with
         * ClassCastException.
         */
        @JvmStatic
        fun getIntegerMap(bundle : Bundle, key: String) : Map<Int, Int> {
            @Suppress("UNCHECKED_CAST")
            val items = bundle.getSerializable(key) as Map<Int?, Int?>?

            if(items == null) {
                // When the key is missing or holds null, the method returns the value held in
                // Q_2.h instead of building a map.
                return Q_2.h
            }

            val parsed: MutableMap<Int, Int> = HashMap()

            for ((key1, value) in items) {
                if (key1 != null && value != null) {
                    parsed[key1] = value
                }
            }

            // parsed is never exposed elsewhere, so wrapping it leaves callers a map that cannot
            // change.
            return Collections.unmodifiableMap(parsed)
        }

        /**
         * Tries to swap curValue for newValue in obj's field and returns true on success. After a
         * failed attempt it reads the field twice, comparing by identity. Only when both reads
         * show something other than curValue does it give up with false. If either read still
         * shows curValue, it loops and tries the swap again.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T, V> compareAndSetRetry(updater: AtomicReferenceFieldUpdater<T, V>, obj: T, curValue: V, newValue: V): Boolean {
            while (true) {
                val res = updater.compareAndSet(obj, curValue, newValue)
                if (res)
                    return true
                val state = updater[obj]
                if (state !== curValue && updater[obj] !== curValue)
                    return false
            }
        }

        /**
         * Splits s on underscores and upper-cases the first char of each later token:
         * "user_id_list" becomes "userIdList". StringTokenizer drops empty tokens, so "a__b" and
         * "_a_b" both give "aB". An empty string, or one made only of underscores, has no first
         * token, and nextToken throws NoSuchElementException.
         */
        @JvmStatic
        fun toCamelCase(s: String): String {
            val st = StringTokenizer(s, "_")
            val sb = StringBuilder(st.nextToken())
            while (st.hasMoreTokens()) {
                val value = st.nextToken()
                sb.append(value[0].uppercaseChar())
                sb.append(value.substring(1))
            }
            val result = sb.toString()
            return result
        }

        /**
         * Rebuilds a ParcelableSource from its JSON form. A version above 1 throws PrivacyFeature.
         * Fields read with get* are required, and a missing one makes JSONObject throw
         * JSONException: token, expires_at, permissions, declined_permissions, last_refresh,
         * source, application_id and user_id. Only the opt* fields may be absent.
         */
        @JvmStatic
        fun parseAccessToken(jsonObject: JSONObject): ParcelableSource {
            val version = jsonObject.getInt("version")
            if (version > 1) {
                throw PrivacyFeature("Unknown AccessToken serialization format.")
            }

            val token = jsonObject.getString("token")
            // Timestamps are stored as epoch milliseconds and passed straight to Date.
            val expiresAt = Date(jsonObject.getLong("expires_at"))
            val permissionsArray = jsonObject.getJSONArray("permissions")

            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            // expired_permissions may be absent; the constructor call then receives an empty
            // ArrayList, not null.
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = Date(jsonObject.getLong("last_refresh"))
            val source = AccessTokenSource.valueOf(jsonObject.getString("source"))
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            // A missing data_access_expiration_time defaults to 0, which gives Date(0) at the
            // epoch rather than null.
            val dataAccessExpirationTime =
                    Date(jsonObject.optLong("data_access_expiration_time", 0))
            val graphDomain = jsonObject.optString("graph_domain", null)
            return ParcelableSource(
                    token,
                    applicationId,
                    userId,
                    JsonArrays.toStringList(permissionsArray),
                    JsonArrays.toStringList(declinedPermissionsArray),
                    if (expiredPermissionsArray == null) ArrayList() else JsonArrays.toStringList(expiredPermissionsArray),
                    source,
                    expiresAt,
                    lastRefresh,
                    dataAccessExpirationTime,
                    graphDomain)
        }

        /**
         * Once BelveRa holds a report for this class, this helper and the other *Safely helpers
         * return null without touching reflection. A missing method is an expected null and is not
         * reported; any other Throwable is reported first. getMethod finds only public methods,
         * including inherited ones.
         */
        @JvmStatic
        fun getMethodSafely(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
            if (BelveRa.isReported(KeyNameMapper::class.java)) {
                return null
            }

            try {
                return clazz.getMethod(methodName, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                return null
            } catch (t: Throwable) {
                BelveRa.reportCrash(t, KeyNameMapper::class.java)
                return null
            }

        }

        /**
         * Uses the same gate and error handling as getMethodSafely, but getDeclaredMethod sees
         * every method declared on clazz itself, whatever its visibility, and none inherited from
         * superclasses. After a reported Throwable, control falls through to the final return
         * null.
         */
        @JvmStatic
        fun getDeclaredMethodSafely(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>?): Method? {
            if (BelveRa.isReported(KeyNameMapper::class.java)) {
                return null
            }

            try {
                return clazz.getDeclaredMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                return null
            } catch (t: Throwable) {
                BelveRa.reportCrash(t, KeyNameMapper::class.java)
            }

            return null
        }

        /**
         * Loads and initializes the class by binary name. A class missing from the runtime yields
         * null without a report. Other failures, such as an error thrown from the class's static
         * initializer, are reported and also yield null.
         */
        @JvmStatic
        @Suppress("SameParameterValue")
        fun loadClassSafely(name: String): Class<*>? {
            if (BelveRa.isReported(KeyNameMapper::class.java)) {
                return null
            }
            try {
                return Class.forName(name)
            } catch (e: ClassNotFoundException) {
                return null
            } catch (t: Throwable) {
                BelveRa.reportCrash(t, KeyNameMapper::class.java)
                return null
            }

        }

        /**
         * Calls method on obj after casting obj to clazz. A null obj is passed through uncast, as
         * a static method expects. A failed cast is reported through BelveRa and gives null.
         * ReflectiveOperationException from invoke, which covers access failures and exceptions
         * wrapped from inside the target, returns null with no report. Any other Throwable from
         * invoke, such as IllegalArgumentException for mismatched arguments, reaches the outer
         * catch and is reported.
         */
        @JvmStatic
        fun invokeMethodSafely(method: Method, clazz: Class<*>, obj: Any?, vararg args: Any?): Any? {
            if (BelveRa.isReported(KeyNameMapper::class.java)) {
                return null
            }
            val actualObj:Any?
            try {
                actualObj=if(obj!=null) clazz.cast(obj) else obj
                try {
                    return method.invoke(actualObj, *args)
                } catch (ex: ReflectiveOperationException) {
                    return null
                }
            } catch (e: Throwable) {
                BelveRa.reportCrash(e, KeyNameMapper::class.java)
                return null
            }
        }

        /**
         * Probes for android.Manifest once and caches the answer in androidPresent; later calls
         * return the cache without reflection. Any Exception from forName, not only
         * ClassNotFoundException, counts as absent.
         */
        @JvmStatic
        fun isAndroidPresent():Boolean {
            if(androidPresent==null) {
                try {
                    Class.forName("android.Manifest")
                    androidPresent=true
                } catch (e:Exception) {
                    androidPresent=false
                }
            }
            return androidPresent!!
        }

        @JvmStatic
        fun currentAccessToken(): ParcelableSource? {
            return AccessTokenManager.instance.currentState().accessToken
        }

        /**
         * A token counts as valid unless the current time is strictly after expiresAt, so a token
         * expiring at this very instant still passes. No token gives false. Only expiry is
         * checked.
         */
        @JvmStatic
        fun isAccessTokenValid(): Boolean {
            val accessToken = AccessTokenManager.instance.currentState().accessToken
            return if (accessToken != null) !Date().after(accessToken.expiresAt) else false
        }

        /**
         * refHolder.db acts as a one-slot cache. A call with a different SQLiteDatabase replaces
         * the cached wrapper, so alternating between two databases builds a new wrapper on each
         * call.
         */
        @JvmStatic
        fun getWrappedDatabase(refHolder: HelperHolder, sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
            // Reuse the cached wrapper only while it still wraps this database
            var wrapper = refHolder.db
            if (wrapper != null) {
                if (wrapper.delegate == sqLiteDatabase) {
                    return wrapper
                }
            }
            wrapper = DatabaseWrapper(sqLiteDatabase)
            refHolder.db = wrapper
            return wrapper
        }

        /**
         * Encodes bytes into Base64 ASCII bytes through Base64Tables.encodeTable, padding with
         * '='. The output holds 4 chars per started 3-byte group: 5 input bytes give 4*(5/3) + 4 =
         * 8. A null argument fails at the !! with NullPointerException.
         */
        @JvmStatic
        fun base64Encode(prevHashBytes: ByteArray?): ByteArray {
            val dataLen = prevHashBytes!!.size
            val arrayBaseVar = Base64Tables.encodeTable
            val outlen = 4 * (dataLen / 3) + if (dataLen % 3 > 0) 4 else 0
            val outbuf = ByteArray(outlen)

            var dataIndex = 0
            var outIndex = 0
            var line = -1

            // Each full group packs three bytes into a 24-bit int, first byte highest, and emits
            // four table lookups taken from bits 18, 12, 6 and 0. The 0xff masks stop sign
            // extension; without them, byte -1 would fill the int with ones.
            while (dataIndex + 3 <= dataLen) {
                val i = (prevHashBytes[dataIndex++].toInt() and 0xff) shl 16 or
                        ((prevHashBytes[dataIndex++].toInt()) and 0x0000ff shl 8) or
                        ((prevHashBytes[dataIndex++].toInt()) and 0x0000ff)
                outbuf[outIndex++] = arrayBaseVar[i shr 18 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i shr 12 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i shr 6 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i and 0x3f]

                line--
                if (line == 0) {
                    outbuf[outIndex++] = '\n'.code.toByte()
                    line = 19
                }
            }

            // With one leftover byte, the shift by 4 makes 12 bits, giving two chars followed by
            // two '='. With two leftover bytes, the shifts by 10 and 2 make 18 bits, giving three
            // chars and one '='. Example: 4 input bytes leave one byte over, so the output is 4 +
            // 4 = 8 bytes ending in "==".
            if (dataIndex == dataLen - 1) {
                val i = (prevHashBytes[dataIndex++].toInt() and 0xff) shl 4
                outbuf[outIndex++] = arrayBaseVar[i shr 6 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i and 0x3f]

                outbuf[outIndex++] = '='.code.toByte()
                outbuf[outIndex++] = '='.code.toByte()
            } else if (dataIndex == dataLen - 2) {
                val i = ((prevHashBytes[dataIndex++].toInt()) and 0x0000ff shl 10) or
                        ((prevHashBytes[dataIndex++].toInt()) and 0xff shl 2)

                outbuf[outIndex++] = arrayBaseVar[i shr 12 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i shr 6 and 0x3f]
                outbuf[outIndex++] = arrayBaseVar[i and 0x3f]
                outbuf[outIndex++] = '='.code.toByte()
            }
            return outbuf
        }

        @JvmStatic
        fun base64EncodeToString(prevHashBytes: ByteArray): String {
            try {
                // Turns the encoded bytes into a String read as US-ASCII.
                return String(base64Encode(prevHashBytes), charset("US-ASCII"))
            } catch (uee: UnsupportedEncodingException) {
                throw AssertionError(uee)
            }
        }

        /**
         * Decodes Base64 bytes through Base64Tables.decodeTable. The code treats entries by value:
         * non-negative entries are 6-bit digits, -1 entries are skipped wherever they appear, and
         * -2 may only close a group as padding. Any other negative entry throws
         * IllegalArgumentException. The buffer is sized for the best case of 3 bytes per 4 input
         * bytes and trimmed at the end.
         */
        @JvmStatic
        fun base64Decode(base64string: ByteArray): ByteArray {
            val dataLen = base64string.size
            val dataBuf = ByteArray(dataLen * 3 / 4)
            val arrayBaseVal = Base64Tables.decodeTable

            var dataLen2 = 0
            var word = 0

            var dataIndex = 0
            var processedDataLen = 0
            var padCount = 0
            var dataWord = 0

            while (dataIndex < dataLen) {
                // Fast path: while no partial group is pending, four input bytes are decoded at
                // once. A single negative entry makes the ORed word negative, because a negative
                // entry keeps its sign bit after shl. The loop then breaks, and the slow path
                // below handles those chars one by one.
                while (padCount == 0 && dataIndex + 4 <= dataLen) {
                    dataLen2 = (
                            (arrayBaseVal[base64string[dataIndex].toInt() and 0xff] shl 18) or
                            (arrayBaseVal[base64string[dataIndex + 1].toInt() and 0xff] shl 12) or
                            (arrayBaseVal[base64string[dataIndex + 2].toInt() and 0xff] shl 6) or
                            (arrayBaseVal[base64string[dataIndex + 3].toInt() and 0xff]))

                    if (dataLen2 >= 0) {
                        // The 24-bit word is written as three bytes, bits 16, 8 and 0 going to
                        // increasing indexes; toByte keeps the low 8 bits of each.
                        dataBuf[processedDataLen + 2] = dataLen2.toByte()
                        dataBuf[processedDataLen + 1] = (dataLen2 shr 8).toByte()
                        dataBuf[processedDataLen] = (dataLen2 shr 16).toByte()
                        dataIndex += 4

                        processedDataLen += 3
                    } else {
                        break
                    }
                }

                if (dataIndex >= dataLen) {
                    break
                }

                dataLen2 = base64string[dataIndex++].toInt()
                dataWord = arrayBaseVal[dataLen2 and 0xff]

                // padCount is the state of the slow path. States 0 to 3 count the digits collected
                // in word. State 4 means one pad has followed two digits. State 5 means the group
                // is closed, after three digits and a pad or two digits and two pads. In state 4
                // only a second pad or a skipped entry is accepted, and in state 5 only skipped
                // entries.
                when (padCount) {
                    0 -> {
                        if (dataWord >= 0) {
                            padCount++
                            word = dataWord
                        } else if (dataWord != -1) {
                            throw IllegalArgumentException("bad base-64")
                        }
                    }
                    1 -> {
                        if (dataWord >= 0) {
                            padCount++
                            word = (word shl 6) or dataWord
                        } else if (dataWord != -1) {
                            throw IllegalArgumentException("bad base-64")
                        }
                    }
                    2 -> {
                        when {
                            dataWord >= 0 -> {
                                padCount++
                                word = (word shl 6) or dataWord
                            }
                            dataWord == -2 -> {
                                // A pad after two digits (12 bits) emits the top 8 bits through
                                // word shr 4 and then waits in state 4 for the second pad.
                                dataBuf[processedDataLen++] = (word shr 4).toByte()
                                padCount = 4
                            }
                            dataWord == -1 -> {
                            }
                            else -> {
                                throw IllegalArgumentException("bad base-64")
                            }
                        }
                    }
                    3 -> {
                        when {
                            dataWord >= 0 -> {
                                // A fourth digit completes 24 bits and emits three bytes.
                                // Returning to state 0 lets the fast path resume at the next
                                // group.
                                word = (word shl 6) or dataWord
                                dataBuf[processedDataLen++] = (word shr 16).toByte()
                                dataBuf[processedDataLen++] = (word shr 8).toByte()
                                dataBuf[processedDataLen++] = word.toByte()
                                padCount = 0
                            }
                            dataWord == -2 -> {
                                // A pad after three digits (18 bits) drops the 2 spare bits and
                                // emits the remaining 16 as two bytes.
                                word = word shr 2
                                dataBuf[processedDataLen++] = (word shr 8).toByte()
                                dataBuf[processedDataLen++] = word.toByte()
                                padCount = 5
                            }
                            dataWord == -1 -> {
                            }
                            else -> {
                                throw IllegalArgumentException("bad base-64")
                            }
                        }
                    }
                    4 -> {
                        if (dataWord == -2) {
                            padCount++
                        } else if (dataWord != -1) {
                            throw IllegalArgumentException("bad base-64")
                        }
                    }
                    5 -> {
                        if (dataWord != -1) {
                            throw IllegalArgumentException("bad base-64")
                        }
                    }
                }
            }

            // Input that ends mid-group without padding is still accepted when at least two digits
            // are pending: 2 digits give 1 byte and 3 digits give 2 bytes. A lone digit, or a
            // single pad after two digits with no second pad, throws.
            when (padCount) {
                1 -> throw IllegalArgumentException("bad base-64")
                2 -> {
                    dataBuf[processedDataLen++] = (word shr 4).toByte()
                }
                3 -> {
                    dataBuf[processedDataLen++] = (word shr 10).toByte()
                    dataBuf[processedDataLen++] = (word shr 2).toByte()
                }
                4 -> throw IllegalArgumentException("bad base-64")
            }

            // Strip content to needed length
            if (processedDataLen == dataBuf.size) {
                return dataBuf
            }
            // Six unpadded digits size the buffer at 6*3/4 = 4 and decode to 3 + 1 = 4 bytes, so
            // dataBuf is returned as is. Eight chars whose last two map to -2 size a 6-byte buffer
            // but decode to 4 bytes, so a 4-byte copy is made.
            val finalDataBuf = ByteArray(processedDataLen)
            System.arraycopy(dataBuf, 0, finalDataBuf, 0, processedDataLen)
            return finalDataBuf
        }

        /**
         * Evaluates a condition tree recursively. The TRUE and FALSE leaves are constants, a
         * NotNode negates its operand's result, and a CompiledNamedType asks block.invoke about
         * its inner part and casts the answer to Boolean, so a non-Boolean answer fails the cast.
         * Any other AppEnvironment throws NoWhenBranchException. Example: a NotNode over
         * BooleanLeaf.TRUE yields false without touching block.
         */
        @JvmStatic
        fun anyLeaf(env: AppEnvironment, block: EvaluationBlock): Boolean {
            return when(env) {
                BooleanLeaf.TRUE -> true
                BooleanLeaf.FALSE -> false
                is NotNode -> !anyLeaf(env.operand, block)
                is CompiledNamedType -> {
                    block.invoke(env.inner) as Boolean
                }
                else -> throw NoWhenBranchException(0)
            }
        }

        /**
         * Parses an XMP path relative to schema ns into a CallbackAdapter of ListItem steps, each
         * holding its text and a numeric kind. Bad syntax throws XmpException with code 102, and a
         * null argument throws code 4. Example: "title[2]" for a non-alias name adds a schema step
         * for ns, then the resolved name with kind 1, then "[2]" with kind 3.
         */
        @JvmStatic
        @Throws(XmpException::class)
        fun parseXmpPath(ns: String?, pathStr: String?): CallbackAdapter {
            if (ns == null || pathStr == null) {
                throw XmpException("Parameter must not be null", 4)
            }

            val result = CallbackAdapter(4)
            val schemaReg = XmpMetaFactory.schemaRegistry
            var nameStart = 0
            var nameEnd = 0

            var stepBegin = nameStart
            var stepEnd = nameStart

            // The first step ends at the first '/', '[' or '*', or at the end of the string.
            while(nameEnd < pathStr.length && "/[*".indexOf(pathStr[nameEnd])<0)
                nameEnd++
            if(nameEnd == nameStart)
                throw XmpException("Empty initial XMPPath step", 102)

            val rootNs = resolveSchemaName(ns,pathStr.substring(nameStart, nameEnd))
            val rootProp = schemaReg.getMappingByName(rootNs)

            if(rootProp==null) {
                // Not an alias: add the schema step and the root property step.
                result.addItem(ListItem(ns,0x80000000.toInt()))
                rootNs.also {
                    result.addItem(ListItem(it,1))
                }
            } else {
                // An alias: the root step comes from the mapping's own namespace and property
                // name, and it is flagged isSchema with the mapping's option bits.
                val rootPath = rootProp.propertyName
                val rootOptions=rootProp.options

                result.addItem(ListItem(rootProp.namespaceUri,0x80000000.toInt()))
                resolveSchemaName(rootProp.namespaceUri, rootPath).also {
                    val rootStep = ListItem(it,1)
                    rootStep.isSchema = true
                    rootStep.options = rootOptions.value
                    result.addItem(rootStep)
                }

                // If this is an alias to an array item, put the implied index step on the stack.
                if(rootOptions.hasBit(4096)) {
                    val indexStep = ListItem("[?xml:lang='x-default']", 5)
                    indexStep.isSchema = true
                    indexStep.options = rootOptions.value
                    result.addItem(indexStep)
                } else if(rootOptions.hasBit(512)) {
                    val indexStep = ListItem("[1]", 3)
                    indexStep.isSchema = true
                    indexStep.options = rootOptions.value
                    result.addItem(indexStep)
                }
            }

            // Now continue with the rest of the property path expression.
            stepBegin = nameEnd
            // Each round consumes one step: an optional '/' separator, then either a name running
            // to the next '/', '[' or '*', or a bracket selector ending at ']'. A '/' at the very
            // end, or a '*' not followed by '[', throws.
            while(stepBegin < pathStr.length) {
                if(pathStr[stepBegin]=='/') {
                    stepBegin++
                    if(stepBegin>=pathStr.length)
                        throw XmpException("Empty XMPPath segment", 102)
                }
                if(pathStr[stepBegin]=='*') {
                    stepBegin++
                    if(stepBegin>=pathStr.length || pathStr[stepBegin]!='[')
                        throw XmpException("Missing '[' after '*'", 102)
                }
                val segment: ListItem
                if(pathStr[stepBegin] != '[') {
                    stepEnd=stepBegin
                    while(stepEnd < pathStr.length && "/[*".indexOf(pathStr[stepEnd])<0)
                        stepEnd++
                    if(stepEnd==stepBegin)
                        throw XmpException("Empty XMPPath segment", 102)
                    segment= ListItem(pathStr.substring(stepBegin,stepEnd),1)
                    nameStart=stepBegin
                    nameEnd=stepEnd
                    stepBegin=stepEnd
                } else {// At '['; could be [<integer>] or [@<name>='<value>'].
                    stepEnd=stepBegin+1
                    // Digits give kind 3, as in "[12]"; the index text is kept as it is and not
                    // converted to a number here.
                    if('0'<=pathStr[stepEnd] && pathStr[stepEnd]<='9') {
                        while(stepEnd < pathStr.length && '0' <= pathStr[stepEnd] && pathStr[stepEnd] <= '9')
                            stepEnd++
                        segment=ListItem(null,3)
                    } else {
                        while(stepEnd < pathStr.length && pathStr[stepEnd] != ']' && pathStr[stepEnd] != '=')
                            stepEnd++
                        if(stepEnd >= pathStr.length)
                            throw XmpException("Missing ']' or '=' for array index", 102)
                        // An '=' selector: the name runs from after '[' to the '=', and the value
                        // must be quoted with ' or ". A doubled quote inside, as in 'it''s', is
                        // stepped over as part of the value. The step becomes kind 6, for example
                        // "[@xml:lang='en']".
                        if(pathStr[stepEnd] != ']') {
                            nameStart=stepBegin+1
                            nameEnd=stepEnd
                            stepEnd++
                            val quote=pathStr[stepEnd]
                            if(quote != '\'' && quote != '\"')
                                throw XmpException("Invalid quote in array selector", 102)
                            stepEnd++
                            while(stepEnd < pathStr.length) {
                                if(pathStr[stepEnd] == quote) {
                                    if(stepEnd+1<pathStr.length && pathStr[stepEnd+1] == quote)
                                        stepEnd++
                                    else
                                        break
                                }
                                stepEnd++
                            }
                            if(stepEnd >= pathStr.length)
                                throw XmpException("No terminating quote for array selector", 102)
                            stepEnd++
                            segment=ListItem(null,6)
                        } else {// pathStr[stepEnd] == ']'
                            // Without '=', the only non-numeric index accepted is "[last()]". It
                            // is compared here as the text up to but not including ']', and it
                            // becomes kind 4.
                            if("[last()"!=pathStr.substring(stepBegin,stepEnd))
                                throw XmpException("Invalid non-numeric array index", 102)
                            segment=ListItem(null,4)
                        }
                    }
                    if(stepEnd >= pathStr.length || pathStr[stepEnd] != ']')
                        throw XmpException("Missing ']' for array index", 102)
                    stepEnd++
                    segment.path=pathStr.substring(stepBegin,stepEnd)
                    stepBegin=stepEnd
                }
                // A leading '@' on a name is rewritten to '?', and the result must then be exactly
                // "?xml:lang". A leading '?' turns the step into kind 2 and moves nameStart past
                // that char. Every later name step must then pass checkQualifiedName, so it needs
                // a registered prefix. Example: "/@xml:lang" becomes "?xml:lang" with kind 2, and
                // the check runs on "xml:lang".
                if(segment.kind==1) {
                    if(segment.path?.get(0)=='@') {
                        segment.path="?"+segment.path?.substring(1)
                        if("?xml:lang" != segment.path)
                            throw XmpException("Only xml:lang allowed with '@'", 102)
                    }
                    if(segment.path?.get(0)=='?') {
                        nameStart++
                        segment.kind=2
                    }
                    checkQualifiedName(pathStr.substring(nameStart,nameEnd))
                } else if(segment.kind==6) {
                    if(segment.path?.get(1)=='@') {
                        segment.path = "[?"+segment.path?.substring(2)
                        if(!segment.path!!.startsWith("[?xml:lang="))
                            throw XmpException("Only xml:lang allowed with '@'", 102)
                    }
                    if(segment.path?.get(1)=='?') {
                        nameStart++
                        segment.kind=5
                        checkQualifiedName(pathStr.substring(nameStart,nameEnd))
                    }
                }
                result.addItem(segment)
            }
            return result
        }

        /**
         * Opens the system media output panel for this app if an installed activity can show it.
         * It returns true after startActivity and false when no candidate qualifies. Candidates
         * without applicationInfo are skipped. FLAG_ACTIVITY_NEW_TASK is set because context may
         * be a non-Activity Context, which needs that flag to start an activity.
         */
        @JvmStatic
        fun openMediaOutputSettings(context: Context): Boolean {
            val settingsIntent = Intent()
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction("com.android.settings.panel.action.MEDIA_OUTPUT")
                    .putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.packageName)
            val activities =
                    context.packageManager.queryIntentActivities(
                            settingsIntent,
                            0)
            for (info in activities) {
                val applicationInfo = info.activityInfo?.applicationInfo
                if (applicationInfo == null) {
                    continue
                }
                // Only a system app or an updated system app may handle the panel
                if ((applicationInfo.flags and 0x81) == 0) {
                    continue
                }
                context.startActivity(settingsIntent)
                return true
            }
            return false
        }

        /**
         * On API 26 and later the platform tooltip is set through TooltipApi26. Below that, any
         * pending TooltipPopup.current anchored on this view is cleared first. Null or empty text
         * then hides a popup showing on this view, removes the long-click and hover listeners, and
         * makes the view not long-clickable. Non-empty text constructs a new TooltipPopup for the
         * view, and no reference to it is kept here.
         */
        @JvmStatic
        fun setTooltipText(view: View,sequence:CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TooltipApi26.setTooltip(view,sequence)
            } else {
                if (TooltipPopup.current?.anchor == view) {
                    TooltipPopup.setCurrent(null)
                }
                if (sequence == null || TextUtils.isEmpty(sequence)) {
                    if (TooltipPopup.showing?.anchor == view) {
                        TooltipPopup.showing?.hide()
                    }
                    view.setOnLongClickListener(null)
                    view.isLongClickable = false
                    view.setOnHoverListener(null)
                } else {
                    TooltipPopup(view, sequence)
                }
            }
        }

        /**
         * Bolds only the first occurrence of boldText in fullText. boldText must occur: otherwise
         * indexOf returns -1 and setSpan rejects the negative start with an exception. Example:
         * "Tap here now" with "here" gives a span from 4 to 8.
         */
        @JvmStatic
        fun makeBoldSpan(fullText: String, boldText: String): SpannableString {
            val spannable = SpannableString(fullText)
            val startIndex = fullText.indexOf(boldText)
            val endIndex = startIndex + boldText.length
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannable.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /**
         * Attaches clickableSpan to the first occurrence of str. When str is absent, no span is
         * set: a CrashReport carrying the current thread and time is queued on the crash handler's
         * worker, and the method returns normally, so the caller carries on.
         */
        @JvmStatic
        fun setClickSpan(spannableStringBuilder: SpannableString, str: String, clickableSpan: ClickableSpan) {
            val indexStr = spannableStringBuilder.toString().indexOf(str)
            if (indexStr < 0) {
                // Record the error as a non-fatal crash report
                val error = Throwable("Bold text not found")
                val crashHandler = AppComponent.getInstance().core.crashHandler as CrashHandler
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val report = CrashReport(crashHandler, currentTimeMillis, error, thread)
                CommonHelpers.runOn(crashHandler.worker, report)
                return
            }
            spannableStringBuilder.setSpan(
                    clickableSpan,
                    indexStr,
                    str.length + indexStr,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        /**
         * Shows text in textview with targetText both clickable, through setClickSpan, and bold
         * over the same range. If targetText is absent, the view still receives the plain
         * spannable before the report is queued, and no movement method is set. LinkMovementMethod
         * is what lets a ClickableSpan in a TextView receive taps.
         */
        @JvmStatic
        fun setBoldLinkText(
            textview: TextView,
            text: String,
            targetText: String,
            clickableSpan: ClickableSpan,
        ) {
            val spannableStringBuilder = SpannableString(text)
            setClickSpan(spannableStringBuilder, targetText, clickableSpan)
            val startIndex = text.indexOf(targetText)
            val endIndex = startIndex + targetText.length
            if (startIndex < 0) {
                textview.text = spannableStringBuilder
                val error = Throwable("Bold text not found")
                val crashHandler = AppComponent.getInstance().core.crashHandler as CrashHandler
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val report = CrashReport(crashHandler, currentTimeMillis, error, thread)
                CommonHelpers.runOn(crashHandler.worker, report)
                return
            }
            val bSpan = StyleSpan(Typeface.BOLD)
            spannableStringBuilder.setSpan(
                    bSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textview.text = spannableStringBuilder
            textview.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Works like setBoldLinkText without the bold span: setClickSpan handles a missing target,
         * and the text and LinkMovementMethod are set in either case.
         */
        @JvmStatic
        fun setClickableLink(textview: TextView, text: String?, targetText: String, clickableSpan: ClickableSpan) {
            val builder = SpannableString(text)
            setClickSpan(builder, targetText, clickableSpan)
            textview.text = builder
            textview.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Applies one ClickableSpan and one style object per link text, pairing the three arrays
         * by index. colors may hold any span objects, each applied over the same range as its
         * link. Each link marks only its first occurrence in text and must occur, since a -1 index
         * makes setSpan throw. If the array lengths differ, textview gets the plain text and a
         * CrashReport is queued instead.
         */
        @JvmStatic
        fun setClickableSpans(textview: TextView, text: String, linkTexts: Array<String>, colors: Array<Any>, clickableSpans: Array<ClickableSpan>) {
            if(linkTexts.size == colors.size && linkTexts.size == clickableSpans.size) {
                val builder = SpannableString(text)
                var startIndex = 0
                var endIndex = 0

                for(i in linkTexts.indices) {
                    startIndex = text.indexOf(linkTexts[i])
                    endIndex = startIndex + linkTexts[i].length

                    builder.setSpan(clickableSpans[i], startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(colors[i], startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }

                textview.text = builder
                textview.movementMethod = LinkMovementMethod.getInstance()
                return
            }
            textview.text = text
            val error = Throwable("Links, styles and listeners of text in clickable span are incompatible")
            val crashHandler = AppComponent.getInstance().core.crashHandler as CrashHandler
            val thread = Thread.currentThread()
            val currentTimeMillis = System.currentTimeMillis()
            val report = CrashReport(crashHandler, currentTimeMillis, error, thread)
            CommonHelpers.runOn(crashHandler.worker, report)
        }
    }
}
