/*
 * Packs many unrelated roles into one class: the integer variant picks the role and decides what
 * the three untyped slots first, second and third hold, and each constructor sets the variant and
 * fills the slots for its role. Methods cast the slots back to the types their role expects, so a
 * method called on an instance built for another role fails with a ClassCastException or
 * NullPointerException. Roles shown include Cast device transactions dispatched by accept, a
 * Google sign-in API client built by one constructor and torn down by release, ViewModel lookup,
 * code verifier setup, transport context building, object encoding, view binding roots, consumer
 * credentials and access token refresh. The file-level suppression silences the unchecked casts
 * these slot reads need, and the companion keeps a lazily created variant 0 instance.
 */
@file:Suppress("UNCHECKED_CAST")

package app.session

import android.accounts.Account
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.N_2
import androidx.lifecycle.Q_2
import androidx.lifecycle.U_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.W_2
import androidx.lifecycle.X_2
import app.graphql.operations.ApiClient
import apiclient.ApiClientImpl
import apiclient.ClientCallbacks
import apiclient.SessionCallback
import authapis.AuthApis
import authorizer.Authorizer
import binding.BoundView
import castapi.CastApiClient
import castapi.CastLaunchOptions
import castapi.MessageCallback
import castclient.CastClient
import castclient.CastDeviceController
import chart.ChartTypeMapping
import checks.Checks
import app.util3.KeyNameMapper
import collection.ArrayMapCompat
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.ViewerApp
import com.ixnoto.viewer.search.SearchActivity
import com.google.android.gms.auth.TokenData
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.auth.D_2
import com.google.android.gms.internal.auth.M_2
import com.google.android.gms.internal.auth.b_2
import com.google.android.gms.internal.auth.o_2
import com.google.android.gms.internal.cast.x_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import app.util.CommonHelpers
import consumer.ConsumerAdapter
import consumer.ConsumerDefaults
import app.core.AppGlobals
import app.core.BaseApplication
import app.core.DeepLinkRouter
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import crashreporting.AppComponent
import credentials.ConsumerCredentials
import encoding.EncodingException
import encoding.ObjectEncoder
import app.diskcache.FeedStore
import flow.FlowCollector
import flow.FlowSource
import gmsapi.ApiDescriptor
import googlesignin.GoogleSignInListener
import logging.AppLogger
import mapping.ValueMapper
import masks.MaskEntry
import app.utils.parcel.ParcelUtils
import pending.PendingRequests
import pkce.CodeVerifiers
import priority.TransportPriority
import provider.ContextProvider
import rxandroid.MainThreadSchedulers
import rxschedulers.RxSchedulerHolder
import shapes.ShapeAnimation
import signin.SignInApis
import signin.SignInOptionsConfig
import storage.StoreBackend
import tabs.TabItemView
import tasks.TaskListener
import text.TextJoin
import tokens.TokenResults
import app.graphql.Tracker
import transport.TransportContextData
import viewmodel.CreationExtras
import viewmodel.EmptyCreationExtras
import viewmodel.MutableCreationExtras
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.locks.ReentrantLock
import kotlin.random.asKotlinRandom

/**
 * Implements several callback and provider interfaces so one instance can be handed to any of
 * them, but each interface method works only when the slots hold what that method casts them to.
 */
class AuthSession : FlowSource, ContextProvider, SessionCallback, BoundView, OnCompleteListener<Any?> {

    // Selects which role this instance plays; the meaning of the three slots depends on it
    @JvmField
    var variant: Int = 0

    /**
     * First role slot, for example the Context for variant 1, the ApiClientImpl for variant 10,
     * the ViewModelStore for variant 8 and the scope set for variant 16.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second role slot, for example the tab list for variant 1, the nonce for variant 16 and the
     * factory for variant 8; release sets it to null after unregistering the connection callbacks
     * it holds.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third role slot, for example the code verifier for variant 16, the default creation extras
     * for variant 8 and the options Bundle for variant 11; release sets it to null after
     * unregistering the failure listener it holds.
     */
    @JvmField
    var third: Any? = null

    /**
     * Sets only the variant and leaves all three slots null; getInstance builds its shared
     * instance this way with variant 0.
     */
    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * Variant 11 input for fetchTokenData, which writes the account, this fixed scope string and
     * the bundle into the service parcel in that order.
     */
    constructor(account: Account?, bundle: Bundle?) {
        variant = 11
        first = account
        second = "oauth2:profile email"
        third = bundle
    }

    /**
     * Lets the caller choose the role directly, as the Cast variants 12 and 13 read by accept need
     * the client, a string and an extra value in the three slots.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Variant 1 starts with an empty list in second so addItem can append each created tab in
     * creation order.
     */
    constructor(context: Context) {
        variant = 1
        first = context
        second = ArrayList<Any?>()
    }

    /**
     * Variant 9 builds two lists parallel to the masks: index i of first holds the shape animation
     * from mask i's path keyframes and index i of second holds that mask's opacity animation,
     * while third keeps the original list; an empty list yields two empty lists.
     */
    constructor(masks: List<*>) {
        variant = 9
        third = masks
        first = ArrayList<Any?>(masks.size)
        second = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val shapeAnimations = first as ArrayList<Any?>
            val maskPath = (masks[i] as MaskEntry).maskPath
            shapeAnimations.add(ShapeAnimation(maskPath.keyframes as List<*>))
            val opacity = (masks[i] as MaskEntry).opacity
            (second as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Variant 7 reads the shared source and authorizer from ConsumerDefaults once, at
     * construction, so later changes to those defaults are not seen by this instance.
     */
    constructor(backend: StoreBackend) {
        variant = 7
        val source = ConsumerDefaults.source
        val authorizer = ConsumerDefaults.authorizer
        first = backend
        second = source
        third = authorizer
    }

    /**
     * Variant 22 binding; rootView returns the view held in first.
     */
    constructor(view: View, linearLayout: LinearLayout, textView: TextView, secondTextView: TextView) {
        variant = 22
        first = view
        second = linearLayout
        third = textView
    }

    /**
     * Variant 26 binding; rootView has no branch for 26 and falls to its default, which also
     * returns first as a View.
     */
    constructor(view: View, button: MaterialButton, imageView: ImageView, secondView: View, textView: TextView) {
        variant = 26
        first = view
        second = button
        third = textView
    }

    /**
     * Variant 16 prepares a random nonce and a code verifier of the PKCE kind, plus a permission
     * set that always contains openid.
     */
    constructor(permissions: Collection<*>?) {
        variant = 16
        val nonce = UUID.randomUUID().toString()
        val random = SecureRandom().asKotlinRandom()
        // The range is inclusive and drawn from a SecureRandom, so every length from 43 to 128
        // characters can occur.
        val length = (43..128).random(random)
        // Holds 66 characters: 26 lower case, 26 upper case, 10 digits and the four marks - . _ ~,
        // so the verifier never needs URL escaping.
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val codeVerifier = List(length) { allowedChars.random(random) }.joinToString("")
        // Throws IllegalArgumentException if any check fails; a UUID string is 36 characters with
        // hyphens and no spaces, so only the CodeVerifiers check can realistically reject.
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && CodeVerifiers.isValid(codeVerifier))
        // Copies the caller's collection, so later changes to it do not reach this set; null gives
        // an empty set, and duplicates, including a caller-supplied openid, collapse to one entry.
        val permissionSet = if (permissions != null) HashSet<Any?>(permissions) else HashSet<Any?>()
        permissionSet.add("openid")
        val unmodifiablePermissions = Collections.unmodifiableSet(permissionSet)
        first = unmodifiablePermissions
        second = nonce
        third = codeVerifier
    }

    /**
     * Variant 8 holds the store, factory and default extras that getViewModelForKey reads.
     */
    constructor(store: ViewModelStore, factory: W_2, defaultCreationExtras: CreationExtras) {
        variant = 8
        first = store
        second = factory
        third = defaultCreationExtras
    }

    /**
     * Variant 19 binding; the root layout goes in first, which rootView casts back to
     * ConstraintLayout.
     */
    constructor(root: ConstraintLayout, titleView: TextView, button: MaterialButton, textView: TextView) {
        variant = 19
        first = root
        second = button
        third = textView
    }

    /**
     * Uses empty creation extras when the caller has none to give.
     */
    constructor(store: ViewModelStore, factory: W_2) : this(store, factory, EmptyCreationExtras)

    /**
     * Variant 10 builds and registers an ApiClientImpl for the Google sign-in API with these
     * options, wiring the optional listener as both connection callback and failure listener.
     */
    constructor(options: GoogleSignInOptions, listener: GoogleSignInListener?) {
        variant = 10
        val appContext = AppGlobals.context
        val context = BaseApplication.getContext()
        val scopes: MutableSet<Any?> = HashSet()
        val requiredScopes: MutableSet<Any?> = HashSet()
        val optionalApis = ArrayMapCompat<Any?, Any?>(0)
        val apis = ArrayMapCompat<Any?, Any?>(0)
        val availability = GoogleApiAvailability.d
        val signInClientBuilder = SignInApis.clientBuilder
        val connectionCallbacks = ArrayList<Any?>()
        val failedListeners = ArrayList<Any?>()
        val mainLooper = context.mainLooper
        val packageName = context.packageName
        val name = context.javaClass.name
        val signInApi = AuthApis.googleSignIn
        // Throws with the given message if the sign-in API descriptor is null, before it is used
        // as a map key.
        Checks.checkNotNullWithMessage(signInApi, "Api must not be null")
        apis.put(signInApi, options)
        val clientBuilder = signInApi.builder
        Checks.checkNotNullWithMessage(clientBuilder, "Base client builder must not be null")
        // The implied scopes go into both sets so the equality check after the loop passes; any
        // other scope added to only one set would make that check throw.
        val impliedScopes = clientBuilder.getImpliedScopes(options)
        requiredScopes.addAll(impliedScopes)
        scopes.addAll(impliedScopes)
        // The two listener wrappers are kept in third and second so release can later find and
        // unregister exactly these objects.
        if (listener != null) {
            val failedListener = AuthResultListener(this, listener)
            third = failedListener
            second = AuthConnectionCallbacks(this, listener)
            failedListeners.add(failedListener)
            val callbacks = second as AuthConnectionCallbacks
            Checks.checkNotNullWithMessage(callbacks, "Listener must not be null")
            connectionCallbacks.add(callbacks)
        }
        // Passes here because the sign-in API was put into the map a few lines earlier.
        Checks.checkArgument("must call addApi() to add at least one API", !apis.isEmpty())
        val defaultSignInConfig = SignInOptionsConfig.defaultConfig
        val signInApiKey = SignInApis.api
        // Uses options stored under SignInApis.api as the sign-in config when the map has that
        // key, and the shared default config otherwise.
        val signInConfig = if (apis.containsKey(signInApiKey)) {
            apis.getOrDefault(signInApiKey, null) as SignInOptionsConfig?
        } else {
            defaultSignInConfig
        }
        val settings = FeedStore(null, scopes, optionalApis, packageName, name, signInConfig)
        val apiSettings = settings.apiSettings as Map<*, *>
        val apiFlags = ArrayMapCompat<Any?, Any?>(0)
        val clients = ArrayMapCompat<Any?, Any?>(0)
        val clientCallbacksList = ArrayList<Any?>()
        var signInApiUsed: ApiDescriptor? = null
        // For each API, records whether the settings hold a per-API entry, builds its client with
        // a shared callbacks object and files the client under the API's client key.
        for (key in apis.keys) {
            val api = key as ApiDescriptor
            val apiOptions = apis.getOrDefault(api, null)
            val hasSettings: Boolean = apiSettings[api] != null
            apiFlags.put(api, hasSettings)
            val clientCallbacks = ClientCallbacks(api, hasSettings)
            clientCallbacksList.add(clientCallbacks)
            val apiClientBuilder = api.builder
            Checks.checkNotNull(apiClientBuilder)
            val client = apiClientBuilder.buildClient(context, mainLooper, settings, apiOptions, clientCallbacks, clientCallbacks)
            clients.put(api.clientKey, client)
            // Only one API whose client requires sign-in may be present; a second one throws an
            // IllegalStateException naming both APIs.
            if (client.requiresSignIn()) {
                if (signInApiUsed != null) {
                    throw IllegalStateException(CommonHelpers.concat(api.name, " cannot be used with ", signInApiUsed.name))
                }
                signInApiUsed = api
            }
        }
        if (signInApiUsed != null) {
            // When a sign-in client is in use, any scope beyond the implied ones makes the two
            // sets differ and triggers the exception below.
            val equals = scopes == requiredScopes
            val apiName = signInApiUsed.name
            if (!equals) {
                throw IllegalStateException(TextJoin.join("Must not set scopes in GoogleApiClient.Builder when using ",
                        apiName, ". Set account in GoogleSignInOptions.Builder instead."))
            }
        }
        // Derives the sign-in mode from the built clients, passing true as the second argument.
        val signInMode = ApiClientImpl.selectSignInMode(clients.values, true)
        val apiClient = ApiClientImpl(context, ReentrantLock(), mainLooper, settings, availability, apiFlags,
                connectionCallbacks, failedListeners, clients, -1, signInMode, clientCallbacksList)
        // Adds the new client to the global collection while holding that collection's own
        // monitor, so concurrent additions from other threads do not interleave.
        val registeredClients = GoogleApiClient.b
        synchronized(registeredClients) {
            registeredClients.add(apiClient)
        }
        // release later reads the client back from first to disconnect it and remove the
        // listeners.
        first = apiClient
    }

    /**
     * Takes the owner's default factory and extras when it provides them; otherwise it uses the
     * shared object lazily created in X_2.a together with empty extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            run {
                if (X_2.a == null) {
                    X_2.a = X_2()
                }
                X_2.a!!
            }
        },
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyCreationExtras
    )

    /**
     * Keeps the caller's factory but still takes the owner's default extras when the owner
     * provides them.
     */
    constructor(owner: ViewModelStoreOwner, factory: W_2) : this(
        owner.viewModelStore,
        factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyCreationExtras
    )

    /**
     * Used by accept for variant 13: requires connection state 2, writes the strings from second
     * and third followed by a zero int, and sends a one-way transaction with code 14.
     */
    private fun joinApplication(client: Any?, resultSource: Any?) {
        val castClient = client as CastClient
        val task = resultSource as TaskListener
        val castApi = first as CastApiClient
        Checks.checkState("Not connected to device", castApi.connectionState == 2)
        val controller = castClient.getService() as CastDeviceController
        val parcel = controller.obtainParcel()
        parcel.writeString(second as String?)
        parcel.writeString(third as String?)
        val castFlag = x_2.a
        // Marks the optional parcelable as absent
        parcel.writeInt(0)
        controller.transactOneway(parcel, 14)
        // Under the result lock, calls notifyStatus(2477) when a result is still pending and then
        // stores this task as the new pending result, so only the latest request keeps a task.
        synchronized(castApi.resultLock) {
            if (castApi.pendingResult != null) {
                castApi.notifyStatus(2477)
            }
            castApi.pendingResult = task
        }
    }

    /**
     * Uses the id both as the view id and as the label's string resource, because
     * TextView.setText(Int) treats its argument as a resource id; the item is appended to the list
     * in second.
     */
    fun addItem(id: Int): TabItemView {
        val item = TabItemView(first as Context)
        item.id = id
        item.binding.label.setText(id)
        (second as ArrayList<Any?>).add(item)
        return item
    }

    /**
     * Gathers the names of every missing required property before throwing; for example, with both
     * backendName and priority null the message is "Missing required properties: backendName
     * priority".
     */
    fun build(): TransportContextData {
        var missing: String
        if ((first as String?) == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if ((third as TransportPriority?) == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The byte array in second is optional and may be passed as null.
        return TransportContextData(first as String?, second as ByteArray?, third as TransportPriority?)
    }

    // Derives the consumer key and secret from the package name
    fun configure(listener: SessionListener) {
        // Stores a fresh Authorizer(23) in first, then fills a ConsumerCredentials from byte
        // mixing and reordering steps keyed on the package name, and finally stores the
        // credentials in second and the listener in third.
        first = Authorizer(23)
        val credentials = ConsumerCredentials()
        val appContext = AppGlobals.context
        val packageName = BaseApplication.getContext().packageName
        val viewerFragment = ViewerApp.keyFragment
        FeedStore.getInstance()
        val encodedKey = KeyNameMapper.decodeBytes((""
                + StringBuilder("").reverse().toString()
                + String(KeyNameMapper.decodeBytes("".toByteArray())) + String(byteArrayOf()) + "")
                .toByteArray())
        val packageKey = KeyNameMapper.toKeyBytes(packageName.toByteArray())
        val mixedKey = ByteArray(encodedKey.size)
        for (i in encodedKey.indices) {
            // The index wraps at size minus one, so the last byte of packageKey is never used;
            // with a 5-byte key the positions cycle 0, 1, 2, 3, 0 and so on.
            mixedKey[i] = (encodedKey[i].toInt() xor packageKey[i % (packageKey.size - 1)].toInt()).toByte()
        }
        val keySource = String(KeyNameMapper.decodeBytes(mixedKey))
        // Keeps characters 0 to 3, reverses characters 4 to 11 and appends the rest unchanged,
        // which requires a source string of at least 12 characters.
        val reorderedKey = keySource.substring(0, 4) + StringBuilder(keySource.substring(4, 12)).reverse().toString() +
                keySource.substring(12)
        val appContext1 = AppGlobals.context
        val packageName1 = BaseApplication.getContext().packageName
        // Requires a package name of at least 11 characters or substring throws
        // StringIndexOutOfBoundsException.
        val upperPart = packageName1.substring(3, 11).uppercase(Locale.ENGLISH)
        val keyDigestSource = StringBuilder(CommonHelpers.concat(packageName1, upperPart)).reverse().toString()
        try {
            val instance = MessageDigest.getInstance(String(byteArrayOf()))
            instance.update(keyDigestSource.toByteArray())
            val digest = instance.digest()
            val builder = StringBuilder()
            for (i in digest.indices) {
                // Adding 256 and dropping the first character yields two lowercase hex digits with
                // any leading zero kept; for byte 0x0A, 10 + 256 = 266 is "10a" and becomes "0a".
                builder.append(Integer.toString((digest[i].toInt() and 0xff) + 256, 16).substring(1))
            }
            val hexKey = KeyNameMapper.encodeToString(builder.toString().toByteArray())
            // Moves the last 9 characters to the front; for a 12 character string "abcdefghijkl",
            // split is 3 and the result is "jklabcdefghi".
            val split = reorderedKey.length - 9
            val keyBytes = KeyNameMapper.decodeBytes((reorderedKey.substring(split) + reorderedKey.substring(0, split)).toByteArray())
            val keyMixed = ByteArray(keyBytes.size)
            for (i in keyBytes.indices) {
                keyMixed[i] = (keyBytes[i].toInt() xor hexKey[i % (hexKey.length - 1)].code).toByte()
            }
            credentials.key = String(KeyNameMapper.decodeBytes(keyMixed))
        } catch (e: NoSuchAlgorithmException) {
            val restManager = RestManager.instance
            val controller = AppComponent.getInstance().core.controller as CrashHandler
            val thread = Thread.currentThread()
            val currentTimeMillis = System.currentTimeMillis()
            val report = CrashReport(controller, currentTimeMillis, e, thread)
            CommonHelpers.runOn(controller.worker, report)
        }
        // Requires a package name of at least 12 characters.
        val middlePart = packageName1.substring(6, 12)
        val locale = Locale.ENGLISH
        val upperMiddle = middlePart.uppercase(locale)
        val secretMask = StringBuilder(CommonHelpers.concat(upperMiddle, packageName1, upperMiddle)).reverse().toString()
        val decodedSecret: String = try {
            FeedStore.getInstance()
            val searchFragment = SearchActivity.keyFragment
            val pattern = DeepLinkRouter.pattern
            val reversed = StringBuilder("").reverse().toString()
            val padded = "" + reversed + "="
            val appContext2 = AppGlobals.context
            val packageName2 = BaseApplication.getContext().packageName
            val upperPart2 = packageName2.substring(6, 12).uppercase(locale)
            val secretDigestSource = StringBuilder(upperPart2 + packageName2 + upperPart2).reverse().toString()
            val instance = MessageDigest.getInstance(String(byteArrayOf()))
            instance.update(secretDigestSource.toByteArray())
            val digest = instance.digest()
            val builder = StringBuilder()
            for (i in digest.indices) {
                builder.append(Integer.toString((digest[i].toInt() and 0xff) + 256, 16).substring(1))
            }
            val hexSecretKey = KeyNameMapper.encodeToString(builder.toString().toByteArray())
            val secretBytes = KeyNameMapper.decodeBytes(KeyNameMapper.decodeBytes((padded + "=").toByteArray()))
            val secretMixed = ByteArray(secretBytes.size)
            for (i in secretBytes.indices) {
                secretMixed[i] = (secretBytes[i].toInt() xor hexSecretKey[i % (hexSecretKey.length - 1)].code).toByte()
            }
            val secretDecoded = KeyNameMapper.decodeBytes(secretMixed)
            String(secretDecoded)
        } catch (e: NoSuchAlgorithmException) {
            val restManager = RestManager.instance
            val controller = AppComponent.getInstance().core.controller as CrashHandler
            val thread = Thread.currentThread()
            val currentTimeMillis = System.currentTimeMillis()
            val report = CrashReport(controller, currentTimeMillis, e, thread)
            CommonHelpers.runOn(controller.worker, report)
            ""
        }
        // Reassembles exactly 64 characters from five slices: 41 to 43, 44 to 52 reversed, 29 to
        // 40 reversed, 53 to 63, then 0 to 28, so a decoded secret shorter than 64 characters
        // makes substring throw.
        val combined = KeyNameMapper.decodeBytes((decodedSecret.substring(41, 44) +
                StringBuilder(decodedSecret.substring(44, 53)).reverse().toString() +
                StringBuilder(decodedSecret.substring(29, 41)).reverse().toString() + decodedSecret.substring(53, 64) +
                decodedSecret.substring(0, 29)).toByteArray())
        val combinedMixed = ByteArray(combined.size)
        for (i in combined.indices) {
            combinedMixed[i] = (combined[i].toInt() xor secretMask[i % (secretMask.length - 1)].code).toByte()
        }
        val secretResult = KeyNameMapper.decodeBytes(combinedMixed)
        val secret = String(secretResult)
        // Moves the last 23 characters to the front; for a 30 character secret the result is
        // characters 7 to 29 followed by 0 to 6.
        val rotated = secret.substring(secret.length - 23) + secret.substring(0, secret.length - 23)
        credentials.secret = rotated.substring(0, 21) + "" + rotated.substring(21)
        second = credentials
        third = listener
    }

    /**
     * Dispatches on variant: 12 and 13 send a one-way request and park the task as the client's
     * pending result, while every other variant sends its transactions and completes the task at
     * once with null.
     */
    override fun accept(client: Any?, resultSource: Any?) {
        when (variant) {
            12 -> {
                val castClient = client as CastClient
                val task = resultSource as TaskListener
                val castApi = first as CastApiClient
                // Variants 12 and 13 require connection state exactly 2, while the default branch
                // only rejects state 1.
                Checks.checkState("Not connected to device", castApi.connectionState == 2)
                val controller = castClient.getService() as CastDeviceController
                val parcel = controller.obtainParcel()
                parcel.writeString(second as String?)
                // Unlike variant 13, the options object from third is handed to x_2.c for writing
                // instead of a second string.
                x_2.c(parcel, third as CastLaunchOptions?)
                controller.transactOneway(parcel, 13)
                synchronized(castApi.resultLock) {
                    if (castApi.pendingResult != null) {
                        castApi.notifyStatus(2477)
                    }
                    castApi.pendingResult = task
                }
                return
            }
            13 -> {
                joinApplication(client, resultSource)
                return
            }
            else -> {
                val castClient = client as CastClient
                val task = resultSource as TaskListener
                Checks.checkState("Not active connection", (first as CastApiClient).connectionState != 1)
                val controller = castClient.getService() as CastDeviceController
                val parcel = controller.obtainParcel()
                val namespace = second as String?
                parcel.writeString(namespace)
                controller.transactOneway(parcel, 12)
                // A message callback in third causes a second transaction with code 11 carrying
                // the same namespace string.
                if ((third as MessageCallback?) != null) {
                    val callbackController = castClient.getService() as CastDeviceController
                    val callbackParcel = callbackController.obtainParcel()
                    callbackParcel.writeString(namespace)
                    callbackController.transactOneway(callbackParcel, 11)
                }
                task.setResult(null)
                return
            }
        }
    }

    /**
     * Delegates to the upstream flow in first, wrapping the collector so each value passes through
     * the tracker in second and the mapper in third.
     */
    override suspend fun collect(collector: FlowCollector) {
        (first as FlowSource).collect(ChartTypeMapping(collector, second as Tracker, third as ValueMapper))
    }

    /**
     * Resolves all three providers on every call and builds a new ConsumerAdapter from their
     * results each time.
     */
    override fun get(): Any {
        val context = (first as ContextProvider).get() as Context
        val value = (second as ContextProvider).get() as String
        val intValue = (third as ContextProvider).get() as Int
        return ConsumerAdapter(intValue, context, value)
    }

    /**
     * Tears down the client built by the variant 10 constructor: disconnects when connected, then
     * removes the two listener wrappers only while they are still registered, setting each slot to
     * null so a repeated call skips that step.
     */
    fun release() {
        val apiClient = first as ApiClientImpl
        val connection = apiClient.connection
        if (connection != null && connection.isConnected()) {
            apiClient.disconnect()
        }
        val callbacks = second as AuthConnectionCallbacks?
        if (callbacks != null) {
            val registry = apiClient.listenerRegistry
            // The membership test runs under the registry's lock so it reads the callbacks list
            // consistently with concurrent changes.
            val contains = synchronized(registry.lock) {
                registry.callbacks.contains(callbacks)
            }
            if (contains) {
                apiClient.unregisterConnectionCallbacks(second as AuthConnectionCallbacks)
                second = null
            }
        }
        val failedListener = third as AuthResultListener?
        if (failedListener != null && apiClient.isConnectionFailedListenerRegistered(failedListener)) {
            apiClient.unregisterConnectionFailedListener(third as AuthResultListener)
            third = null
        }
    }

    /**
     * Finds an encoder by the value's exact runtime class, so a subclass without its own map entry
     * throws EncodingException; the context passed on holds both encoder maps and the fallback
     * encoder from third.
     */
    @Throws(IOException::class)
    fun encode(value: Any, stream: ByteArrayOutputStream) {
        val encoders = first as Map<Any?, Any?>
        val context = StreamEncoderContext(stream, encoders, second as Map<Any?, Any?>, third as ObjectEncoder)
        val encoder = encoders[value.javaClass] as ObjectEncoder?
        if (encoder == null) {
            throw EncodingException("No encoder for " + value.javaClass.toString())
        }
        encoder.encode(value, context)
    }

    /**
     * Builds the default key from the canonical name, for example com.example.MainModel becomes
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MainModel"; local and anonymous
     * classes have no canonical name and are rejected.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModelForKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * Returns the model cached under the key when it is an instance of the requested class;
     * otherwise creates one through the factory and stores it under the key, replacing whatever
     * was there.
     */
    fun getViewModelForKey(modelClass: Class<*>, key: String): ViewModel {
        val store = first as ViewModelStore
        val viewModels = store.a as LinkedHashMap<Any?, Any?>
        val viewModel = viewModels[key] as ViewModel?
        val factory = second as W_2
        if (modelClass.isInstance(viewModel)) {
            // For a Q_2 factory whose d is non-null, N_2.a is applied to the cached model before
            // it is returned.
            val requeryFactory = factory as? Q_2
            if (requeryFactory != null) {
                val lifecycle = requeryFactory.d
                if (lifecycle != null) {
                    N_2.a(viewModel!!, requeryFactory.e!!, lifecycle)
                }
            }
            return viewModel as ViewModel
        }
        // Copies the default extras and adds the key under U_2.b, so the defaults held in third
        // are not modified.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras.set(U_2.b, key)
        val created: ViewModel = try {
            factory.b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.a(modelClass)
        }
        // A model of another class previously under this key is replaced, and b() is called on the
        // replaced instance.
        val previous = viewModels.put(key, created) as ViewModel?
        previous?.b()
        return created
    }

    /**
     * Needs an authorizer in first, credentials in second and a TokenStore in third; throws
     * IllegalStateException unless the stored token has both a non-empty access token and a
     * non-empty refresh token.
     */
    @Throws(TokenRefreshException::class)
    fun refreshAccessToken(): AccessToken? {
        if ((first as Authorizer?) == null) {
            throw IllegalStateException("The consumer's authorizer is null. Did you forget to configure the consumer?")
        }
        val token = (third as TokenStore).retrieve()
        if (token != null) {
            val accessToken = token.accessToken
            if (accessToken != null && accessToken.length != 0) {
                val refreshToken = token.refreshToken
                if (refreshToken != null && refreshToken.length != 0) {
                    val credentials = second as ConsumerCredentials
                    val currentRefreshToken = token.refreshToken
                    val params = HashMap<String, String?>(3)
                    // The header value is "Basic " followed by the encoded "key:secret" pair taken
                    // from the credentials.
                    params["x_auth_cert"] = "Basic " +
                            KeyNameMapper.encodeToString((credentials.key + ":" + credentials.secret).toByteArray())
                    params["refresh_token"] = currentRefreshToken
                    val refreshed: AccessToken? = try {
                        // Double-checked creation: the second null test inside the class lock
                        // stops two threads from each creating an ApiClient.
                        if (ApiClient.instance == null) {
                            synchronized(ApiClient::class.java) {
                                if (ApiClient.instance == null) {
                                    ApiClient.instance = ApiClient()
                                }
                            }
                        }
                        val client = ApiClient.instance!!
                        // blockingSingle waits on the calling thread until the refresh call emits
                        // its one result.
                        client.refreshToken(params)
                            .subscribeOn(RxSchedulerHolder.background)
                            .observeOn(MainThreadSchedulers.main())
                            .blockingSingle() as AccessToken
                    } catch (e: Exception) {
                        BaseApplication.logException(e)
                        val logger = AppLogger.instance
                        // A 401 response becomes a TokenRefreshException; any other failure is
                        // logged and yields null, leaving the stored token untouched.
                        if (ParcelUtils.statusCode(e) == 401) {
                            throw TokenRefreshException("Refresh token request returned 401")
                        }
                        null
                    }
                    // Only a successful refresh is saved back to the store before it is returned.
                    if (refreshed != null) {
                        (third as TokenStore).save(refreshed)
                    }
                    return refreshed
                }
            }
        }
        throw IllegalStateException("You do not have an access token to refresh with. Did you forget to sign in?")
    }

    /**
     * Rejects null with a NullPointerException at set time, so build only reports it if the setter
     * was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    /**
     * Runs whatever the task's outcome: removes the request id under the requests map's monitor,
     * then cancels the timeout without interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        val pending = first as PendingRequests
        val requestId = second as String?
        val timeout = third as ScheduledFuture<*>
        synchronized(pending.requests) {
            pending.requests.remove(requestId)
        }
        timeout.cancel(false)
    }

    /**
     * Reuses a local service object when the binder has one, otherwise wraps the binder in a
     * proxy, then sends the account, scope string and bundle with transaction code 5.
     */
    @Throws(RemoteException::class, IOException::class)
    fun fetchTokenData(binder: IBinder?): TokenData {
        val h = D_2.h
        val service: M_2? = if (binder == null) {
            null
        } else {
            val localInterface = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (localInterface is M_2) localInterface
            else o_2(binder, "com.google.android.auth.IAuthManagerService", 3)
        }
        val proxy = service as o_2
        val data = Parcel.obtain()
        data.writeInterfaceToken(proxy.descriptor)
        b_2.a(data, first as Account?)
        data.writeString(second as String?)
        b_2.a(data, third as Bundle?)
        val reply = Parcel.obtain()
        try {
            proxy.remote.transact(5, data, reply, 0)
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException()
        } catch (e: RuntimeException) {
            reply.recycle()
            throw e
        } finally {
            data.recycle()
        }
        val creator = Bundle.CREATOR
        // A non-zero int in the reply marks that a Bundle follows; zero gives null, which is
        // reported as an IOException.
        val bundle: Bundle? = if (reply.readInt() != 0) creator.createFromParcel(reply) else null
        reply.recycle()
        if (bundle == null) {
            throw IOException("Service call returned null")
        }
        return TokenResults.fromBundle(bundle)
    }

    /**
     * Every branch returns first; the per-variant casts only check that first holds the layout
     * type that variant was built with.
     */
    override fun rootView(): View {
        return when (variant) {
            17 -> first as ConstraintLayout
            18 -> first as RelativeLayout
            19 -> first as ConstraintLayout
            20 -> first as View
            21 -> first as LinearLayout
            22 -> first as View
            23 -> first as View
            24 -> first as ConstraintLayout
            25 -> first as View
            else -> first as View
        }
    }

    companion object {
        @JvmField
        var instance: AuthSession? = null

        /**
         * Copies the fields of the shared defaults in GoogleSignInOptions.l, adds the scope in
         * GoogleSignInOptions.m and a profile scope, and builds new options with version 3.
         */
        @JvmStatic
        fun defaultSignInOptions(): GoogleSignInOptions {
            val defaults = GoogleSignInOptions.l
            HashSet<Any?>()
            HashMap<Any?, Any?>()
            Checks.checkNotNull(defaults)
            val scopes = HashSet<Scope>(defaults.c)
            val idTokenRequested = defaults.e
            val serverClientId = defaults.h
            val account = defaults.d
            val hostedDomain = defaults.i
            val extensions = GoogleSignInOptions.y(defaults.j)
            val logSessionId = defaults.k
            scopes.add(GoogleSignInOptions.m)
            val scope = Scope(1, "profile")
            val extraScopes = arrayOf<Scope>()
            scopes.add(scope)
            scopes.addAll(Arrays.asList(*extraScopes))
            // When the scope in GoogleSignInOptions.p is present, the one in GoogleSignInOptions.o
            // is dropped from the set.
            if (scopes.contains(GoogleSignInOptions.p)) {
                val conflictingScope = GoogleSignInOptions.o
                if (scopes.contains(conflictingScope)) {
                    scopes.remove(conflictingScope)
                }
            }
            // Scopes are never empty at this point because profile was added, so this test reduces
            // to whether an ID token is requested.
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.n)
            }
            return GoogleSignInOptions(3, ArrayList(scopes), account, idTokenRequested, defaults.f, defaults.g,
                    serverClientId, hostedDomain, extensions, logSessionId)
        }

        /**
         * Creates the shared variant 0 instance on first use and returns the same one afterwards.
         */
        @JvmStatic
        fun getInstance(): AuthSession {
            if (instance == null) {
                instance = AuthSession(0)
            }
            return instance!!
        }
    }
}
