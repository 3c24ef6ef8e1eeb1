/*
 * ConfigurableHandler implements many callback and factory interfaces, and the constructor's kind
 * value selects the behaviour of encode, test and createCollection. Its main work is in encode:
 * with kind 27 it chooses a barcode encoder by format ordinal, and with any other kind it runs a
 * full Aztec encoder. That encoder turns text into the cheapest token chain, then into bits. It
 * picks a layer count, adds check words and a mode message, lays the bits out in a square matrix
 * and scales the result to at least 200 modules. The other members compare versions, store a
 * profile read from JSON, create the shared AccessTokenManager, and, through the companion, set up
 * scrolling, chart fill, path and upload-dialog helpers.
 */
package app.util2

import android.content.Context
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccessTokenManager
import app.auth.PageLoader
import app.auth.ParcelableHolderB
import app.auth.PrivacyFeature
import app.auth.ProfileRepository
import app.auth.ResultListener
import app.auth.SingletonFactory
import app.barcode.EncodeHintType
import app.barcode.Encoder
import app.barcode.aztec.AztecCodeBuilder
import app.barcode.aztec.AztecHighLevel
import app.barcode.aztec.AztecSimpleToken
import app.barcode.aztec.AztecToken
import app.barcode.common.BitArray
import app.barcode.common.BitMatrix
import app.barcode.oned.AztecEncoderOne
import app.barcode.oned.AztecEncoderThree
import app.barcode.oned.AztecEncoderTwo
import messenger.LruCache
import app.chart.ChartView
import app.parcel.LineData
import app.parcel.LineDataSet
import app.collection.CollectionSource
import app.collection.ConcurrentCollection
import app.compare.TokenComparator
import app.core.AppGlobals
import app.core.BaseApplication
import app.dialog.AlertDialogHelper
import app.enums.OrdinalHelper
import app.rx.UndeliverableError
import app.scroll.DecorationHelper
import com.ixnoto.utils.rx.EndlessScrollEmitter
import app.text.HashCombiner
import app.ui.touch.ResultReceiver2
import app.version.VersionComparable
import app.version.VersionResult
import app.version.VersionSource
import app.version.VersionUtils
import app.webbridge.RequestCache
import app.webbridge.ResponseListener
import app.webbridge.SessionStore
import app.wrap.delegate.FeedPresenter
import app.feed.images.LoadCallback
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import java.io.Serializable
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import org.json.JSONObject
import util.function.Consumer
import util.function.Filter2
import util.function.TaskObserver

/**
 * The single kind field is fixed at construction and is the only state that changes behaviour
 * between instances; encode, test and createCollection each branch on it.
 */
class ConfigurableHandler(@JvmField val kind: Int) : ResultReceiver2, LoadCallback, VersionSource, VersionComparable, CollectionSource<Any>, Filter2, Consumer, TaskObserver, ResultListener, ResponseListener, Encoder {
    override fun reportFailure(resultCode: Int, resultData: Serializable) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            resultData as Throwable
        }
    }

    /**
     * Wraps the received throwable in an UndeliverableError and passes it to
     * AlertDialogHelper.handleError; when the argument is null, a new NullPointerException becomes
     * the cause, so the cause is never null.
     */
    override fun accept(throwable: Any?) {
        val actual = throwable as Throwable?
        AlertDialogHelper.handleError(UndeliverableError("The exception was not handled due to missing onError handler in the subscribe() method call. " + "Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling" + " | " + actual, actual ?: NullPointerException()))
    }

    override fun getIgRefreshTokenName(): String = "ig_refresh_token"

    /**
     * Kind 17 throws a NullPointerException for any value, and every other kind rejects the value
     * by returning false.
     */
    override fun test(value: Any): Boolean {
        return when (kind) {

            17 -> throw NullPointerException()

            else -> false
        }
    }

    override fun getRefreshTokenName(): String = "refresh_access_token"

    /**
     * Synchronized on this handler. When PageLoader's pages give no session, it returns the
     * default RequestCache instead of null, so callers always receive a cache.
     */
    @Synchronized
    fun getCachedCredentials(): RequestCache {
        val sessionInfo = SessionStore.getSession(PageLoader.loadPages())
        if (sessionInfo == null) {
            return RequestCache.Companion.getDefault()
        }
        return sessionInfo.requestCache
    }

    /**
     * Double-checked creation: the fast path returns the stored AccessTokenManager without
     * locking, and the second check inside the lock stops a thread that waited from replacing a
     * manager another thread just stored.
     */
    fun getInstance2(): AccessTokenManager {
        return AccessTokenManager.instance ?: synchronized(this) {
            AccessTokenManager.instance ?: AccessTokenManager(LocalBroadcastManager.getInstance(PageLoader.getApplicationContext()), SingletonFactory(0)).also {
                AccessTokenManager.instance = it
            }
        }
    }

    override fun onResult(feature: PrivacyFeature) {
        when (feature) {

            else -> {
                "Got unexpected exception: " + feature
            }
        }
    }

    /**
     * Returns without saving when the JSON is null; otherwise maps the name fields, link and
     * picture into a ParcelableHolderB and saves it to the profile store with the flag true.
     */
    override fun onJsonResult(json: JSONObject?) {
        json ?: return
        val id = json.optString("id") ?: return
        val link = json.optString("link")
        // The explicit null fallback means a missing profile_picture key leaves the picture Uri
        // null rather than parsing a value.
        val picture = json.optString("profile_picture", null)
        ProfileRepository.Companion.getProfileStore().save(ParcelableHolderB(
                id,
                json.optString("first_name"),
                json.optString("middle_name"),
                json.optString("last_name"),
                json.optString("name"),
                if (link != null) Uri.parse(link) else null,
                if (picture != null) Uri.parse(picture) else null
        ), true)
    }

    /**
     * Posts message code 0 with the text of a string resource taken from AppGlobals' context.
     */
    override fun onError() {
        val context = BaseApplication.appContext
        AppGlobals.postMessage(0, AppGlobals.getContext().getString(2131951786))
    }

    override fun onSuccess() {
    }

    /**
     * Reads both numbers through the versionSource argument, not through this object. For example,
     * local 3 and remote 5 gives selection 1, local 5 and remote 5 gives -1, and local 0 and
     * remote 0 gives 0.
     */
    override fun compareVersions(context: Context, str: String, versionSource: VersionSource): VersionResult {
        val versionResult = VersionResult()
        versionResult.localVersion = versionSource.getLocalVersion(context, str)
        versionResult.remoteVersion = versionSource.getRemoteVersion(context, str, true)
        // Both versions being zero is checked first, because otherwise the equal zeros would fall
        // into the local >= remote branch and give -1.
        versionResult.selection = if (versionResult.localVersion == 0 && versionResult.remoteVersion == 0) {
            0
        } else if (versionResult.localVersion >= versionResult.remoteVersion) {
            -1
        } else {
            1
        }
        return versionResult
    }

    override fun getLocalVersion(context: Context, str: String): Int {
        return VersionUtils.getLocalVersion(context, str)
    }

    override fun getRemoteVersion(context: Context, str: String, flag: Boolean): Int {
        return VersionUtils.getRemoteVersion(context, str, flag)
    }

    /**
     * Any kind other than 27 goes to the Aztec branch. Kind 27 only dispatches and returns
     * whatever the chosen encoder produces.
     */
    override fun encode(text: String, format: Int, hints: EnumMap<EncodeHintType, *>): BitMatrix {
        when (kind) {

            27 -> {

                // Unmapped ordinals (9, 12, 13 and anything above 15) reach the else branch and
                // throw, with the format name in the message.
                val encoder: Encoder = when (OrdinalHelper.ordinalOf(format)) {

                    // Ordinal 0 builds a handler of kind 29, which is not 27, so its encode call
                    // runs the Aztec branch of this same method.
                    0 -> ConfigurableHandler(29)

                    1 -> AztecEncoderOne()

                    2 -> AztecEncoderTwo(2)

                    3 -> AztecEncoderTwo(3)

                    4 -> AztecEncoderTwo(1)

                    5 -> LruCache(1)

                    6 -> AztecEncoderThree(1)

                    7 -> AztecEncoderThree(0)

                    8 -> AztecEncoderTwo(0)

                    10 -> LruCache(4)

                    11 -> LruCache(5)

                    14 -> FeedPresenter(28)

                    15 -> AztecEncoderThree(2)

                    else -> throw IllegalArgumentException("No encoder available for format " + HashCombiner.formatName(format))
                }
                return encoder.encode(text, format, hints)


            }
            else -> {
                // With no CHARACTER_SET hint, the text is encoded as ISO-8859-1 bytes; a hint
                // value is read through toString and resolved with Charset.forName.
                var charset = StandardCharsets.ISO_8859_1

                if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                    charset = Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString())
                }

                // The error-correction hint is a percentage of the data bits; without it, 33
                // percent is used in the size calculation.
                val eccPercent = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    hints[EncodeHintType.ERROR_CORRECTION]!!.toString().toInt()
                } else {
                    33
                }

                // Zero means the layer count is chosen automatically; a negative value requests a
                // compact symbol and a positive value requests a full one.
                val layers = if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                    hints[EncodeHintType.AZTEC_LAYERS]!!.toString().toInt()
                } else {
                    0
                }

                // 1 is the Aztec format
                if (format != 1) {
                    // The format check runs only after the hints are parsed, so a bad hint value
                    // can throw before a wrong format is reported.
                    throw IllegalArgumentException("Can only encode AZTEC, but got " + HashCombiner.formatName(format))
                }

                // 1. Get input data in binary representation
                val data = text.toByteArray(charset)

                // 2. Encode input data into tokens stream
                val aztec = AztecHighLevel(data)
                // The search starts from a single initial token; each loop step replaces the list
                // with every candidate that can encode the input up to the current index.
                var tokens = listOf(AztecToken.INITIAL)
                val input = aztec.text
                var index = 0
                while (index < input.size) {
                    val current = input[index].toInt()
                    // At the last byte, following is 0, so none of the two-character pair tests
                    // can match past the end of the input.
                    val following = if (index + 1 < input.size) input[index + 1].toInt() else 0
                    // Codes 2 to 5 name the CR LF, ". ", ", " and ": " pairs, which can be encoded
                    // together as one code in mode 4.
                    val tokenMode = when {
                        current == '\r'.code && following == '\n'.code -> 2
                        current == '.'.code && following == ' '.code -> 3
                        current == ','.code && following == ' '.code -> 4
                        current == ':'.code && following == ' '.code -> 5
                        else -> 0
                    }

                    // For a pair, each existing token produces up to four candidates: latch to
                    // mode 4, shift to mode 4, a route through mode 2 for ". " and ", ", and a
                    // continued binary shift that takes both bytes.
                    if (tokenMode > 0) {
                        val newTokens = LinkedList<AztecToken>()
                        for (token in tokens) {
                            val savedToken = token.endBinaryShift(index)

                            // endBinaryShift(index) closes any open binary run before the pair, so
                            // the mode-4 code is not appended inside a byte run.
                            newTokens.add(savedToken.latchAndAppend(4, tokenMode))

                            // A shift to mode 4 is useless when the token is already in mode 4, so
                            // only the latch candidate is kept in that case.
                            if (token.mode != 4) {
                                newTokens.add(savedToken.shiftAndAppend(4, tokenMode))
                            }

                            // This route appends code 16 - tokenMode in mode 2 (13 for ". " and 12
                            // for ", ") and then code 1, also in mode 2.
                            if (tokenMode == 3 || tokenMode == 4) {
                                newTokens.add(savedToken
                                        .latchAndAppend(2, 16 - tokenMode)
                                        .latchAndAppend(2, 1))
                            }

                            // A token that is already in a binary shift can carry on by appending
                            // both bytes of the pair as raw bytes.
                            if (token.binaryShiftByteCount > 0) {
                                newTokens.add(token.addBinaryShiftChar(index).addBinaryShiftChar(index + 1))
                            }
                        }
                        tokens = AztecHighLevel.simplify(newTokens)
                        // The extra increment, together with the one at the bottom of the loop,
                        // moves past both characters of the pair.
                        index++ // Two chars encoded
                    } else {
                        // Single-character step: each token tries every mode from 0 to 4 whose
                        // CHAR_MAP entry for the byte is positive, then tries a binary shift.
                        val newTokens = LinkedList<AztecToken>()
                        for (token in tokens) {
                            val b = input[index].toInt() and 0xFF
                            // As named, isCurrentToBinary is true when the token's current mode
                            // has a code for this byte.
                            val isCurrentToBinary = AztecHighLevel.CHAR_MAP[token.mode][b] > 0
                            val latch = token.mode
                            var savedToken: AztecToken? = null

                            // savedToken is computed lazily, once per token, so endBinaryShift
                            // runs only when at least one mode can encode the byte.
                            for (latchTo in 0..4) {
                                val b0 = AztecHighLevel.CHAR_MAP[latchTo][b]
                                if (b0 > 0) {

                                    if (savedToken == null) {
                                        savedToken = token.endBinaryShift(index)
                                    }

                                    // When the current mode can already encode the byte, only
                                    // staying in that mode or latching to mode 2 is kept;
                                    // otherwise a latch to every capable mode is tried.
                                    if (!isCurrentToBinary || latchTo == latch || latchTo == 2) {
                                        newTokens.add(savedToken!!.latchAndAppend(latchTo, b0))
                                    }

                                    // A shift is tried only when the current mode lacks the byte
                                    // and SHIFT_TABLE allows a shift from the current mode to the
                                    // target (a non-negative entry).
                                    if (!isCurrentToBinary && AztecHighLevel.SHIFT_TABLE[latch][latchTo] >= 0) {
                                        newTokens.add(savedToken!!.shiftAndAppend(latchTo, b0))
                                    }
                                }
                            }

                            // A raw byte is appended when a binary run is already open, or when
                            // the current mode has no code for the byte, so a byte without a mode
                            // code still has a candidate.
                            if (token.binaryShiftByteCount > 0 || AztecHighLevel.CHAR_MAP[latch][b] == 0) {
                                newTokens.add(token.addBinaryShiftChar(index))
                            }
                        }
                        tokens = AztecHighLevel.simplify(newTokens)
                    }
                    index++
                }

                // 3. Pick the minimal token chain
                val bestToken = Collections.min(tokens, TokenComparator(4))

                // 4. Encode tokens
                val chain = LinkedList<AztecSimpleToken>()
                // The chosen token is closed at the end of the input, then its previous links are
                // walked back to the start; addFirst puts the chain in input order before the bits
                // are appended.
                var part = bestToken.endBinaryShift(input.size).token
                while (part != null) {
                    chain.addFirst(part)
                    part = part.previous
                }
                val bits = BitArray()
                for (item in chain) {
                    item.appendTo(bits, input)
                }

                // 5. Compute the total size of the encoded word
                val eccBits = bits.size * eccPercent / 100 + 11
                // Worked example: 100 data bits at 33 percent give 100 * 33 / 100 + 11 = 44 check
                // bits, so totalSizeBits is 144.
                val totalSizeBits = bits.size + eccBits

                val wordSizes = AztecCodeBuilder.WORD_SIZES
                var compact = false
                var layersCount = 0
                var totalBitsInLayer = 0
                var wordSize = 0
                var stuffedBits: BitArray? = null
                // In the automatic search, candidates 0 to 3 are compact symbols with 1 to 4
                // layers, and candidates 4 to 32 are full symbols with 4 to 32 layers.
                if (layers == 0) {
                    // 6. Choose the smallest layer count that fits the data
                    var found = false
                    for (candidate in 0..32) {
                        compact = candidate <= 3
                        layersCount = if (compact) candidate + 1 else candidate
                        // Capacity is (88 or 112 + 16 * layers) * layers bits: compact with 1
                        // layer gives 104, compact with 2 gives 240 and full with 4 gives 704.
                        // With 144 bits needed, 104 is too small and 240 is the first that can
                        // fit.
                        totalBitsInLayer = ((if (compact) 88 else 112) + (layersCount shl 4)) * layersCount
                        if (totalSizeBits <= totalBitsInLayer) {
                            // Bit stuffing is redone only when the word size changes between
                            // candidates, because its result depends only on the word size.
                            if (stuffedBits == null || wordSize != wordSizes[layersCount]) {
                                wordSize = wordSizes[layersCount]
                                stuffedBits = AztecCodeBuilder.stuffBits(bits, wordSize)
                            }
                            // Capacity is rounded down to whole words; for example, with 704 bits
                            // and a hypothetical word size of 6, 2 bits are dropped, leaving 702.
                            val usableBitsInLayers = totalBitsInLayer - totalBitsInLayer % wordSize
                            // A compact symbol is also limited to 64 words, because its mode
                            // message stores the word count minus one in 6 bits.
                            if ((!compact || stuffedBits!!.size <= wordSize shl 6) && stuffedBits!!.size + eccBits <= usableBitsInLayers) {
                                found = true
                                break
                            }
                        }
                    }
                    // All 33 candidates were tried without a fit.
                    if (!found) {
                        throw IllegalArgumentException("Data too large for an Aztec code")
                    }
                } else {
                    // 7. Get specified layers and words
                    compact = layers < 0
                    // For example, -2 gives a compact symbol with 2 layers and 5 gives a full
                    // symbol with 5 layers; the limits are 4 compact and 32 full layers.
                    layersCount = Math.abs(layers)

                    require(layersCount <= if (compact) 4 else 32) {
                        ("Illegal value $layers for layers")
                    }

                    totalBitsInLayer = ((if (compact) 88 else 112) + (layersCount shl 4)) * layersCount
                    wordSize = wordSizes[layersCount]
                    val total = totalBitsInLayer - totalBitsInLayer % wordSize

                    // Unlike the automatic path, a user-chosen layer count is checked once and
                    // throws if the data does not fit, instead of trying a larger size.
                    stuffedBits = AztecCodeBuilder.stuffBits(bits, wordSize)
                    val stuffedSize = stuffedBits.size

                    require(eccBits + stuffedSize <= total) { "Data to large for user specified layer" }
                    require(!compact || stuffedSize <= wordSize shl 6) { "Data to large for user specified layer" }
                }

                // 8. Add the check words
                val messageBits = AztecCodeBuilder.generateCheckWords(stuffedBits!!, totalBitsInLayer, wordSize)

                // 9. Create mode message encoded in 28 bits (compact) or 40 bits
                val messageSizeInWords = stuffedBits.size / wordSize
                // The compact mode message is 2 bits of layers minus one plus 6 bits of words
                // minus one, expanded to 28 bits; the full one is 5 plus 11 bits, expanded to 40
                // bits, both using 4-bit check words.
                val modeMessage = BitArray()
                val modeMessageBitMatrix: BitArray

                if (compact) {
                    modeMessage.appendBits(layersCount - 1, 2)
                    modeMessage.appendBits(messageSizeInWords - 1, 6)
                    modeMessageBitMatrix = AztecCodeBuilder.generateCheckWords(modeMessage, 28, 4)
                } else {
                    modeMessage.appendBits(layersCount - 1, 5)
                    modeMessage.appendBits(messageSizeInWords - 1, 11)
                    modeMessageBitMatrix = AztecCodeBuilder.generateCheckWords(modeMessage, 40, 4)
                }

                // 10. Create the base matrix
                val baseMatrixSize = (if (compact) 11 else 14) + (layersCount shl 2)
                // Compact size is 11 + 4 * layers and full size is 14 + 4 * layers; alignmentMap
                // maps these base coordinates onto the final matrix.
                val alignmentMap = IntArray(baseMatrixSize)
                val matrixSize: Int
                if (compact) {
                    for (i in 0 until baseMatrixSize) {
                        alignmentMap[i] = i
                    }
                    matrixSize = baseMatrixSize
                } else {
                    // Full symbols get one centre line plus one extra line each way for every 15
                    // base modules from the centre, for the reference grid. For example, 8 layers
                    // give base 46, origCenter 23 and matrixSize 1 * 2 + 47 = 49.
                    val origCenter = baseMatrixSize / 2
                    matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
                    val newCenter = matrixSize / 2

                    // j skips one matrix position for every 15 steps, so base index origCenter +
                    // 15 maps to newCenter + 17, which leaves newCenter + 16 free for a grid line.
                    for (i in 0 until origCenter) {
                        val j = i / 15 + i
                        alignmentMap[origCenter - i - 1] = newCenter - j - 1
                        alignmentMap[origCenter + i] = j + newCenter + 1
                    }
                }
                val baseMatrix = BitMatrix(matrixSize, matrixSize)

                // 11. Draw data bits
                var rowOffset = 0
                for (iLayer in 0 until layersCount) {
                    // Layer 0 is the outermost ring. For compact 1 layer, rowSize is 4 + 9 = 13
                    // and the four sides of 2 * 13 bits use all 104 bits of the capacity.
                    val rowSize = (layersCount - iLayer shl 2) + (if (compact) 9 else 12)

                    for (j in 0 until rowSize) {
                        // Each position along a side covers two bits, one per module of the
                        // two-module-wide ring, so k selects the inner or the outer module.
                        val columnOffset = j shl 1
                        for (k in 0..1) {
                            // The four tests draw the top, right, bottom and left sides in turn,
                            // each reading its own block of 2 * rowSize bits from messageBits.
                            if (messageBits.get(rowOffset + columnOffset + k)) {
                                baseMatrix.set(alignmentMap[(iLayer shl 1) + k],
                                        alignmentMap[(iLayer shl 1) + j])
                            }

                            if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                                baseMatrix.set(alignmentMap[(iLayer shl 1) + j],
                                        alignmentMap[baseMatrixSize - 1 - (iLayer shl 1) - k])
                            }

                            if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                                baseMatrix.set(alignmentMap[baseMatrixSize - 1 - (iLayer shl 1) - k],
                                        alignmentMap[baseMatrixSize - 1 - (iLayer shl 1) - j])
                            }

                            if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                                baseMatrix.set(alignmentMap[baseMatrixSize - 1 - (iLayer shl 1) - j],
                                        alignmentMap[(iLayer shl 1) + k])
                            }
                        }
                    }

                    // Moves past the 8 * rowSize bits this ring used; for compact 2 layers, that
                    // is 136 bits then 104 bits, totalling the 240 of capacity.
                    rowOffset += rowSize shl 3
                }

                val center = matrixSize / 2

                // Draws 7 mode bits per side at distance 5 from the centre, 28 bits in all; it is
                // used only for compact symbols.
                val drawMode = { modeMatrix: BitArray ->
                    for (i in 0..6) {
                        val offset = center - 3 + i
                        if (modeMatrix.get(i)) baseMatrix.set(offset, center - 5)
                        if (modeMatrix.get(i + 7)) baseMatrix.set(center + 5, offset)
                        if (modeMatrix.get(20 - i)) baseMatrix.set(offset, center + 5)
                        if (modeMatrix.get(27 - i)) baseMatrix.set(center - 5, offset)
                    }
                }

                // 12. Draw the mode message
                if (compact) {  // Compact
                    drawMode(modeMessageBitMatrix)
                } else {  // Full
                    // The full mode message uses 10 bits per side at distance 7 from the centre,
                    // 40 bits in all.
                    for (i in 0..9) {
                        // The i / 5 term steps over the centre line, so i from 0 to 4 maps to
                        // center - 5 to center - 1 and i from 5 to 9 maps to center + 1 to center
                        // + 5.
                        val offset = i / 5 + (center - 5 + i)
                        if (modeMessageBitMatrix.get(i)) baseMatrix.set(offset, center - 7)
                        if (modeMessageBitMatrix.get(i + 10)) baseMatrix.set(center + 7, offset)
                        if (modeMessageBitMatrix.get(29 - i)) baseMatrix.set(offset, center + 7)
                        if (modeMessageBitMatrix.get(39 - i)) baseMatrix.set(center - 7, offset)
                    }
                }

                // 13. Draw alignment marks
                if (compact) {
                    AztecCodeBuilder.drawCenterPattern(baseMatrix, center, 5)
                } else {
                    AztecCodeBuilder.drawCenterPattern(baseMatrix, center, 7)
                    var i = 0
                    var j = 0
                    // Reference grid lines sit every 16 matrix modules out from the centre, with i
                    // tracking the same step of 15 in base coordinates.
                    while (i < baseMatrixSize / 2 - 1) {
                        // Dots start at the centre's parity and repeat every 2 modules along each
                        // grid line.
                        for (k in center and 1 until matrixSize step 2) {
                            baseMatrix.set(center - j, k)
                            baseMatrix.set(center + j, k)
                            baseMatrix.set(k, center - j)
                            baseMatrix.set(k, center + j)
                        }
                        i += 15
                        j += 16
                    }
                }

                // 14. Finally, scale the matrix
                val width = baseMatrix.width
                val height = baseMatrix.height
                // The output is at least 200 modules wide and tall, and symbols already larger
                // keep their size.
                val outputWidth = Math.max(200, width)
                val outputHeight = Math.max(200, height)

                // Worked example: a 31-wide symbol gives multiple 200 / 31 = 6, using 186 modules
                // with 7 modules of padding on each side.
                val multiple = Math.min(outputWidth / width, outputHeight / height)
                val leftPadding = (outputWidth - width * multiple) / 2
                val topPadding = (outputHeight - height * multiple) / 2

                val output = BitMatrix(outputWidth, outputHeight)

                var y = 0
                var y0 = topPadding
                while (y < height) {
                    var x = 0
                    var x0 = leftPadding
                    while (x < width) {
                        // Each dark base module fills a square of multiple by multiple in the
                        // output, offset by the padding.
                        if (baseMatrix.get(x, y)) {
                            output.setRegion(x0, y0, multiple, multiple)
                        }
                        x++
                        x0 += multiple
                    }
                    y++
                    y0 += multiple
                }
                return output
            }
        }

    }

    /**
     * Kinds 12 to 15 give a TreeSet, an ArrayDeque, a ConcurrentSkipListMap and a TreeMap; any
     * other kind gives a ConcurrentCollection built with true.
     */
    override fun createCollection(): Any {
        return when (kind) {

            12 -> TreeSet<Any>()

            13 -> ArrayDeque<Any>()

            14 -> ConcurrentSkipListMap<Any, Any>()

            15 -> TreeMap<Any, Any>()

            else -> ConcurrentCollection<Any>(true)

        }
    }

    companion object {
        @JvmField
        var instance: ConfigurableHandler? = null

        @JvmStatic
        fun createDecoration(recyclerView: RecyclerView): EndlessScrollEmitter {
            // Returns an emitter set to a visible threshold of 5, starting at page 1 with a
            // DecorationHelper page subject and loading set to true, after handing it to the
            // RecyclerView.
            return EndlessScrollEmitter().apply {
                this.setVisibleThreshold(5)
                recyclerView.j(this)
                this.setPage(1)
                this.setPageSubject(DecorationHelper())
                this.setLoading(true)
            }
        }

        @JvmStatic
        fun computeFillLevel(lineDataSet: LineDataSet, chart: ChartView): Float {
            // A data set with values on both sides of zero keeps the initial fill level of 0.
            var fillMin = 0.0f
            val yChartMax = chart.yChartMax
            val yChartMin = chart.yChartMin
            val lineData: LineData = chart.lineData

            // The negated comparisons also send NaN bounds into this branch.
            if (!(lineDataSet.yMax > 0.0f) || !(lineDataSet.yMin < 0.0f)) {
                val max = if (lineData.yMax > 0.0f) 0.0f else yChartMax
                val min = if (lineData.yMin < 0.0f) 0.0f else yChartMin

                // A set with no negative values fills to 0 when any chart data is negative,
                // otherwise to the chart minimum. For example, a set from 2 to 8 with chart data
                // from 2 to 8 and a chart minimum of 1.5 gives 1.5.
                fillMin = if (lineDataSet.yMin >= 0.0f) min else max
            }

            return fillMin
        }

        @JvmStatic
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            // Builds a path with one straight segment from the first point to the second.
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun showUploadSelector(fm: FragmentManager, category: Int, isQuest: Boolean) {
            // The category and quest flag are stored as fragment arguments before showNow, which
            // shows the fragment with the tag uploadBottomModal.
            UploadSelectorBottomFragment().apply {
                arguments = Bundle().apply {
                    putInt(UploadSelectorBottomFragment.KEY_CATEGORY, category)
                    putBoolean(UploadSelectorBottomFragment.KEY_IS_QUEST, isQuest)
                }
            }
                    .showNow(fm, "uploadBottomModal")
        }

        @JvmStatic
        fun showUploadSelectorDefault(fm: FragmentManager, category: Int, flags: Int) {
            // When bit 2 of flags is set, category 0 is used instead of the given one; for
            // example, flags 3 gives 0 and flags 1 keeps the category. The quest flag is always
            // false.
            showUploadSelector(
                    fm,
                    if (flags and 2 != 0) {
                        0
                    } else {
                        category
                    },
                    false
            )
        }
    }
}
